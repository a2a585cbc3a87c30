/*
 * Edit text that accepts touch only after setEnable(true); the flag starts false, so a new
 * instance ignores taps.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomEditTextView extends AppCompatEditText {
    private boolean enable;

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomEditTextView(Context context) {
        super(context);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When disabled, the superclass never sees the event and false is returned, so touches
        // cannot focus the field or move the cursor.
        return enable && super.onTouchEvent(event);
    }
}

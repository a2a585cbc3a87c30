/*
 * Builds a title bar in code inside a RelativeLayout: an image button pinned left, a text button
 * pinned right, an image button placed to the left of the text button, and a title centred over
 * the whole bar. The setters fill each part and wrap the caller's callback in a plain click
 * listener, and the right-hand parts can be hidden again. Every size is a whole multiple of a
 * rounded density.
 */
package com.raltetor.base.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a left button, a centred title, and on the right a text button (right one) and an
 * image button (right two).
 */
public class HeadView extends RelativeLayout {
    private ImageView leftBtn;
    private TextView titleView;
    private TextView rightOneBtn;
    private ImageView rightTwoBtn;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The density is rounded to whole pixels, so at density 1.5 one dp is 2px and the bar is
        // at least 96px tall.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        setMinimumHeight(48 * dp);

        leftBtn = new ImageView(context);
        leftBtn.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftBtn, leftParams);

        rightOneBtn = new TextView(context);
        // The right image button is placed LEFT_OF this view, and RelativeLayout rules refer to
        // views by id, so this view needs a generated id before that rule is added.
        rightOneBtn.setId(ViewCompat.generateViewId());
        rightOneBtn.setTextSize(15);
        rightOneBtn.setTextColor(0xFF333333);
        rightOneBtn.setGravity(Gravity.CENTER);
        rightOneBtn.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        LayoutParams rightOneParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightOneParams.addRule(ALIGN_PARENT_RIGHT);
        rightOneParams.addRule(CENTER_VERTICAL);
        addView(rightOneBtn, rightOneParams);

        rightTwoBtn = new ImageView(context);
        rightTwoBtn.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        LayoutParams rightTwoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTwoParams.addRule(LEFT_OF, rightOneBtn.getId());
        rightTwoParams.addRule(CENTER_VERTICAL);
        addView(rightTwoBtn, rightTwoParams);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Leaves 96dp on each side for the buttons, so the centred title ellipsizes instead of
        // running under them; at 1080px wide with dp 3 the width is 1080 - 576 = 504px.
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * 96 * dp);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setTitleColor(int colorRes) {
        // The argument is looked up as a resource, so an ARGB value passed here makes the lookup
        // fail instead of colouring the text.
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftBtn(int drawableRes, OnButtonClickListener listener) {
        leftBtn.setImageResource(drawableRes);
        leftBtn.setVisibility(VISIBLE);
        // Each call replaces the earlier listener; the caller's callback receives the button view
        // that was tapped.
        leftBtn.setOnClickListener(wrap(listener));
    }

    /**
     * Shows text as the right-one button.
     */
    public void setRightText(String text, OnButtonClickListener listener) {
        rightOneBtn.setText(text);
        rightOneBtn.setVisibility(VISIBLE);
        rightOneBtn.setOnClickListener(wrap(listener));
    }

    public TextView getRightOneTextView() {
        return rightOneBtn;
    }

    public void setRightOneBtnGone() {
        rightOneBtn.setVisibility(GONE);
    }

    public void setRightTwoBtnGone() {
        rightTwoBtn.setVisibility(GONE);
    }

    private View.OnClickListener wrap(final OnButtonClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
    }

    public interface OnButtonClickListener {
        void onClick(View v);
    }
}

/*
 * Wraps a single text button whose label comes from the bottom_btn_text XML attribute and can be
 * replaced later through setText. All three constructors lead into init, so the child views exist
 * before any setter is called. setEnable switches the text color, the background drawable and the
 * container's enabled and clickable state together.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneto.dyrsjm.R;

public class JMBottomButtonView extends LinearLayout {
    private TextView tvBottomText;
    private View llContainer;

    public JMBottomButtonView(Context context) {
        this(context, null);
    }

    public JMBottomButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMBottomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this with attachToRoot true makes the layout's views children of this
        // LinearLayout, so inflate is this view and the lookups below search its new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_bottom_button, this, true);
        tvBottomText = (TextView) inflate.findViewById(R.id.tv_bottom_text);
        llContainer = inflate.findViewById(R.id.ll_container);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.JMBottomButtonView);
        // If the attribute is missing this is null, and TextView shows null as empty text.
        String buttonName = typedArray.getString(R.styleable.JMBottomButtonView_bottom_btn_text);
        // The attribute array must be recycled once it has been read; the label is read into a
        // local before this call.
        typedArray.recycle();

        tvBottomText.setText(buttonName);

    }

    public void setEnable(boolean isEnable){
        if(isEnable){
            tvBottomText.setTextColor(getResources().getColor(R.color.color_white));
            tvBottomText.setBackground(getResources().getDrawable(R.drawable.shape_blue_bg_10dp));
            llContainer.setEnabled(false);
            llContainer.setClickable(false);
        }else{
            tvBottomText.setTextColor(getResources().getColor(R.color.color_text_light));
            tvBottomText.setBackground(getResources().getDrawable(R.drawable.shape_gray_bg_10dp));
            llContainer.setEnabled(true);
            llContainer.setClickable(true);
        }
    }

    public void setText(String text){
        tvBottomText.setText(text);
    }
}

/*
 * Builds a centred vertical column in code: an image, then a title and a subtitle that stay hidden
 * until they are given non-empty text. The two error setters fill the title and clear the
 * subtitle, so the same view serves both an empty list and a failed load.
 */
package com.raltetor.base.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has no items: an image, a title and a subtitle.
 */
public class EmptyView extends LinearLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView subTitleView;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16dp in pixels, truncated; at density 1.5 this is 24px. newText reads this padding back
        // as its top gap, so it must be set before the text views are created.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = newText(context, 15, 0xFF666666);
        subTitleView = newText(context, 13, 0xFF999999);
    }

    private TextView newText(Context context, float sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        // Half the container's top padding (12px at density 1.5) separates each text from the view
        // above it.
        textView.setPadding(0, getPaddingTop() / 2, 0, 0);
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
        // Null or empty text takes the line out of the layout, so the image and any remaining text
        // stay centred.
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setEmptyViewImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setEmptyViewTitle(String title) {
        setText(titleView, title);
    }

    public void setEmptyViewSubTitle(String subTitle) {
        setText(subTitleView, subTitle);
    }

    /**
     * Shows that the request failed for want of the network.
     */
    public void setNetErrorView(Throwable e) {
        // The subtitle is cleared so one left over from an earlier empty state does not show under
        // the error.
        setText(titleView, ToastView.NET_ERROR_TEXT);
        setText(subTitleView, null);
    }

    /**
     * Shows the server's error description.
     */
    public void setApiErrorView(String description) {
        // A null or empty description hides the title as well, which leaves only the image.
        setText(titleView, description);
        setText(subTitleView, null);
    }
}

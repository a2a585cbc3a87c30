/*
 * Shows a short text tag whose text color and tinted, rounded background both come from one color
 * resource. setCompanyIdentifyStatusItem maps a company verification status constant to that
 * color, and setTextAndColor lets callers choose the color directly.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.base.common.utils.DensityUtil;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.utils.Constants;

public class JMLabel extends LinearLayout {
    private TextView tvJmLabel;

    public JMLabel(Context context) {
        this(context, null);
    }

    public JMLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jm_label, this, true);
        tvJmLabel = (TextView) view.findViewById(R.id.tv_jm_label);
    }

    public void setCompanyIdentifyStatusItem(int status, String dirInfo){
        int bgColorId;
        // Each known status picks its own color and any other value falls back to black; the
        // corner radius is fixed at 5 dp.
        switch(status){
            case Constants.COMPANY_INFO_STATUS.NO_SUBMIT:
                bgColorId = R.color.color_no_submit;
                break;
            case Constants.COMPANY_INFO_STATUS.TO_BE_AUDITED:
                bgColorId = R.color.color_to_be_reviewed;
                break;
            case Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS:
                bgColorId = R.color.color_qualified;
                break;
            case Constants.COMPANY_INFO_STATUS.CERTIFICATION_REJECTED:
                bgColorId = R.color.color_unqualified;
                break;
            default:
                bgColorId = R.color.black;
                break;
        }

        setTextAndColor(dirInfo,bgColorId, bgColorId, 5);
    }

    /**
     * Uses the same color for text and background. The value is a color resource id, not a color
     * int, because it goes through getResources().getColor.
     */
    public void setTextAndColor(CharSequence text, int textColor, int backgroundRadius){
        setTextAndColor(text, textColor, textColor, backgroundRadius);
    }

    private void setTextAndColor(CharSequence text, int textColorId, int backgroundColorId, int backgroundRadius){
        tvJmLabel.setText(text);
        tvJmLabel.setTextColor(getResources().getColor(textColorId));
        GradientDrawable drawable = new GradientDrawable();
        // Alpha 51 of 255 makes the background about 20% opaque, so it reads as a light tint of
        // the color the text uses at full strength.
        drawable.setAlpha(51);
        drawable.setColor(getResources().getColor(backgroundColorId));
        // The radius is given in dp and converted to pixels, so a value of 5 scales with screen
        // density.
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), backgroundRadius));
        tvJmLabel.setBackground(drawable);
    }
}

/*
 * Fills a dialog layout with an image, a title, content and optional button text, and hands it to
 * AlertDialogUtil to display. The layout is inflated without a parent, so it is never drawn inside
 * this LinearLayout; this view only owns that content. The button closes the dialog through
 * AlertDialogUtil and then notifies the listener. Key events that AlertDialogUtil reports are
 * forwarded as keyListener.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.base.common.widget.AlertDialogUtil;
import com.cyneto.dyrsjm.R;

/**
 * 标书自定义对话框
 */

public class JMDialogView extends LinearLayout {
    private View dialogView;
    private ImageView ivTenderImg;
    private TextView tvDialogTitle;
    private TextView tvDialogContent;
    private TextView tvDialogLeftBtn;
    private OnClickDialogLeftBtnListener mListener;
    /**
     * The context is kept from construction so that show can pass it to AlertDialogUtil.
     */
    private Context context;
    private String buttonText;

    public JMDialogView(Context context) {
        this(context, null);
    }

    public JMDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMDialogView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // A null root leaves the inflated tree detached, ready to be given to AlertDialogUtil.
        dialogView = inflate(context, R.layout.layout_dialog_tender, null);
        ivTenderImg = (ImageView) dialogView.findViewById(R.id.iv_tender_img);
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        tvDialogContent = (TextView) dialogView.findViewById(R.id.tv_dialog_content);
        tvDialogLeftBtn = (TextView) dialogView.findViewById(R.id.tv_dialog_left_btn);
        tvDialogLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtil.dismissDialog();
                if(mListener != null){
                    mListener.clickbtn();
                }
            }
        });
    }

    public void show(int id, String title, String content){
        show(id, title, content, null);
    }
    /**
     * Empty or null btnText keeps the label the button already has, either the layout default or
     * text from an earlier call. id is passed to setImageResource, so it must be a drawable
     * resource id.
     */
    public void show(int id, String title, String content, String btnText){
        if(!TextUtils.isEmpty(btnText)){
            tvDialogLeftBtn.setText(btnText);
        }

        ivTenderImg.setImageResource(id);
        tvDialogTitle.setText(title);
        tvDialogContent.setText(content);
        AlertDialogUtil.showCustomViewDialog(context, dialogView, new AlertDialogUtil.OnKeyListener(){

            @Override
            public void keyListener() {
                if(mListener != null){
                    mListener.keyListener();
                }
            }
        });
    }

    public void setOnClickDialogLeftBtnListener(OnClickDialogLeftBtnListener listener){
        this.mListener = listener;
    }

    public interface OnClickDialogLeftBtnListener{
        void clickbtn();
        void keyListener();
    }


}

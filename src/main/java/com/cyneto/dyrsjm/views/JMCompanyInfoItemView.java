/*
 * Shows one labeled row of a company information form: a title, either an editable text field or
 * an image upload button, and an optional status icon, right arrow, required-field marker and
 * warning text. init reads the initial text and visibility flags from the civ_* XML attributes,
 * and the public setters change them at runtime. Typing in the field is relayed through an
 * internal TextWatcher to an optional OnEditTextWacter. Upload progress from AddImageButton is
 * relayed to an optional OnUploadImgListener. Both listeners can be registered at any time because
 * each callback checks for null.
 */
package com.cyneto.dyrsjm.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.callback.OnEditTextWacter;

import me.iwf.photopicker.PhotoPicker;

/**
 * 公司信息显示自定义view
 */

public class JMCompanyInfoItemView extends RelativeLayout {
    private TextView tvItemTitle;
    private FrameLayout flItemContent;
    private CustomEditTextView etItemContent;
    private ImageView ivItemStatus;
    private ImageView ivArrowRight;
    private TextView tvItemWarnInfo;
    private View viewDeviderLine;
    private AddImageButton addImageButton;
    private OnUploadImgListener mListener;

    public JMCompanyInfoItemView(Context context) {
        this(context,null);
    }

    public JMCompanyInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMCompanyInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_company_info_item_view, this, true);
        tvItemTitle = (TextView) inflate.findViewById(R.id.tv_item_title);
        flItemContent = (FrameLayout) inflate.findViewById(R.id.fl_item_content);
        etItemContent = (CustomEditTextView) inflate.findViewById(R.id.et_item_content);
        ivItemStatus = (ImageView) inflate.findViewById(R.id.iv_item_status);
        ivArrowRight = (ImageView) inflate.findViewById(R.id.iv_arrow_right);
        tvItemWarnInfo = (TextView) inflate.findViewById(R.id.tv_item_warn_info);
        viewDeviderLine = inflate.findViewById(R.id.view_devider_line);
        addImageButton = (AddImageButton) inflate.findViewById(R.id.add_image_button);
        // Kept local: the required-field marker is set once from its attribute and no setter
        // changes it afterwards.
        final View ivMustInput = inflate.findViewById(R.id.iv_must_input);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompanyInfoItemView);
        String title = typedArray.getString(R.styleable.CompanyInfoItemView_civ_title);
        String content = typedArray.getString(R.styleable.CompanyInfoItemView_civ_content);
        String warnInfo = typedArray.getString(R.styleable.CompanyInfoItemView_civ_warn_info);
        String hint = typedArray.getString(R.styleable.CompanyInfoItemView_civ_hint);
        Drawable status = typedArray.getDrawable(R.styleable.CompanyInfoItemView_civ_status_src);
        // Every boolean attribute defaults to false, so a row declared without flags shows only
        // its title and the image button, with the text field and all optional icons and the
        // warning hidden.
        boolean isShowWarnInfo = typedArray.getBoolean(R.styleable.CompanyInfoItemView_civ_show_warn,false);
        boolean isChangeContent = typedArray.getBoolean(R.styleable.CompanyInfoItemView_civ_content_changeable,false);
        boolean isEditContent = typedArray.getBoolean(R.styleable.CompanyInfoItemView_civ_content_visible,false);
        boolean isShowImgStatus = typedArray.getBoolean(R.styleable.CompanyInfoItemView_civ_show_status,false);
        boolean isShowRightIcon = typedArray.getBoolean(R.styleable.CompanyInfoItemView_civ_show_right_arrow,false);
        boolean isShowMustInputStatus = typedArray.getBoolean(R.styleable.CompanyInfoItemView_civ_show_must_input,false);
        typedArray.recycle();

        tvItemTitle.setText(title);
        etItemContent.setText(content);
        // Editability and cursor visibility follow the same civ_content_changeable flag, so a
        // read-only field shows no cursor.
        etItemContent.setEnable(isChangeContent);
        etItemContent.setCursorVisible(isChangeContent);
        etItemContent.setHint(hint);
        ivItemStatus.setImageDrawable(status);
        // civ_content_visible chooses between the two content widgets: when it is true the text
        // field is shown and the image button hidden, and when it is false the reverse.
        etItemContent.setVisibility(isEditContent ? VISIBLE : GONE);
        ivItemStatus.setVisibility(isShowImgStatus ? VISIBLE : GONE);
        ivArrowRight.setVisibility(isShowRightIcon ? VISIBLE : GONE);
        tvItemWarnInfo.setText(warnInfo);
        tvItemWarnInfo.setVisibility(isShowWarnInfo ? VISIBLE : GONE);
        ivMustInput.setVisibility(isShowMustInputStatus ? VISIBLE : GONE);
        addImageButton.setVisibility(isEditContent ? GONE : VISIBLE);

        etItemContent.addTextChangedListener(textWatcher);
        addImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-photo picker with the camera enabled and preview off. The context
                // must be an Activity or the cast throws ClassCastException. The picker is started
                // from that Activity, so the chosen photo is returned there rather than to this
                // view.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start((Activity) context);
            }
        });

        // Forwards each upload state from the button to mListener and checks for null on every
        // call, so callbacks that arrive before a listener is set are dropped.
        addImageButton.setOnUploadImgListener(new AddImageButton.OnUploadImgListener() {
            @Override
            public void uploadSuccess(String logo) {
                if(mListener != null){
                    mListener.uploadSuccess(logo);
                }
            }

            @Override
            public void uploadFailed(String msg) {
                if(mListener != null){
                    mListener.uploadFailed(msg);
                }
            }

            @Override
            public void uploading() {
                if(mListener != null){
                    mListener.uploading();
                }
            }
        });

    }

    /**
     * Sets enabled and clickable together so the button's enabled state and its tap handling stay
     * in step.
     */
    public void setAddImageButtonEnable(boolean isEnable){
        if(isEnable){
            addImageButton.setEnabled(true);
            addImageButton.setClickable(true);
        }else{
            addImageButton.setEnabled(false);
            addImageButton.setClickable(false);
        }
    }

    /**
     * Empty or null input returns early and keeps the previous text, so this cannot clear the
     * warning; use setWarnInfoVisible to hide it instead.
     */
    public void setWarnInfo(String warnInfo){
        if(TextUtils.isEmpty(warnInfo)){
            return;
        }
        tvItemWarnInfo.setText(warnInfo);
    }

    public void setWarnInfoVisible(boolean isShowWarnInfo){
        tvItemWarnInfo.setVisibility(isShowWarnInfo ? VISIBLE : GONE);
    }

    /**
     * As with setWarnInfo, empty or null content is ignored rather than clearing the field. After
     * the text is set, the cursor moves to the end: for "abc", setSelection(3) places it after the
     * last character.
     */
    public void setEtItemContent(String content){
        if(TextUtils.isEmpty(content)){
            return;
        }
        etItemContent.setText(content);
        etItemContent.setSelection(content.length());
    }

    public void setEtItemContentInputType(int type){
        etItemContent.setInputType(type);
    }

    public void setIvItemStatus(int resId){
        ivItemStatus.setImageResource(resId);
    }

    public void setImageUrl(String url){
        addImageButton.setImageUrl(url);
    }

    public void setIvArrowRightVisible(boolean isShowRightIcon){
        ivArrowRight.setVisibility(isShowRightIcon?VISIBLE:GONE);
    }

    public void setEtItemContentEnable(boolean isEnable){
        etItemContent.setEnable(isEnable);
        etItemContent.setCursorVisible(isEnable);
    }

    /**
     * Changes only whether this row itself takes clicks; the inner text field and image button are
     * unaffected.
     */
    public void setCliclable(boolean isCliclable){
        this.setClickable(isCliclable);
    }

    public boolean isUploadingImg(){
        return addImageButton.isUploadingImg();
    }

    /**
     * Returns the field's text with leading and trailing whitespace removed, so "  abc " yields
     * "abc" and a blank field yields an empty string.
     */
    public String getEtItemContent(){
        return etItemContent.getText().toString().trim();
    }


    /**
     * Relays each of the three text-change callbacks unchanged to onEditTextWacter. It is attached
     * once in init, so replacing the listener through addOnEditTextWacter changes the target
     * without registering the watcher again.
     */
    TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if(onEditTextWacter != null){
                onEditTextWacter.onBeforeTextChanged(s, start, count, after);
            }
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(onEditTextWacter != null){
                onEditTextWacter.onTextChanged(s, start, before, count);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            if(onEditTextWacter != null){
                onEditTextWacter.onAfterTextChanged(s);
            }
        }
    };

    /**
     * Holds a single listener: a second call replaces the first rather than adding to it, and
     * passing null stops the relay.
     */
    public void addOnEditTextWacter(OnEditTextWacter onEditTextWacter){
        this.onEditTextWacter = onEditTextWacter;
    }

    private OnEditTextWacter onEditTextWacter;

    public void setOnUploadImgListener(OnUploadImgListener listener){
        mListener = listener;
    }

    public interface OnUploadImgListener{
        void uploadSuccess(String logo);
        void uploadFailed(String msg);
        void uploading();
    }

}

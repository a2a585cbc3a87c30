/*
 * Shows and edits the company introduction, which is one picture plus up to 2000 characters of
 * text. findViews wires the views and then calls getCompanyBasicInfo. Its response fills in the
 * picture and text, shows the review status and any rejection comment, and locks the form once the
 * module is certified. A picked photo comes back through onActivityResult into the image button,
 * whose upload-success callback stores a URL in imgUrl. doSubmitSuggestion requires that URL and a
 * non-empty text, removes the "!s", "!m" and "!l" markers from the URL and posts both, then
 * broadcasts OnUpdateCompanyIndexStatus and closes on success.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CompanyBasicInfo;
import com.cyneto.dyrsjm.callback.OnUpdateCompanyIndexStatus;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.views.AddImageButton;
import com.cyneto.dyrsjm.views.AddImgeFullButton;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMLabel;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.widget.PhotoPickUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_REJECTED;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS;

public class CompanySimpleActivity extends AppBaseActivity {
    private HeadView mHeadView;
    private EditText etMessage;
    private TextView tvInputNumber;
    private JMBottomButtonView jmBtnSave;
    private AddImgeFullButton ivImage;
    /**
     * Holds the URL sent as pic. It is set either by the button's upload-success callback or from
     * the picture the server already has; while it is empty, submitting is refused.
     */
    private String imgUrl;
    private LinearLayout ll_not_pic;
    private TextView tvItemWarnInfo;
    private JMLabel jmStatus;
    /**
     * cardView and ll_not_pic are toggled as a pair: the card shows when a picture exists or has
     * been picked, and the placeholder shows otherwise.
     */
    private CardView cardView;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompanySimpleActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity Context, such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_simple);
        setStatusBar(R.color.colorAccent);
        findViews();
    }

    /**
     * This placeholder area opens the same picker as tapping the image itself.
     */
    private LinearLayout llUploadPic;

    /**
     * The listeners are attached before getCompanyBasicInfo runs. Because of this order, the
     * setText that fills etMessage from the server also updates the character counter through
     * SuggestTextWatcher.
     */
    private void findViews() {
        initHead();
        mHeadView = (HeadView) findViewById(R.id.head_view);
        llUploadPic = (LinearLayout) findViewById(R.id.ll_upload_pic);
        ll_not_pic = (LinearLayout) findViewById(R.id.ll_not_pic);
        cardView = (CardView) findViewById(R.id.card_view);
        ivImage = (AddImgeFullButton) findViewById(R.id.iv_image);
        etMessage = (EditText) findViewById(R.id.et_message);
        tvInputNumber = (TextView) findViewById(R.id.tv_input_number);
        jmBtnSave = (JMBottomButtonView) findViewById(R.id.jm_btn_save);
        tvItemWarnInfo = (TextView) findViewById(R.id.tv_item_warn_info);
        jmStatus = (JMLabel) findViewById(R.id.jm_status);
        etMessage.addTextChangedListener(new SuggestTextWatcher());
        jmBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调提交接口
                doSubmitSuggestion();
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalley();
            }
        });

        // Only success is handled, and the URL reported by the button replaces imgUrl. The failure
        // and in-progress callbacks do nothing, so imgUrl keeps its previous value, which may be
        // the server's earlier picture.
        ivImage.setOnUploadImgListener(new AddImageButton.OnUploadImgListener() {
            @Override
            public void uploadSuccess(String imgUrl) {
                CompanySimpleActivity.this.imgUrl = imgUrl;
            }

            @Override
            public void uploadFailed(String msg) {

            }

            @Override
            public void uploading() {

            }

        });

        llUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalley();
            }
        });

        getCompanyBasicInfo();
    }

    /**
     * Opens a single-photo picker with the camera option and no preview. The chosen path comes
     * back through onActivityResult.
     */
    private void openGalley() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .start(CompanySimpleActivity.this);
    }

    /**
     * Sets up a transparent header with a white title and a white back arrow that closes the
     * screen. The last setTitle call wins, so the header shows the literal title rather than the
     * text_user_info string.
     */
    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_transparent);
        mHeadView.setTitle(getString(R.string.text_user_info));
        mHeadView.setTitleColor(R.color.color_white);
        mHeadView.setLeftBtn(R.mipmap.icon_arrow_left_white, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                CompanySimpleActivity.this.finish();
            }
        });
        mHeadView.setTitle("企业简介");
    }

    /**
     * 提交企业简介
     */
    private void doSubmitSuggestion() {
        // The checks run in order: picture, then text, then length. The first failure shows a
        // toast and returns without sending a request.
        if (TextUtils.isEmpty(imgUrl)) {
            ToastView.showAutoDismiss(getApplicationContext(), "请上传图片");
            return;
        } else {
            if (TextUtils.isEmpty(etMessage.getText().toString())) {
                ToastView.showAutoDismiss(getApplicationContext(), "请输入公司简介");
                return;
            }
            // EditText.length() counts the characters of the current text, against the same 2000
            // limit the counter shows. For example, 2001 characters stops here, while exactly 2000
            // passes.
            if (etMessage.length() > 2000) {
                ToastView.showAutoDismiss(CompanySimpleActivity.this, "输入超出最多字数");
                return;
            }

            RequestParams requestParams = new RequestParams();
            // Each replace removes every occurrence of its marker anywhere in the URL, not only at
            // the end. For example, "a/b.jpg!m" is sent as "a/b.jpg".
            requestParams.put("pic", imgUrl.replace("!s", "").replace("!m", "").replace("!l", ""));
            requestParams.put("desc", etMessage.getText().toString());
            GeneralServiceBiz.getInstance(getApplicationContext())
                    .submitCompanySimple(requestParams, new Observer<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {//成功
                                ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                                // The OnUpdateCompanyIndexStatus event lets any subscriber refresh
                                // its company status. It is posted before this screen closes.
                                EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                                CompanySimpleActivity.this.finish();
                            } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                                ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                                // A re-login code shows the message and forces the login screen
                                // without finishing this activity.
                                LoginActivity.startActivityForceExit(getApplicationContext());
                            } else {
                                // Any other code keeps the screen open with the entered text and
                                // picture, so the user can retry.
                                ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                            }
                        }
                    });
        }
    }

    private void getCompanyBasicInfo() {
        // The loading dialog is closed in onCompleted or in onError.
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        GeneralServiceBiz.getInstance(this).getCompanyInfo(new Observer<BaseResponse<CompanyBasicInfo>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanySimpleActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse<CompanyBasicInfo> companyBasicInfoBaseResponse) {
                if (Constants.RESPONSE_OK.equals(companyBasicInfoBaseResponse.getCode())) {
                    // When company_info is null, nothing below runs, and every view stays as the
                    // layout defines it.
                    CompanyBasicInfo.CompanyInfoBean company_info = companyBasicInfoBaseResponse.getData().getCompany_info();
                    if (company_info != null) {
                        jmStatus.setVisibility(View.VISIBLE);
                        // The status label receives both the status code and the name the server
                        // supplies for it.
                        jmStatus.setCompanyIdentifyStatusItem(
                                companyBasicInfoBaseResponse.getData().getCompany_info().getCompany_desc_status(),
                                companyBasicInfoBaseResponse.getData().getCompany_info().getCompany_desc_status_name());
                        // The rejection comment is shown only for CERTIFICATION_REJECTED and is
                        // hidden for every other status.
                        if (company_info.getCompany_desc_status() == CERTIFICATION_REJECTED) {
                            tvItemWarnInfo.setVisibility(View.VISIBLE);
                            tvItemWarnInfo.setText(company_info.getCompany_desc_comment());
                        } else {
                            tvItemWarnInfo.setVisibility(View.GONE);
                        }

                        // A certified module becomes read-only: save is hidden, and the image and
                        // text are disabled. Any other status explicitly re-enables them instead
                        // of relying on the layout's defaults.
                        if (company_info.getModular_status() == CERTIFICATION_SUCCESS) {
                            jmBtnSave.setVisibility(View.GONE);
                            ivImage.setEnabled(false);
                            ivImage.setClickable(false);
                            etMessage.setEnabled(false);
                        } else {
                            jmBtnSave.setVisibility(View.VISIBLE);
                            ivImage.setEnabled(true);
                            ivImage.setClickable(true);
                            etMessage.setEnabled(true);
                        }

                        // An existing server picture seeds imgUrl. This lets the user resubmit
                        // with only text changes and no new upload.
                        if (!TextUtils.isEmpty(company_info.getCompany_desc_pic())) {
                            imgUrl = company_info.getCompany_desc_pic();
                            ll_not_pic.setVisibility(View.GONE);
                            cardView.setVisibility(View.VISIBLE);
                            ivImage.setNetImg(imgUrl);
                        } else {
                            ll_not_pic.setVisibility(View.VISIBLE);
                            cardView.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(company_info.getCompany_desc())) {
                            etMessage.setText(company_info.getCompany_desc());
                            // Moves the cursor to the end of the loaded text and drops focus, so
                            // the field does not start in editing mode.
                            etMessage.setSelection(company_info.getCompany_desc().length());
                            etMessage.clearFocus();
                        }

                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(companyBasicInfoBaseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), companyBasicInfoBaseResponse.getDescription());
                    LoginActivity.startActivityForceExit(CompanySimpleActivity.this);
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), companyBasicInfoBaseResponse.getDescription());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to PhotoPickUtils; of its callbacks, only onPickSuccess does
        // anything.
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> photos) {
                //显示选中的图片
                Log.e("TAG", "" + photos.get(0));
                // Only the first path is used, matching setPhotoCount(1). imgUrl changes only when
                // the button later reports uploadSuccess, so a submit before then sends the
                // earlier URL or is refused.
                ivImage.setImageUrl(photos.get(0));
                ll_not_pic.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPreviewBack(ArrayList<String> photos) {

            }

            @Override
            public void onPickCancle() {

            }

            @Override
            public void onPickFail(String error) {

            }
        });
    }

    /**
     * Only updates the counter and does not cut text at 2000, so the length check in
     * doSubmitSuggestion is what enforces the limit.
     */
    class SuggestTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = etMessage.getText().toString();
            // For example, 15 characters of text shows "15/2000".
            tvInputNumber.setText(content.length() + "/" + 2000);
        }
    }


    @Override
    public String getPageId() {
        // Returns null, so this screen reports no page id.
        return null;
    }
}

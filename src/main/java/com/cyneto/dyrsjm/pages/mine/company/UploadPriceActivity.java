/*
 * Fetches a company module's review status and HTML content from the server through getEmailWx and
 * shows them. The request is posted to run after onCreate returns, and a loading dialog covers it
 * until the call completes or fails. On success the status label is filled, the reviewer's comment
 * appears only when the status is CERTIFICATION_REJECTED, and the content is rendered from HTML. A
 * relogin code sends the user to the login screen.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.EmailWxBean;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.views.JMLabel;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_REJECTED;

public class UploadPriceActivity extends AppBaseActivity {
    private HeadView mHeadView;
    private TextView tv_message;
    private JMLabel jmStatus;
    private TextView tvItemWarnInfo;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UploadPriceActivity.class);
        // NEW_TASK lets callers start this page from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_price);
        setStatusBar(R.color.colorAccent);
        initView();

    }

    private void initView() {
        initHead();
        tv_message = (TextView) findViewById(R.id.tv_message);
        jmStatus = (JMLabel) findViewById(R.id.jm_status);
        tvItemWarnInfo = (TextView) findViewById(R.id.tv_item_warn_info);
        // Posting through the header view runs fetchData from the main-thread queue after onCreate
        // and the first layout pass have started, rather than during view setup.
        mHeadView.post(new Runnable() {
            @Override
            public void run() {
                fetchData();
            }
        });
    }


    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_transparent);
        mHeadView.setTitleColor(R.color.color_white);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle(getString(R.string.text_user_info));
        mHeadView.setLeftBtn(R.mipmap.icon_arrow_left_white, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This later title replaces the one set from R.string.text_user_info above.
        mHeadView.setTitle("产品明细");
    }



    private void fetchData() {
        // The loading dialog is closed in onCompleted on success and in onError on failure.
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        // The request is sent with an empty parameter set.
        RequestParams params = new RequestParams();
        GeneralServiceBiz.getInstance(getApplicationContext()).getEmailWx(params, new Observer<BaseResponse<EmailWxBean>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<EmailWxBean> emailWxBeanBaseResponse) {
                if (Constants.RESPONSE_OK.equals(emailWxBeanBaseResponse.getCode())) {
                    jmStatus.setVisibility(View.VISIBLE);
                    // The label receives both the numeric status and its display name from the
                    // same response.
                    jmStatus.setCompanyIdentifyStatusItem(emailWxBeanBaseResponse.getData().getModular_status(),emailWxBeanBaseResponse.getData().getModular_status_name());
                    // When the status is rejected, the comment is shown as a warning; any other
                    // status hides the warning, so a stale comment never stays visible.
                    if (emailWxBeanBaseResponse.getData().getModular_status()==CERTIFICATION_REJECTED){
                        tvItemWarnInfo.setVisibility(View.VISIBLE);
                        tvItemWarnInfo.setText(emailWxBeanBaseResponse.getData().getComment());
                    }else{
                        tvItemWarnInfo.setVisibility(View.GONE);
                    }
                    // Html.fromHtml turns the server's markup into styled text for the TextView.
                    tv_message.setText(Html.fromHtml(emailWxBeanBaseResponse.getData().getContent()));
                } else if (Constants.RESPONSE_RELOGIN.equals(emailWxBeanBaseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), emailWxBeanBaseResponse.getDescription());
                    // Unlike the success path, this branch passes the activity itself as the
                    // context for the forced logout.
                    LoginActivity.startActivityForceExit(UploadPriceActivity.this);
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), emailWxBeanBaseResponse.getDescription());
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
}

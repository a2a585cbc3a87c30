/*
 * Shows a feedback form where the user enters a name, a phone number and a message, then posts
 * them to the server. initViews fills the phone field from the stored login and keeps a live
 * character counter. The save button calls sumbitFeedback, which shows a loading dialog while the
 * request runs. A success code opens a confirmation dialog that finishes the activity, a relogin
 * code sends the user to the login screen, and any other code only toasts the server's
 * description.
 */
package com.cyneto.dyrsjm.pages.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMCompanyInfoItemView;
import com.cyneto.dyrsjm.views.JMDialogView;

import rx.Observer;

public class LeaveMessageActivity extends AppBaseActivity {

    private JMCompanyInfoItemView jmName;
    private JMCompanyInfoItemView jmMobile;
    private EditText etMsg;
    private TextView tvMessageNum;
    private JMBottomButtonView jmBtnSave;

    /**
     * The intent carries no FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass an Activity
     * context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LeaveMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_msg);
        // Must follow setContentView, since initViews looks up views in that layout.
        initViews();
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void initHeadView() {
        HeadView mHeadView;
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View button) {
                finish();
            }
        });
        mHeadView.setTitle("我要留言");
    }

    private void initViews() {
        initHeadView();
        jmName = (JMCompanyInfoItemView) findViewById(R.id.jm_name);
        jmMobile = (JMCompanyInfoItemView) findViewById(R.id.jm_mobile);
        etMsg = (EditText) findViewById(R.id.et_msg);
        tvMessageNum = (TextView) findViewById(R.id.tv_message_num);
        jmBtnSave = (JMBottomButtonView) findViewById(R.id.jm_btn_save);
        // The phone field is filled only when stored user info exists and its login name is
        // non-empty; otherwise it starts as the layout leaves it.
        User userInfo = LoginUtil.getUserInfo(this);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getLogin_name())) {
            jmMobile.setEtItemContent(userInfo.getLogin_name());
        }
        // Gives the phone field a numeric keyboard.
        jmMobile.setEtItemContentInputType(InputType.TYPE_CLASS_NUMBER);
        jmBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sumbitFeedback();
            }
        });
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates the counter after each edit, e.g. 37 characters show as "37/500".
                tvMessageNum.setText(editable.length() + "/500");
            }
        });
    }

    /**
     * 提交意见反馈
     */
    private void sumbitFeedback() {
        // The dialog opens before the request and is closed in onCompleted or onError.
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);
        RequestParams params = new RequestParams();
        // Field values are sent exactly as typed; this method does not check or trim them.
        params.put("name", jmName.getEtItemContent());
        params.put("phone", jmMobile.getEtItemContent());
        params.put("message", etMsg.getText().toString());
        GeneralServiceBiz.getInstance(this).feedback(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(LeaveMessageActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse response) {
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    doDelivery();
                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                    // Forces the user to the login screen, started from the application context,
                    // after the server's message is toasted.
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                }
            }
        });
    }

    /**
     * 处理留言成功
     */
    private void doDelivery() {
        // Both the left button callback and the key callback finish the activity, so either one
        // leaves the form.
        final JMDialogView jmDialogView = new JMDialogView(this);
        jmDialogView.show(R.mipmap.leave_msg_success, "留言成功！", "您的留言我们会及时查看，并尽快回复您！");
        jmDialogView.setOnClickDialogLeftBtnListener(new JMDialogView.OnClickDialogLeftBtnListener() {
            @Override
            public void clickbtn() {
                finish();
            }

            @Override
            public void keyListener() {
                finish();
            }
        });
    }
}

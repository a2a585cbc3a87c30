/*
 * Lets the user type a revision request of at most MAX_NUM characters and submit it as the
 * "content" parameter. A TextWatcher keeps the submit button enabled only while the field has
 * text, cuts off anything past the limit and updates a "n/500" counter. Submitting shows a loading
 * dialog and calls doSubmitApplyAdd. The screen closes on success, a relogin code goes to login,
 * and any other code shows the server's description.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.views.JMBottomButtonView;

import rx.Observer;

public class ApplyReviseActivity extends AppBaseActivity {
    /**
     * Character limit enforced in afterTextChanged and shown as the counter's denominator.
     */
    private static final int MAX_NUM = 500;
    private TextView tvWordNum;
    private JMBottomButtonView jmBtnSubmit;
    private EditText etApplyMsg;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ApplyReviseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_revise);
        initViews();
    }


    private void initViews() {
        initHeadView();
        etApplyMsg = (EditText) findViewById(R.id.et_apply_msg);
        tvWordNum = (TextView) findViewById(R.id.tv_word_num);
        jmBtnSubmit = (JMBottomButtonView) findViewById(R.id.jm_btn_submit);
        etApplyMsg.addTextChangedListener(textWatcher);
        jmBtnSubmit.setOnClickListener(onClickListener);
        // Starts disabled because afterTextChanged only runs once the user edits the field.
        jmBtnSubmit.setEnable(false);
    }

    private void initHeadView() {
        HeadView headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitle("申请修改");
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sumitApplyAdd();
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptiness is checked before truncation; truncating to 500 can never empty the field,
            // so the order does not change the result.
            if (TextUtils.isEmpty(etApplyMsg.getText().toString())) {
                jmBtnSubmit.setEnable(false);
            } else {
                jmBtnSubmit.setEnable(true);
            }

            if (s.length() > MAX_NUM) {
                // Example: pasting to 520 characters deletes positions 500 to 519, leaving 500.
                // The edit fires afterTextChanged again, and that call stops because the length is
                // no longer above the limit.
                s.delete(MAX_NUM, s.length());
            }

            // Example: 12 typed characters show "12/500".
            tvWordNum.setText(s.length() + "/" + MAX_NUM);
        }
    };

    private void sumitApplyAdd() {
        // The dialog is dismissed both in onCompleted and in onError, so it closes whether the
        // call succeeds or fails.
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);
        RequestParams params = new RequestParams();
        // Sends the text exactly as typed, including any surrounding whitespace, already capped at
        // MAX_NUM by the watcher.
        params.put("content", etApplyMsg.getText().toString());
        GeneralServiceBiz.getInstance(this).doSubmitApplyAdd(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(ApplyReviseActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    // Success just closes the screen, with no confirmation message.
                    finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    // Any other code keeps the screen open with the user's text intact so it can
                    // be submitted again.
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
}

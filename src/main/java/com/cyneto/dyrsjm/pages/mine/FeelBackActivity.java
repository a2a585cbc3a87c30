/*
 * Collects a feedback message with a name and an optional phone number and submits it to the
 * server. A text watcher keeps a live "length/500" counter under the message field. On submit the
 * fields are checked in a fixed order, and the first failing check shows a toast and stops. When
 * every check passes, one request carries all three fields, and the reply decides whether the
 * screen closes, the user is sent to login, or an error message is shown.
 */
package com.cyneto.dyrsjm.pages.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import rx.Observer;

public class FeelBackActivity extends AppBaseActivity {
    private HeadView mHeadView;
    private EditText etName,etPhone,etMessage;
    private TextView tv_btn_into;
    private TextView tvInputNumber;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeelBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feel_back);

        findViews();
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void findViews() {

        initHead();

        mHeadView = (HeadView) findViewById(R.id.head_view);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etMessage = (EditText) findViewById(R.id.et_message);
        tvInputNumber = (TextView)findViewById(R.id.tv_input_number);
        tv_btn_into = (TextView) findViewById(R.id.tv_btn_into);
        // Each change to the message refreshes the character counter.
        etMessage.addTextChangedListener(new SuggestTextWatcher());

        tv_btn_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmitSuggestion();
            }
        });
    }

    private void initHead() {

        mHeadView = (HeadView) findViewById(R.id.head_view);

        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle("我要留言");
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                FeelBackActivity.this.finish();
            }
        });
    }

    private void doSubmitSuggestion() {
        // The phone number is optional: an empty field skips validation and is sent as an empty
        // string, while a non-empty one must pass the phone format check.
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            if (!LoginUtil.isPhoneNumberValid(etPhone.getText().toString())) {
                ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.phone_number_invald));
                return;
            }
        }
        // The name and the message are both required, and the name is checked first.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastView.showAutoDismiss(getApplicationContext(), "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(etMessage.getText().toString())) {
            ToastView.showAutoDismiss(getApplicationContext(), "请输入留言信息");
            return;
        }

        // The limit matches the counter's 500. A 501-character message shows "501/500" and is
        // refused here without sending anything.
        if (etMessage.length() > 500) {
            ToastView.showAutoDismiss(this, "输入超出最多字数");
            return;
        }

        // A new params object is built for each submit, so nothing from an earlier attempt is
        // carried over.
        RequestParams params = new RequestParams();
        params.put("name", etName.getText().toString());
        params.put("phone", etPhone.getText().toString());
        params.put("message", etMessage.getText().toString());

        // No progress indicator is shown, so a network failure only produces the exception toast
        // and leaves the form filled in.
        GeneralServiceBiz.getInstance(getApplicationContext()).submitSuggestion(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Every response's description is toasted once, but only "1000" closes the form.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    finish();
                }else if(Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())){
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    // After the toast, the relogin code sends the user to the login screen through
                    // the application context.
                    LoginActivity.startActivityForceExit(getApplicationContext());
                }else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by the interface
     * and left empty.
     */
    class SuggestTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count is read from the field itself after each edit; typing "hello" shows
            // "5/500".
            String text = etMessage.getText().toString();
            int len = text.length();
            tvInputNumber.setText(len + "/500");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}

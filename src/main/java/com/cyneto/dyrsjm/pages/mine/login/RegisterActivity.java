/*
 * Registration screen taking a phone number, an SMS code and a password. The code button validates
 * the phone, requests a code and starts a 60-second countdown shown on the button itself. The
 * button reacts only while its text is "获取验证码", so the countdown blocks repeat requests.
 * Registering validates the fields, calls doFastRegister, and on success opens
 * PassWordLoginActivity prefilled with the phone and password. The "last_page" extra picks which
 * login screen the header link leads to.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetor.base.common.utils.JLog;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.LoginResult;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import rx.Observer;

/**
 * @类描述 注册界面
 */
public class RegisterActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Extra keys written by startActivity and read back in initView and onNewIntent.
     */
    public static final String LAST_PAGE = "last_page";
    public static final String USER_NAME = "user_name";
    private HeadView mHeadView;
    private EditText tvUserName;
    private EditText tvVcode;
    private TextView tvGetVcode;
    private EditText tvPassword;
    private TextView loginBtnRegister;
    private TextView tvAgreement;
    /**
     * Owned by this activity. It is replaced on each code request and cancelled in onDestroy so
     * ticks stop once the screen is gone.
     */
    private CountDownTimer countDownTimer;
    private String userName;
    /**
     * Origin tag. "login" sends the header link to LoginActivity, and any other value sends it to
     * the password login screen.
     */
    private String lastPage;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        initHead();
        initView();
    }

    /**
     * The origin and the name travel as extras. FLAG_ACTIVITY_NEW_TASK allows a non-Activity
     * context.
     */
    public static void startActivity(Context context, String from, String userName) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(LAST_PAGE, from);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }

    private void initView() {
        // The extras only fill the fields. The passed name is not copied into the phone input.
        Intent intent = getIntent();
        if (intent != null) {
            lastPage = intent.getStringExtra(LAST_PAGE);
            userName = intent.getStringExtra(USER_NAME);
        }
        mHeadView = (HeadView) findViewById(R.id.head_view);

        tvUserName = (EditText) findViewById(R.id.tv_user_name);
        tvVcode = (EditText) findViewById(R.id.tv_vcode);
        tvGetVcode = (TextView) findViewById(R.id.tv_get_vcode);
        tvPassword = (EditText) findViewById(R.id.tv_password);
        loginBtnRegister = (TextView) findViewById(R.id.login_btn_register);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        loginBtnRegister.setOnClickListener(this);
        tvGetVcode.setOnClickListener(this);
    }

    /**
     * Only the origin and name fields are refreshed; the visible inputs keep their contents.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            lastPage = intent.getStringExtra(LAST_PAGE);
            userName = intent.getStringExtra(USER_NAME);
        }
    }

    /** A countdown still running stops with the screen. */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /** 获取页面Id */
    @Override public String getPageId() {
        return null;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn_register:
                fetchRegister();
                break;
            case R.id.tv_get_vcode:
                // The button text doubles as its enabled state. With 42 seconds left it reads
                // "42s", so a tap does nothing until onFinish restores "获取验证码".
                if ("获取验证码".equals(tvGetVcode.getText().toString())) {
                    doGetCode();
                }
                break;
        }
    }

    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(com.cyneto.dyrsjm.R.color.color_white);
        mHeadView.setTitleColor(com.cyneto.dyrsjm.R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle("用户注册");
        mHeadView.setLeftBtn(com.cyneto.dyrsjm.R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeadView.setRightText("登录", new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                // The name from the extras is handed back, and the password login screen gets an
                // empty password.
                if (lastPage.equals("login")) {
                    LoginActivity.startActivity(RegisterActivity.this, userName);
                } else {
                    PassWordLoginActivity.startActivity(RegisterActivity.this, userName, "");
                }
                overridePendingTransition(0,0);
                finish();
            }
        });
    }

    /**
     * 执行注册
     */
    private void fetchRegister() {
        // Checks run in order: empty phone, then empty password, then phone format. The
        // verification code field is not checked and is sent as typed.
        if (TextUtils.isEmpty(tvUserName.getText().toString())) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.login_please_input_name));
        } else if (TextUtils.isEmpty(tvPassword.getText().toString())) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.login_input_password));
        } else if (!LoginUtil.isPhoneNumberValid(tvUserName.getText().toString())) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.phone_number_valid));
        } else {
            ProgressDialogUtil.showLoadingDialog(RegisterActivity.this, R.string.new_register);
            RequestParams reqParams = new RequestParams();
            reqParams.put("phone", tvUserName.getText().toString());
            reqParams.put("telcode", tvVcode.getText().toString());
            reqParams.put("passwd", tvPassword.getText().toString());
            UserLoginBiz.getInstance(getApplicationContext()).doFastRegister(reqParams, new Observer<BaseResponse<LoginResult>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ProgressDialogUtil.dismissLoadingDialog();
                    ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
                }

                // The dialog is closed at the start of onNext and in onError; onCompleted does
                // nothing.
                @Override public void onNext(BaseResponse<LoginResult> loginResult) {
                    ProgressDialogUtil.dismissLoadingDialog();
                    if (Constants.RESPONSE_OK.equals(loginResult.getCode())) {
                        // Passing the password prefills the login screen, but the user still has
                        // to tap login there.
                        PassWordLoginActivity.startActivity(RegisterActivity.this,
                            tvUserName.getText().toString(),tvPassword.getText().toString());
                        finish();
                    } else {
                        ProgressDialogUtil.dismissLoadingDialog();
                        ToastView.showAutoDismiss(getApplicationContext(), loginResult.getDescription());
                    }
                }
            });
        }
    }

    /**
     * 执行获取验证码操作
     */
    private void doGetCode() {
        String mobile = tvUserName.getText().toString();
        if (TextUtils.isEmpty(tvUserName.getText().toString())) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.login_please_input_name));
        } else if (!LoginUtil.isPhoneNumberValid(mobile)) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.phone_number_valid));
        } else {
            try {
                // Any earlier countdown is stopped before a new request so two timers never write
                // to the button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                RequestParams params = new RequestParams();
                params.put("phone", mobile);
                // These callbacks read the countdownTimer field when they run. By then it normally
                // holds the timer created below this request.
                UserLoginBiz.getInstance(getApplicationContext()).getTelCode(params, new rx.Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
                        // Calling onFinish before cancel restores "获取验证码" at once and stops
                        // ticking, which re-enables the button after a failure.
                        if (countDownTimer != null) {
                            countDownTimer.onFinish();
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The server's description is shown for every reply, successful or not;
                        // only a non-OK code resets the countdown.
                        ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                        if (!Constants.RESPONSE_OK.equals(response.getCode())) {
                            if (countDownTimer != null) {
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // A failure while issuing the request is only logged, and the countdown below
                // still starts.
                JLog.e("doGetCode", e.toString());
            }
            // 60000 ms total, ticking every 1000 ms. The label is whole seconds remaining, e.g.
            // 59,400 ms left shows "59s". The countdown starts as soon as the request is issued,
            // before any reply.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override public void onTick(long millisUntilFinished) {
                    tvGetVcode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override public void onFinish() {
                    tvGetVcode.setText("获取验证码");
                }
            }.start();
        }
    }
}

/*
 * Runs the SMS quick-login screen. The user enters a phone number, requests a verification code,
 * then logs in with that code. A code request validates the number, calls getTelCode, and drives a
 * 60-second countdown on the code button; the button's text also decides whether another request
 * is allowed. A login sends phone and code through doFastLogin to the shared loginObserver. On
 * success that observer stores the last username and the login result, fetches the user profile,
 * and posts UpdateHonmePageEvent on EventBus; the screen closes once the profile is saved. The
 * screen also links to password login, registration and password reset, and offers a static entry
 * that logs a stored session out and reopens this screen.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetor.base.common.utils.JLog;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.LoginResult;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.callback.UpdateHonmePageEvent;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class LoginActivity extends AppBaseActivity implements View.OnClickListener {
    private HeadView mHeadView;
    private TextView loginBtnInto;
    private ScrollView svContainer;
    private EditText tvUserName;
    private EditText tvVcode;
    private TextView tvGetVcode;
    // 快捷登录 密码登录
    private TextView tvPassLogin;
    private TextView tvForgetPassword;
    /**
     * Phone number passed in through the "user_name" extra; it is only used to prefill the input.
     */
    private String userName;
    /**
     * Countdown for the get-code button. It is replaced on each request and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    public static void startActivity(Context context, String userName) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("user_name",userName);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityForceExit(Context context){

        // Proceeds only when a stored session has both an auth token and a user id; otherwise
        // nothing happens and no screen opens.
        LoginResult loginResult = LoginUtil.getLoginResult(context);
        if (loginResult!=null&&loginResult.getAuth_token()!=null&&loginResult.getUser_id()!=null){
            // Read before logout so that the login screen reopens prefilled with the same number.
            final String userName = LoginUtil.getLastUsername(context);
            UserLoginBiz.getInstance(context).userLogoutPushOut(new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    // The login screen opens once the push-out call ends, whether it completes or
                    // errors; onNext does nothing.
                    LoginActivity.startActivity(context,userName);
                }

                @Override
                public void onError(Throwable e) {
                    LoginActivity.startActivity(context,userName);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {

                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // initParams must run before initView, because initView reads userName to prefill the
        // phone field.
        initParams();
        initHead();
        initView();
    }

    private void initParams() {
        if (getIntent().getExtras() != null) {
            userName = getIntent().getExtras().getString("user_name");
        }
    }

    private void initView() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        svContainer = (ScrollView) findViewById(R.id.sv_container);
        tvUserName = (EditText) findViewById(R.id.tv_user_name);
        tvVcode = (EditText) findViewById(R.id.tv_vcode);
        tvGetVcode = (TextView) findViewById(R.id.tv_get_vcode);
        loginBtnInto = (TextView) findViewById(R.id.login_btn_into);
        tvPassLogin = (TextView) findViewById(R.id.tv_pass_login);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);

        tvGetVcode.setOnClickListener(this);
        loginBtnInto.setOnClickListener(this);
        tvPassLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

        if (!TextUtils.isEmpty(userName)) {
            tvUserName.setText(userName);
            tvUserName.setSelection(userName.length());
        }
        // A saved last username overrides the extra: with extra "a" and saved "b", the field ends
        // up holding "b". setSelection puts the cursor at the end of the text.
        String lastUserName = LoginUtil.getLastUsername(this);
        if (!TextUtils.isEmpty(lastUserName)){
            tvUserName.setText(lastUserName);
            tvUserName.setSelection(lastUserName.length());
        }
    }

    private void initHead() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle("快捷登录");
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passes "login" and the typed phone to RegisterActivity, then closes with no transition
        // animation so the two screens swap in place.
        mHeadView.setRightText("注册", new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.startActivity(LoginActivity.this, "login",tvUserName.getText().toString());
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_vcode:
                // Taps go through only while the text equals 获取验证码, the text that the countdown's
                // onFinish restores. While the countdown shows seconds such as "42s", taps are
                // ignored.
                if (!"获取验证码".equals(tvGetVcode.getText().toString())) {
                    return;
                }
                doGetCode();
                break;
            case R.id.login_btn_into:
                final String user_name = tvUserName.getText().toString().trim();
                final String user_vcode = tvVcode.getText().toString().trim();
                // Only the code is checked here; the phone is sent as typed, trimmed.
                if (TextUtils.isEmpty(user_vcode)) {
                    ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.login_please_input_telcode));
                } else {
                    doFastLogin(user_name, user_vcode);
                }
                break;
            case R.id.tv_pass_login:
                // Hands the trimmed phone and an empty second argument to the password-login
                // screen, then closes this one without animation.
                PassWordLoginActivity.startActivity(this,tvUserName.getText().toString().trim(),"");
                overridePendingTransition(0,0);
                finish();
                break;
            case R.id.tv_forget_password:
                // Started without a request code, so the reset screen's result is not delivered
                // here.
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shared by every fast-login request. The loading dialog from doFastLogin is closed by
     * onCompleted, by onError, or by the failure branch of onNext.
     */
    private Observer<BaseResponse<LoginResult>> loginObserver = new Observer<BaseResponse<LoginResult>>() {
        @Override
        public void onCompleted() {
            ProgressDialogUtil.dismissLoadingDialog();
        }

        @Override
        public void onError(Throwable e) {
            ProgressDialogUtil.dismissLoadingDialog();

            ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            ProgressDialogUtil.dismissLoadingDialog();
            JLog.e("message", "" + e.toString());
        }

        @Override
        public void onNext(BaseResponse<LoginResult> response) {
            JLog.e("message", response.getCode() + "===" + response.getDescription());
            if (Constants.RESPONSE_OK.equals(response.getCode())) {
                // Saves the typed number as the last username, which initView and
                // startActivityForceExit read next time.
                LoginUtil.saveLastUsername(LoginActivity.this,tvUserName.getText().toString());
                LoginUtil.saveLoginResult(getApplicationContext(), response.getData());
                LoginUtil.getLoginResult(getApplicationContext()).getAuth_token();
                LoginUtil.getLoginResult(getApplicationContext()).getUser_id();
                // The profile fetch closes this screen only when it succeeds. A failed fetch
                // leaves the user here even though the login result is already saved.
                fetchUserInfo();
                // Posted right after the session is stored, before the profile response arrives.
                EventBus.getDefault().post(new UpdateHonmePageEvent());
            } else {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
            }
        }
    };

    /**
     * 快速登录
     *
     * @param username
     * @param code
     */
    private void doFastLogin(String username, String code) {
        // The dialog stays up until loginObserver dismisses it.
        ProgressDialogUtil.showLoadingDialog(this, R.string.new_login);
        RequestParams params = new RequestParams();
        params.put("phone", username);
        params.put("telcode", code);
        UserLoginBiz.getInstance(getApplicationContext()).doFastLogin(params, loginObserver);
    }

    private void doGetCode() {
        String username = tvUserName.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.login_please_input_name));
            return;
        }else if (!LoginUtil.isPhoneNumberValid(username)){
            ToastView.showAutoDismiss(getApplicationContext(),getString(R.string.phone_number_valid));
            return;
        }

        try {
            // Cancels the previous countdown so that only one timer writes to the button.
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            RequestParams params = new RequestParams();
            params.put("phone", username);
            UserLoginBiz.getInstance(getApplicationContext()).getTelCode(params, new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
                    // After a network failure, onFinish restores the button text at once and
                    // cancel stops further ticks, so a new code can be requested.
                    if (null != countDownTimer) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    // A response whose code is not RESPONSE_OK ends the countdown the same way.
                    if (!Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                        if (null != countDownTimer) {
                            countDownTimer.onFinish();
                            countDownTimer.cancel();
                        }
                    }
                }
            });


        } catch (Exception e) {
            JLog.e("doGetCode", e.toString());
        }

        // Runs for 60000 ms with one tick per 1000 ms. The label shows whole seconds by integer
        // division, so 45900 ms gives "45s". The timer is created after the request is handed off,
        // so the callbacks above reach it through the field.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetVcode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                tvGetVcode.setText("获取验证码");
            }
        }.start();
    }

    private void fetchUserInfo() {
        RequestParams params = new RequestParams();
        // Sends a request with no parameters of its own.
        UserLoginBiz.getInstance(getApplicationContext()).getUserInfo(params, new Observer<BaseResponse<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<User> response) {
                // The screen closes only after the profile is saved; any other code just shows the
                // server's message.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    LoginUtil.saveUserInfo(getApplicationContext(), response.getData());
                    finish();

                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                }
            }
        });
    }

    @Override
    public String getPageId() {
        // Gives no page id for this screen.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }
}

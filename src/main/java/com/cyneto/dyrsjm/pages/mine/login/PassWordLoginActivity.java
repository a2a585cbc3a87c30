/*
 * Password login screen, prefilled from "user_name" and "user_pwd" intent extras both on creation
 * and in onNewIntent. Tapping login requires a non-empty password, then sends login_name and
 * password through UserLoginBiz to the shared loginObserver. A success code stores the last
 * username and the login result, requests the user info, and posts UpdateHonmePageEvent. The
 * screen closes only when that user info request also succeeds. Header and text links go to
 * registration, fast login and password recovery.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class PassWordLoginActivity extends AppBaseActivity implements View.OnClickListener {

    private HeadView mHeadView;
    private TextView loginBtnInto;
    private ScrollView svContainer;
    private EditText tvUserName;
    private EditText tvPassword;
    private TextView tvForgetPassword;
    private TextView tvFastLogin;
    /** 用户名 */
    private String userName;
    /** 密码 */
    private String userPwd;
    /**
     * Shared by every doNormalLogin call. The loading dialog opened there is closed in
     * onCompleted, in onError, or in the non-OK branch of onNext.
     */
    private Observer<BaseResponse<LoginResult>> loginObserver = new Observer<BaseResponse<LoginResult>>() {
        @Override
        public void onCompleted() {
            ProgressDialogUtil.dismissLoadingDialog();
        }

        @Override
        public void onError(Throwable e) {
            ProgressDialogUtil.dismissLoadingDialog();
            ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(),e);
            ProgressDialogUtil.dismissLoadingDialog();
            JLog.e("message", "" + e.toString());
        }

        @Override
        public void onNext(BaseResponse<LoginResult> loginResult) {
            JLog.e("message", loginResult.getCode() + "===" + loginResult.getDescription());
            if (Constants.RESPONSE_OK.equals(loginResult.getCode())) {
                // Saves the name as it stands in the field, untrimmed, before storing the login
                // result and asking for user info.
                LoginUtil.saveLastUsername(PassWordLoginActivity.this, tvUserName.getText().toString());
                LoginUtil.saveLoginResult(getApplicationContext(), loginResult.getData());
                LoginUtil.getLoginResult(getApplicationContext()).getAuth_token();
                LoginUtil.getLoginResult(getApplicationContext()).getUser_id();
                // The screen is not finished here. That waits for fetchUserInfo's success
                // callback, and the home page event is posted once that request has been issued.
                fetchUserInfo();
                EventBus.getDefault().post(new UpdateHonmePageEvent());
            } else {
                // A non-OK code shows the server's description and leaves the user on this screen
                // to retry.
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showAutoDismiss(getApplicationContext(), loginResult.getDescription());
            }
        }
    };

    /**
     * 启动Activity
     *
     * @param context
     * @param userName
     * @param userPwd
     */
    public static void startActivity(Context context, String userName, String userPwd) {
        // These extra keys match the ones read in initParams and onNewIntent.
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
        Intent intent = new Intent(context, PassWordLoginActivity.class);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_pwd", userPwd);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 初始化数据 */
    private void initParams() {
        // With no extras, both fields stay null and initView leaves the inputs empty.
        if (getIntent().getExtras() != null) {
            this.userName = getIntent().getExtras().getString("user_name");
            this.userPwd = getIntent().getExtras().getString("user_pwd");
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_password);
        // Must run before initView, which copies userName and userPwd into the inputs.
        initParams();
        initHead();
        initView();

    }

    /**
     * Reached when an existing instance receives a new start intent. The fields are overwritten,
     * and an empty password clears the input so a previously shown password does not remain.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            this.userName = intent.getStringExtra("user_name");
            this.userPwd = intent.getStringExtra("user_pwd");

            if (!TextUtils.isEmpty(userPwd)) {
                tvPassword.setText(userPwd);
            } else {
                tvPassword.setText("");
            }
            tvUserName.setText(userName);
        }
    }

    /** 获取页面Id */
    @Override public String getPageId() {
        // No page id is reported for this screen.
        return null;
    }

    private void initView() {
        mHeadView = (HeadView) findViewById(R.id.head_view);
        svContainer = (ScrollView) findViewById(R.id.sv_container);
        tvUserName = (EditText) findViewById(R.id.tv_user_name);
        tvPassword = (EditText) findViewById(R.id.tv_password);
        loginBtnInto = (TextView) findViewById(R.id.login_btn_into);
        tvFastLogin = (TextView) findViewById(R.id.tv_fast_login);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        loginBtnInto.setOnClickListener(this);
        tvFastLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

        // Puts the cursor after the prefilled name, e.g. at index 11 for an 11-character name.
        if (!TextUtils.isEmpty(userName)) {
            tvUserName.setText(userName);
            tvUserName.setSelection(userName.length());
        }
        if (!TextUtils.isEmpty(userPwd)) {
            tvPassword.setText(userPwd);
        }
    }

    private void initHead() {
        // Runs before initView, and both look up head_view.
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setBackgroundResource(R.color.color_white);
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.setRightOneBtnGone();
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle("密码登录");
        mHeadView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Passes "password" as the origin, so RegisterActivity's own "登录" link returns here rather
        // than to LoginActivity. The transition animation is suppressed and this screen is
        // finished.
        mHeadView.setRightText("注册", new HeadView.OnButtonClickListener() {

            @Override
            public void onClick(View v) {
                RegisterActivity.startActivity(PassWordLoginActivity.this, "password", tvUserName.getText().toString());
                overridePendingTransition(0,0);
                finish();
            }
        });
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fast_login:
                // Hands the trimmed name to the fast login screen and closes this one.
                LoginActivity.startActivity(this, tvUserName.getText().toString().trim());
                overridePendingTransition(0,0);
                finish();
                break;
            case R.id.login_btn_into:
                String userName = tvUserName.getText().toString().trim();
                String pwd = tvPassword.getText().toString().trim();
                // Only the password is checked, so an empty username is still sent to the server.
                if (TextUtils.isEmpty(pwd)) {
                    ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.login_input_password));
                } else {
                    doNormalLogin(userName, pwd);
                }
                break;
            case R.id.tv_forget_password:
                // Unlike the other two links, this one leaves the login screen on the back stack.
                startActivity(new Intent(this, FindPwdActivity.class));
                break;

        }
    }

    /**
     * 普通登录
     *
     * @param userName 用户名
     * @param pwd      密码
     */
    private void doNormalLogin(String userName, String pwd) {
        // The dialog shown here is dismissed by loginObserver.
        ProgressDialogUtil.showLoadingDialog(this, R.string.new_login);
        RequestParams reqParams = new RequestParams();
        reqParams.put("login_name", userName);
        reqParams.put("password", pwd);
        UserLoginBiz.getInstance(this.getApplicationContext()).doNormalLogin(reqParams, loginObserver);
    }


    /** 登录成功后获取用户信息 */
    private void fetchUserInfo() {
        // The request carries no parameters and is sent only after the login result has been
        // saved.
        RequestParams reqParams = new RequestParams();
        UserLoginBiz.getInstance(this.getApplicationContext()).getUserInfo(reqParams, new Observer<BaseResponse<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<User> userInfoResult) {
                // A non-OK reply shows the description but keeps the screen open, even though the
                // login result is already stored.
                if (Constants.RESPONSE_OK.equals(userInfoResult.getCode())) {
                    LoginUtil.saveUserInfo(PassWordLoginActivity.this.getApplicationContext(), userInfoResult.getData());
                    finish();
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), userInfoResult.getDescription());
                }
            }
        });
    }
}

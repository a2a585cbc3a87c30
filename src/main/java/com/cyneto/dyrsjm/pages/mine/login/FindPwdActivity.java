/*
 * Runs the password-reset screen. The user enters a phone number, asks for an SMS code, then
 * submits that code with a new password. A code request cancels any running countdown, sends the
 * phone number through UserLoginBiz.getTelCode, and starts a fresh 60-second countdown on the
 * resend button; a failed or rejected request ends that countdown early. The reset sends phone,
 * code and password through doFindPwd. On success it hands the phone number and new password back
 * to the caller as a RESULT_OK result and closes. Page start and end are reported to AnalyzeAgent
 * on resume and pause.
 */
package com.cyneto.dyrsjm.pages.mine.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.cyneto.dyrsjm.widget.CustomCountDownTimer;
import com.jiajuol.analyticslib.AnalyzeAgent;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class FindPwdActivity extends AppBaseActivity implements View.OnClickListener {
    private static String TAG = "FindPwdActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics gets one start and one end for each
        // period the screen is in front.
        AnalyzeAgent.getInstance().onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyzeAgent.getInstance().onPageEnd(getPageId(),null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (null != downTimer) {
            downTimer.cancel();
        }
    }

    private static final String IS_FROM_LOGIN = "isFromLogin";
    private HeadView mHeadView;
    private EditText textPhone;
    private EditText textCode;
    private EditText textNewPwd;
    private TextView btnRegainCode;
    private TextView textCountDown;
    private TextView login_btn_into;
    /**
     * A caller that opens this screen through startActivityForResult gets this code (1108) back,
     * together with the extras set in doResetPwd.
     */
    public  static final int REQUEST_RESETPWD_CODE = 1108;
    public static void startActivity(Activity activity) {
        // Started this way, the result set after a successful reset is not delivered to the
        // caller.
        activity.startActivity(new Intent(activity,FindPwdActivity.class));
    }
    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity,FindPwdActivity.class),REQUEST_RESETPWD_CODE);
    }

    private void initHead() {
        JLog.v(TAG,"initHead");
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mHeadView.setRightTwoBtnGone();
        mHeadView.setTitle("重置密码");
        mHeadView.setTitleColor(R.color.color_text_deep);
        mHeadView.getRightOneTextView().setTextColor(getResources().getColor(R.color.color_text_deep));
        // The left arrow only closes the screen; nothing is returned in that case.
        mHeadView.setLeftBtn(R.mipmap.arrow_left,new HeadView.OnButtonClickListener(){
            @Override
            public void onClick(View v) {
                FindPwdActivity.this.finish();
            }
        });

    }
    private void initView() {
        initHead();
        textPhone = (EditText) findViewById(R.id.text_phone);
        textCode = (EditText) findViewById(R.id.text_code);
        btnRegainCode = (TextView)findViewById(R.id.btn_regain_code);
        // Both buttons share onClick, which tells them apart by view identity.
        btnRegainCode.setOnClickListener(this);
        textCountDown = (TextView)findViewById(R.id.text_count_down);
        login_btn_into = (TextView)findViewById(R.id.login_btn_into);
        textNewPwd = (EditText)findViewById(R.id.text_new_pwd);
        login_btn_into.setOnClickListener(this);

    }
    /**
     * Countdown for the resend button. It is replaced on each code request and cancelled in
     * onDestroy.
     */
    private CustomCountDownTimer downTimer;
    @Override
    public void onClick(View v) {
        if (v == btnRegainCode) {
            doGetCode();
        } else if (v == login_btn_into) {
            doResetPwd();
        }

    }
    private void doGetCode( ) {
        // Only emptiness is checked here, unlike doResetPwd, which also validates the phone
        // format.
        if (TextUtils.isEmpty(textPhone.getText().toString())) {
            ToastView.showAutoDismiss(getApplicationContext(),"请输入手机号");
            return;
        }
        try {
            // Drops the countdown from an earlier request so that two timers never drive the same
            // button.
            if (null != downTimer) {
                downTimer.cancel();
                downTimer = null;
            }
            Map<String, String> map = new HashMap<>();
            map.put("phone", textPhone.getText().toString());
            map.put("site_id","3");
            UserLoginBiz.getInstance(getApplicationContext()).getTelCode(map, new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(),e);
                    // Runs the timer's finish step at once and stops further ticks, ending the
                    // wait after a network failure.
                    downTimer.onFinish();
                    downTimer.cancel();

                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    ToastView.showAutoDismiss(getApplicationContext(),baseResponse.getDescription());
                    // Any code other than "1000" sent no code, so the resend button comes back.
                    if (!Constants.RESPONSE_OK.equals(baseResponse.getCode()) && null != downTimer) {
                        downTimer.onFinish();
                        downTimer.cancel();
                    }
                }
            });


        }catch (Exception e) {
            JLog.e("AlertDialogUtil",e.toString());
        }
        // Runs for 60000 ms with one tick per 1000 ms. It starts even if building the request
        // threw. The callbacks above reach the timer through the field, so they act on whichever
        // timer is current when they fire.
        downTimer = new CustomCountDownTimer(60*1000,1000,btnRegainCode,textCountDown);
        downTimer.start();
    }

    private void doResetPwd() {
        String phone = textPhone.getText().toString().trim();
        String telcode = textCode.getText().toString().trim();
        String passwd = textNewPwd.getText().toString().trim();

        // Checks run in this order: phone empty, phone format, code empty, password empty. The
        // first failure shows its message and nothing is sent. For example, a filled phone that
        // fails isPhoneNumberValid stops at the second check even if the code is also blank.
        if (TextUtils.isEmpty(phone)) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.phone_number_empty));
            return;
        } else if (!LoginUtil.isPhoneNumberValid(phone)) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.phone_number_invald));
            return;
        } else if (TextUtils.isEmpty(telcode)) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.code_empty));
            return;
        }
        else if (TextUtils.isEmpty(passwd)) {
            ToastView.showAutoDismiss(getApplicationContext(), getString(R.string.new_password_empty));
            return;
        }

        // The dialog is closed by onCompleted or onError below.
        ProgressDialogUtil.showLoadingDialog(this, R.string.pwd_modify);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("telcode", telcode);
        params.put("passwd", passwd);
        UserLoginBiz.getInstance(getApplicationContext()).doFindPwd(params,
                new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissLoadingDialog();
                        ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(),e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The server's description is shown whether or not the reset succeeded.
                        ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                        if (Constants.RESPONSE_OK.equals(response.getCode())) {
                            // On success the fields' current text goes back to the caller: the
                            // phone under Constants.USERNAME and the new password under
                            // "password". Then the screen closes.
                            Intent intent = new Intent();
                            intent.putExtra(Constants.USERNAME, textPhone.getText().toString());
                            intent.putExtra("password", textNewPwd.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }

    @Override
    public String getPageId() {
        // Gives no page id for this screen, so the analytics page-end call in onPause receives
        // null.
        return null;
    }
}

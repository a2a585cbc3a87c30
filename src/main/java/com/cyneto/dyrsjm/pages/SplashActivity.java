/*
 * Decides the first screen after launch: the guide when the stored version differs from the
 * built-in one, and the main screen otherwise. onCreate must run initGuide before jumpPages, since
 * jumpPages compares the versions that initGuide loads. Further helpers preload user info and
 * company phones into local storage, hide the system bars, send a logout broadcast and restart
 * this screen.
 */
package com.cyneto.dyrsjm.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CommonTelBean;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;

public class SplashActivity extends AppBaseActivity {

    private TextView tv_time;
    private CountDownTimer countDownTimer;

    private String oldVersion;
    private String curVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; the activity only routes to the next screen.
        initGuide();
        jumpPages();
    }


    /**
     * Starts three requests without waiting on one another: company config with no observer, then
     * user info, then the company phone list, the last two sharing one params object. Successful
     * user info is saved through LoginUtil and the phones through AppInfoSPUtil, the cache
     * MainActivity reads to build its phone menu. Failures only show a network toast.
     */
    private void initApp() {
        //公共配置
        GeneralServiceBiz.getInstance(SplashActivity.this).getCompanyConfig(null);//系统配置
        RequestParams params = new RequestParams();
        //获得用户详情
        UserLoginBiz.getInstance(getApplicationContext()).getUserInfo(params, new Observer<BaseResponse<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<User> bean) {
                if (Constants.RESPONSE_OK.equals(bean.getCode())) {//获取成功
                    LoginUtil.saveUserInfo(getApplicationContext(), bean.getData());  //保存用户
                }
            }
        });
        //获取客服电话
        GeneralServiceBiz.getInstance(getApplicationContext()).getCommonTel(params, new Observer<BaseResponse<CommonTelBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<CommonTelBean> bean) {
                if (Constants.RESPONSE_OK.equals(bean.getCode())) {//获取成功
                    CommonTelBean commonTelBean = bean.getData();
                    AppInfoSPUtil.saveCompanyPhone(getApplicationContext(), commonTelBean);
                }
            }
        });


    }

    protected void hideBottomUIMenu() {
        // From API 12 to 18 only the navigation bar is hidden. From API 19, fullscreen and
        // immersive sticky are added, so both bars stay hidden and return only briefly after an
        // edge swipe.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            @SuppressLint("NewApi") View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initGuide() {
        SharedPreferences pref = getSharedPreferences("version", MODE_PRIVATE);
        // This is null on a first run and never equals curVersion then, so jumpPages shows the
        // guide.
        oldVersion = pref.getString("version", null);
        curVersion = "1.0.4";
    }

    private void initParams() {
        Intent intent = new Intent("logout");
        sendBroadcast(intent);
    }

    /**
     * 打开activity
     */
    public void startActivity(Activity activity) {
        // Finishes this instance, then starts a new SplashActivity from the given activity.
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing SplashActivity in that
        // task.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        activity.startActivity(intent);
    }

    /**
     * 关闭友盟调试模式
     */
    private void initViews() {
        // Any exception from turning off the analytics debug mode is swallowed, so startup
        // continues.
        try {
            MobclickAgent.setDebugMode(false);
        } catch (Exception e) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void jumpPages() {
        // A stored "1.0.3" against "1.0.4", for example, opens the guide with a fade. This
        // activity then stays on the stack, because finish is called only in the else branch.
        if (!curVersion.equals(oldVersion)) {
            startActivity(new Intent(this, GuideActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // Both outcomes of this login and bind-state check start MainActivity. The splash then
            // finishes, so pressing back does not return to it.
            if (LoginUtil.isUserLogin(this) && LoginUtil.getBindState(this) == 0) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

}

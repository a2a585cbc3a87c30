/*
 * Sets up process-wide services when the app starts: the Glide view tag, a location service,
 * runtime constants, logging, analytics and push, then registers itself for activity lifecycle
 * callbacks. Android runs onCreate once in every process of the app, but network start-up in
 * initApp runs only in processes whose name does not end in ":channel" or ":remote". Those
 * requests save user info and the company phone to preferences only when the response code is
 * RESPONSE_OK. The lifecycle callbacks count started activities so that analytics sees each
 * foreground and background switch once.
 */
package com.cyneto.dyrsjm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.bumptech.glide.request.target.ViewTarget;
import com.raltetor.base.common.baiduMap.LocationService;
import com.raltetor.base.common.utils.AppUtils;
import com.raltetor.base.common.utils.ChannelUtil;
import com.raltetor.base.common.utils.JLog;
import com.raltetor.base.common.utils.JsonConverter;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CommonTelBean;
import com.cyneto.dyrsjm.bean.PushBean;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.ModularJumpUtil;
import com.cyneto.dyrsjm.utils.RunTimeConstant;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.jiajuol.analyticslib.AnalyzeAgent;
import com.jiajuol.analyticslib.AnalyzelibConfiguration;
import com.jiajuol.analyticslib.GenerateAnalyzeData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import rx.Observer;

public class JApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Static handle set in onCreate and read by the push register callback, so it is null until
     * onCreate has run.
     */
    public static Context applicationContext;
    /**
     * Returned by getInstance; it stays null if read before onCreate.
     */
    private static JApplication instance;
    public LocationService locationService;
    /**
     * Number of activities started but not yet stopped; 0 means no activity is visible.
     */
    private int count = 0;
    /**
     * Activities created minus activities destroyed.
     */
    private int activityCount = 0;
    @Override
    public void onCreate() {
        super.onCreate();
        // Glide needs the tag id set before any ViewTarget stores a request on a view, so this
        // runs before anything else here.
        ViewTarget.setTagId(R.id.glide_tag);

        // Assigned before any init call so that callbacks and singletons fed with them during
        // start-up see this object.
        applicationContext = this;
        instance = this;
        MultiDex.install(this);
        //百度地图
        locationService = new LocationService(getApplicationContext());
        // Runs before initUmengPush and initAnalyze, which read RunTimeConstant fields.
        RunTimeConstant.init(this);

        JLog.init(this);
        initUmeng();
        initUmengPush();
        initImageLoader();
        initAnalyze();
        registerActivityLifecycleCallbacks(this);
        // For example, a process named "com.cyneto.dyrsjm:remote" skips initApp, while
        // "com.cyneto.dyrsjm" runs it.
        if (!AppUtils.getCurrentProcessName(this).endsWith(":channel") && !AppUtils.getCurrentProcessName(this).endsWith(":remote")) {
            initApp();
        }
    }

    /**
     * Fires three requests without waiting on any of them; results arrive later through the
     * observers.
     */
    private void initApp() {
        GeneralServiceBiz.getInstance(this).getCompanyConfig(null);
        // One empty params object is shared by both requests below.
        RequestParams params = new RequestParams();

        UserLoginBiz.getInstance(getApplicationContext()).getUserInfo(params, new Observer<BaseResponse<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Every failure shows a toast, even though the user did not start the request.
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<User> response) {
                // Any other code is dropped silently, so the stored user info keeps its earlier
                // value.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    LoginUtil.saveUserInfo(getApplicationContext(), response.getData());
                }
            }
        });
        GeneralServiceBiz.getInstance(getApplicationContext()).getCommonTel(params, new Observer<BaseResponse<CommonTelBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<CommonTelBean> response) {
                // As with user info, only an OK response overwrites the saved company phone.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    AppInfoSPUtil.saveCompanyPhone(getApplicationContext(), response.getData());
                }
            }
        });
    }

    /**
     * Builds the analytics configuration from the channel, the analytics app id and the DEBUG
     * flag, then starts the agent.
     */
    private void initAnalyze() {
        AnalyzelibConfiguration configurat = new AnalyzelibConfiguration.Builder(this)
                .channel(ChannelUtil.getChannel(this))
                .app_id(RunTimeConstant.APP_ID_4_ANALYZE)
                .debugEnable(BuildConfig.DEBUG)
                .build();
        AnalyzeAgent.getInstance().init(configurat, new GenerateAnalyzeData.OnSendEventDataListenr() {
            @Override
            public String getUserId() {
                // Read each time the agent asks, so a login after start-up is picked up without
                // re-initialising.
                return LoginUtil.getUserId(getApplicationContext());
            }

        });
    }


    public static JApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    private void initUmeng() {
        // Debug logging follows BuildConfig.DEBUG, which is false in this release build.
        MobclickAgent.setDebugMode(BuildConfig.DEBUG);
    }

    private void initUmengPush() {

        // The Umeng SDK is set up with the app key and channel before PushAgent is obtained below.
        UMConfigure.init(this, RunTimeConstant.UMENG_APPID, ChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //打开通知声音
        mPushAgent.setNotificationPlaySound(1);
        //关闭声音
        mPushAgent.setNotificationPlaySound(0);
        //关闭呼吸灯
        mPushAgent.setNotificationPlayLights(0);
        //关闭震动
        mPushAgent.setNotificationPlayVibrate(0);

        //自定义通知点击处理
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                try {
                ModularJumpUtil.modularJump(context, JsonConverter.parseObjectFromJsonString(uMessage.custom, PushBean.class).getUrl());
                } catch (Exception e) {
                    Log.e("applycount error", e.toString());
                }
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
            }
        });

        //获取token
        mPushAgent.register(new IUmengRegisterCallback() {
            // Runs asynchronously after registration and relies on applicationContext and
            // instance, which onCreate has set by then.
            @Override
            public void onSuccess(String deviceToken) {
                Log.e("pushtoken", "onSuccess");
                //token保存本地
                AppInfoSPUtil.saveDeviceToken(applicationContext, deviceToken);
                //上传给服务器
                GeneralServiceBiz.getInstance(instance).uploadUserPush(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Registration failure is only logged; no retry is made here.
                Log.e("pushtoken failed", s + ",,  " + s1);
            }
        });

        // Vendor push channels are registered after the Umeng setup above.
        HuaWeiRegister.register(this);
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");

    }

    private void initImageLoader() {
    }

    /**
     * Reads the "DEBUG" boolean from the manifest meta-data; it returns false when the package
     * lookup fails, there is no meta-data, or the key is missing.
     */
    private boolean isDebugMode() {
        ApplicationInfo info = null;
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            if (info.metaData != null) {
                return info.metaData.getBoolean("DEBUG", false);
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // On a 0 to 1 change the app is reported as started; moving between activities does not
        // trigger it, because Android starts the new activity before it stops the old one, so
        // count stays at 1 or more.
        if (count == 0) {
            //App switch to foreground 0-->1
            AnalyzeAgent.getInstance().onAppStart();
        }
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Each stop pairs with an earlier start, so count goes back to 0 only when the last
        // visible activity stops.
        count--;
        if (count == 0) {
            //App switch to background 1-->0
            AnalyzeAgent.getInstance().onAppEnd();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
    }
}

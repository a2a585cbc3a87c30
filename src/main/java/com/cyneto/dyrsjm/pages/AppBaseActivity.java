/*
 * Base screen for the app's activities. On create it may request the phone-state permission, tells
 * the push agent the app started, sets a white status bar in light mode, and registers a local
 * broadcast receiver that onDestroy unregisters again. On resume and pause it reports the page to
 * the analytics agents using the subclass's getPageId, and skips pages whose id is null or empty.
 * Subclasses must supply getPageId and may override getPageIdForTouchDown.
 */
package com.cyneto.dyrsjm.pages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.raltetor.base.common.pages.BaseActivity;
import com.cyneto.dyrsjm.R;
import com.jaeger.library.StatusBarUtil;
import com.jiajuol.analyticslib.AnalyzeAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class AppBaseActivity extends BaseActivity {

    public static String TAG = "AppBaseActivity";
    private static boolean isForeground = false;//当前activity是否在前台显示

    // 申请权限请求码
    private final static int READ_PHONE_STATE_REQUEST_CODE = 0x1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 处理动态申请权限
        initPermissionRequest();
        PushAgent.getInstance(this).onAppStart();
        // 透明
        setStatusBar(R.color.color_white);
        // Each activity instance registers its own receiver, which is paired with the unregister
        // in onDestroy.
        initBroadCastReceiver();
    }

    /**
     * 多点触摸
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            TextUtils.isEmpty(getTouchPageId());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 需要多点触摸的页面PageId，集成需要单独定制重写方法
     */
    private String getTouchPageId() {
        return TextUtils.isEmpty(getPageIdForTouchDown()) ? getPageId() : getPageIdForTouchDown();
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    public void setStatusBar(int color) {
        StatusBarUtil.setColor(this, getResources().getColor(color), 0);
        StatusBarUtil.setLightMode(this);
    }

    public void setStatusBar(int color, int alpha) {
        StatusBarUtil.setColor(this, getResources().getColor(color), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 授权
     */
    private void initPermissionRequest() {
        // Only activities whose relative class name contains "StartUpAfterActivity" ask for the
        // permission; every other subclass returns at once.
        if (!getLocalClassName().contains("StartUpAfterActivity")) {
            return;
        }
        // Runtime permissions exist only from API 23; below that the permission is granted at
        // install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager packageManager = getPackageManager();
            int readStateFlag = packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName());
            if (readStateFlag != PackageManager.PERMISSION_GRANTED) {
                // The result arrives in onRequestPermissionsResult with
                // READ_PHONE_STATE_REQUEST_CODE, and the override below only passes it to super.
                requestPermissions(new String[]{
                                Manifest.permission.READ_PHONE_STATE
                        }
                        , READ_PHONE_STATE_REQUEST_CODE);
                return;
            }
        }
    }

    /**
     * 请求权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager holds receivers until they are removed, so without this the
        // destroyed activity would stay referenced and could still get broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mToServiceReceiver);
    }

    private void initBroadCastReceiver() {

        IntentFilter filter = new IntentFilter();
        // The suffix is appended to the package name with no separator, so package "com.a.b" gives
        // "com.a.bwjapp_backapp"; senders must build the same string.
        filter.addAction(getPackageName() + "wjapp_backapp");
        LocalBroadcastManager.getInstance(this).registerReceiver(mToServiceReceiver, filter);
    }

    private BroadcastReceiver mToServiceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((getPackageName() + "wjapp_backapp").equals(action)) {
                // Every live subclass instance receives the broadcast, but only those whose class
                // name contains "FreeApplyWebViewActivity" finish.
                if (getLocalClassName().contains("FreeApplyWebViewActivity")) {
                    finish();
                }
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
        // A null or empty page id, as GuideActivity returns, skips page tracking. onPause applies
        // the same test so that start and end calls stay paired.
        if (!TextUtils.isEmpty(getPageId())) {
            MobclickAgent.onPageStart(getPageId());
            AnalyzeAgent.getInstance().onPageStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计
        if (!TextUtils.isEmpty(getPageId())) {
            MobclickAgent.onPageEnd(getPageId());
            AnalyzeAgent.getInstance().onPageEnd(getPageId(), null);
        }
    }

    /**
     * 获取页面统计ID
     */
    public abstract String getPageId();

    /**
     * 多点触摸使用的pageId可以和友盟统计的pageId不一致
     */
    protected String getPageIdForTouchDown() {
        // Returning null makes getTouchPageId fall back to getPageId.
        return null;
    }

}

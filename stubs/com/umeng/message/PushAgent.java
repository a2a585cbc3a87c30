// Stand-in for Umeng push (PushAgent): registers this device with a stable token and hands notification clicks to the click handler.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;
    private Context context;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void onAppStart() {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The token is derived from ANDROID_ID and the package, so it stays the same on this device. */
    public void register(final IUmengRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String token = UUID.nameUUIDFromBytes((androidId + "/" + context.getPackageName()).getBytes())
                .toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /** What the system side calls when the user taps a notification of this app. */
    public void handleNotificationClick(Context context, UMessage msg) {
        if (clickHandler == null) {
            return;
        }
        clickHandler.dismissNotification(context, msg);
        if (!TextUtils.isEmpty(msg.custom)) {
            clickHandler.dealWithCustomAction(context, msg);
        }
    }
}

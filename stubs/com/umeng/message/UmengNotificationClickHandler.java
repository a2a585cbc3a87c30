// Stand-in for Umeng push (UmengNotificationClickHandler): what a click on a push notification does.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotificationClickHandler {

    /** Called for a clicked message that carries a custom payload. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void dismissNotification(Context context, UMessage msg) {
    }
}

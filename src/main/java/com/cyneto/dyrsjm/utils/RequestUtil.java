/*
 * Keeps one lazily made instance whose requestUserInfo refreshes the stored user through
 * UserLoginBiz and tells listeners through EventBus.
 */
package com.cyneto.dyrsjm.utils;

import android.content.Context;

import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.callback.ChangUserInfoEvent;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Shared requests that several screens fire.
 */
public class RequestUtil {

    private static RequestUtil requestUtil;

    /**
     * Created on the first call and reused afterwards; it keeps no state of its own.
     */
    public static RequestUtil getRequestUtil() {
        if (requestUtil == null) {
            requestUtil = new RequestUtil();
        }
        return requestUtil;
    }

    /**
     * Fetches the user info, stores it and posts ChangUserInfoEvent on "1000"; then runs onDone
     * (if not null), whatever the outcome.
     */
    public void requestUserInfo(Context context, final Runnable onDone) {
        // The application context is used because the observer may outlive the calling screen;
        // UserLoginBiz and LoginUtil get it too.
        final Context appContext = context.getApplicationContext();
        UserLoginBiz.getInstance(appContext).getUserInfo(new RequestParams(), new Observer<BaseResponse<User>>() {
            @Override
            public void onCompleted() {
                if (onDone != null) onDone.run();
            }

            @Override
            public void onError(Throwable e) {
                // An RxJava stream ends in either onCompleted or onError, so onDone runs once,
                // after any onNext has saved the user.
                if (onDone != null) onDone.run();
            }

            @Override
            public void onNext(BaseResponse<User> response) {
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    // The user is saved before the event is posted, so subscribers reacting to
                    // ChangUserInfoEvent read the new data.
                    LoginUtil.saveUserInfo(appContext, response.getData());
                    EventBus.getDefault().post(new ChangUserInfoEvent());
                }
            }
        });
    }
}

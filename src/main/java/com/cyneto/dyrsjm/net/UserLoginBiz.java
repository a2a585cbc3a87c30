/*
 * Sends the account requests (login, fast login and registration, logout, SMS code, profile,
 * password and phone binding, image upload) through the API object from ServerApiManager and
 * delivers each result to the caller's Rx Observer. Most methods first add either the stored
 * device token or the saved user_id and token to the caller's params, then start the call on the
 * io scheduler and observe it on the Android main thread. Every request writes its handle into the
 * one inherited subscription field, so a new call replaces the handle of the previous one. Only
 * the upload path builds multipart parts; it adds device and app fields through getCommonMap and a
 * signature from getSign, both computed over the same params.
 */
package com.cyneto.dyrsjm.net;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raltetor.base.common.utils.EncryptUtil;
import com.raltetor.base.common.utils.NetWorkUtil;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.LoginResult;
import com.cyneto.dyrsjm.bean.UploadPhotoBean;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.utils.RunTimeConstant;
import com.cyneto.dyrsjm.utils.sputil.AppInfoSPUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户登录业务
 * 例如：发送短信验证码
 * 注册，快速注册，登录，退出登录
 * 用户信息，重置密码，绑定手机，第三方登录方式绑定等
 */

public class UserLoginBiz extends BaseBiz {
    /**
     * Obtained once in the constructor; every request method calls through this object.
     */
    private UserLoginApi loginApi;
    /**
     * Lazily created shared instance; only the Context passed on the first getInstance call is
     * kept.
     */
    private static UserLoginBiz singleton;

    private UserLoginBiz(Context context) {
        super(context);
        loginApi = ServerApiManager.getInstance(context).getApi(UserLoginApi.class);
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each building one.
     * Example: a later call with a different Activity still gets the instance built with the first
     * context.
     */
    public static UserLoginBiz getInstance(Context context) {
        if (singleton == null) {
            synchronized (UserLoginBiz.class) {
                if (singleton == null) {
                    singleton = new UserLoginBiz(context);
                }
            }
        }
        return singleton;
    }

    /**
     * 普通登录
     */
    public void doNormalLogin(RequestParams params, Observer<BaseResponse<LoginResult>> observer) {
        // Writes device_token into the caller's params object itself, so reusing the same
        // RequestParams for another call means it already carries the token.
        params.put("device_token", AppInfoSPUtil.getDeviceToken(context.getApplicationContext()));
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // delivers onNext, onError and onCompleted on the main thread so the observer may touch
        // views; the returned Subscription is kept in the inherited field.
        subscription = loginApi.doLogin(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 快速登录
     */
    public void doFastLogin(RequestParams params, Observer<BaseResponse<LoginResult>> observer) {
        // Calls the inherited unsubscribe() before the new request overwrites the shared
        // subscription field.
        unsubscribe();
        params.put("device_token", AppInfoSPUtil.getDeviceToken(context.getApplicationContext()));
        subscription = loginApi.doFastLogin(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 快速注册
     */
    public void doFastRegister(RequestParams params, Observer<BaseResponse<LoginResult>> observer) {
        unsubscribe();
        params.put("device_token", AppInfoSPUtil.getDeviceToken(context.getApplicationContext()));
        subscription = loginApi.doFastRegister(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 退出登录
     */
    public void userLogout(Observer<BaseResponse> observer) {
        unsubscribe();
        // Logout sends only the stored user_id and token in a fresh map, with no caller params.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUserId(context));
        map.put("token", LoginUtil.getAppToken(context));
        subscription = loginApi.doLogout(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void userLogoutPushOut(Observer<BaseResponse> observer) {
        unsubscribe();
        Map<String, String> map = new HashMap<>();
        // Sends only the device token, with no user id or app token.
        map.put("device_token", AppInfoSPUtil.getDeviceToken(context.getApplicationContext()));
        subscription = loginApi.logoutPushOut(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取短信验证码
     */
    public void getTelCode(Map<String, String> map, Observer<BaseResponse> observer) {
        // The caller's map is passed as is; no token, user id or signature is added here.
        unsubscribe();
        subscription = loginApi.getTelcode(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 上传头像，上传图片接口
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * getPartMap adds device fields, user_id, token and sign to params before the file part is
     * built. The path becomes a part named "file" whose filename is the last path segment, for
     * example "/sdcard/a/pic.jpg" gives "pic.jpg".
     */
    public void uploadImg(RequestParams params, String path, Observer<BaseResponse<List<UploadPhotoBean>>> observer) {
        subscription = loginApi.uploadImg(getPartMap(params), prepareFilePart("file", path))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取用户信息接口
     */
    public void getUserInfo(RequestParams params, Observer<BaseResponse<User>> observer) {
        // Overwrites any user_id or token the caller already put in params with the values saved
        // by LoginUtil.
        params.put("user_id", LoginUtil.getUserId(context));
        params.put("token", LoginUtil.getAppToken(context));
        subscription = loginApi.getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 个人中心提交个人信息
     */
    public void submitUserInfo(RequestParams params, Observer<BaseResponse> observer) {
        params.put("user_id", LoginUtil.getUserId(context));
        params.put("token", LoginUtil.getAppToken(context));
        subscription = loginApi.submitUserInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 重置密码
     */
    public void doResetPwd(RequestParams params, Observer<BaseResponse> observer) {
        params.put("user_id", LoginUtil.getUserId(context));
        params.put("token", LoginUtil.getAppToken(context));
        subscription = loginApi.doResetPwd(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 找回密码
     */
    public void doFindPwd(RequestParams params, Observer<BaseResponse> observer) {
        params.put("user_id", LoginUtil.getUserId(context));
        params.put("token", LoginUtil.getAppToken(context));
        subscription = loginApi.doFindPwd(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 修改密码
     */
    public void doUpdataPwd(RequestParams params, Observer<BaseResponse> observer) {
        params.put("user_id", LoginUtil.getUserId(context));
        params.put("token", LoginUtil.getAppToken(context));
        subscription = loginApi.doUpdataPwd(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 用户绑定手机号
     */
    public void doBindPhone(RequestParams params, Observer<BaseResponse> observer) {
        params.put("user_id", LoginUtil.getUserId(context));
        params.put("token", LoginUtil.getAppToken(context));
        subscription = loginApi.doBindPhone(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 第三方登录时，绑定手机号并且设置密码
     */
    public void doBindPhoneAndPwd(RequestParams params, Observer<BaseResponse> observer) {
        params.put("user_id", LoginUtil.getUserId(context));
        params.put("token", LoginUtil.getAppToken(context));
        subscription = loginApi.doBindPhoneAndPwd(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 签名验证
     */
    private Map<String, RequestBody> getPartMap(RequestParams params) {
        // getCommonMap must run before the loop and before getSign, or the device fields would be
        // missing from both the parts and the signature.
        Map<String, RequestBody> map = new HashMap<>();

        // The returned value is the same params object modified in place, so it is not reassigned.
        getCommonMap(params);
        for (String key : params.keySet()) {
            // Keys whose value is null get no part.
            if (params.get(key) != null) {
                map.put(key, createPartFromString(params.get(key)));
            }
        }

        // A caller-supplied "sign" entry is replaced here by the computed one, though getSign
        // still included it in the signed string.
        map.put("sign", createPartFromString(getSign(params)));
        return map;
    }

    /**
     * Each field is added only when its source is non-null (user_id and token only when
     * non-empty), so an absent source leaves any existing key with that name untouched, while a
     * present one overwrites it.
     */
    private RequestParams getCommonMap(RequestParams params) {
        if (RunTimeConstant.DEVICE_IMEI != null) {
            params.put("imei", RunTimeConstant.DEVICE_IMEI);
        }
        if (RunTimeConstant.DEVICE_ANDROIDID != null) {
            params.put("android_id", RunTimeConstant.DEVICE_ANDROIDID);
        }
        if (RunTimeConstant.ANDROID_MAC_ID != null) {
            // The same ANDROID_MAC_ID value is also sent under android_mac_id below.
            params.put("wlan_address", RunTimeConstant.ANDROID_MAC_ID);
        }
        // String.valueOf of a long never returns null, so timestamp is always set; it holds raw
        // milliseconds, unlike the seconds-based timestamp inside the sign.
        if (String.valueOf(System.currentTimeMillis()) != null) {
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        if (RunTimeConstant.APP_IDENTIFIER != null) {
            params.put("app_identifier", RunTimeConstant.APP_IDENTIFIER);
        }
        if (RunTimeConstant.SERVER_VERSION != null) {
            params.put("app_server_version", RunTimeConstant.SERVER_VERSION);
        }
        if (RunTimeConstant.APP_VERSION != null) {
            params.put("app_version", RunTimeConstant.APP_VERSION);
        }
        if (ImeiUtils.getImeiAndSystem() != null) {
            params.put("device_uuid", ImeiUtils.getImeiAndSystem());
        }
        if (RunTimeConstant.DEVICE_MODEL != null) {
            params.put("device_model", RunTimeConstant.DEVICE_MODEL);
        }
        if (RunTimeConstant.ROM_NAME != null) {
            params.put("system_name", RunTimeConstant.ROM_NAME);
        }
        if (RunTimeConstant.ROM_VERSION != null) {
            params.put("system_version", RunTimeConstant.ROM_VERSION);
        }
        if (RunTimeConstant.OS_NAME != null) {
            params.put("os_name", RunTimeConstant.OS_NAME);
        }
        if (RunTimeConstant.OS_VERSION != null) {
            params.put("os_version", RunTimeConstant.OS_VERSION);
        }
        if (NetWorkUtil.getNetworkType(context) != null) {
            params.put("net_type", NetWorkUtil.getNetworkType(context));
        }
        if (RunTimeConstant.APP_NAME != null) {
            params.put("app_name", RunTimeConstant.APP_NAME);
        }
        if (RunTimeConstant.ANDROID_MAC_ID != null) {
            params.put("android_mac_id", RunTimeConstant.ANDROID_MAC_ID);
        }
        // A user with no saved id or token sends an upload that carries neither key.
        if (!TextUtils.isEmpty(LoginUtil.getUserId(context))) {
            params.put("user_id", LoginUtil.getUserId(context));
        }
        if (!TextUtils.isEmpty(LoginUtil.getAppToken(context))) {
            params.put("token", LoginUtil.getAppToken(context));
        }

        return params;
    }

    @NonNull
    private RequestBody createPartFromString(String params) {
        // Every text field is sent with media type multipart/form-data rather than text/plain.
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), params);
    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, String fileUri) {
        // fileUri is used directly as a file system path. OkHttp reads the file only when the body
        // is written, so a missing file fails during the request rather than here.
        File file = new File(fileUri);
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA),
                file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Each entry is formatted as "key=value" (a null value gives "key=null"). The strings are
     * sorted, joined with "&", prefixed with the sign key and timestamp, URI-decoded and digested
     * with MD5. The result is 8 characters of the digest followed by the timestamp digits.
     */
    private String getSign(RequestParams map) {

        List<String> tempList = new ArrayList<>();

        for (Map.Entry<String, String> entry : map.entrySet()) {

            tempList.add(String.format("%s=%s", entry.getKey(), entry.getValue()));
        }

        // The whole "key=value" strings are sorted by String.compareTo (UTF-16 code unit order),
        // so '=' takes part: "a=2" sorts before "ab=1" because '=' (0x3D) is below 'b' (0x62).
        // Uppercase keys sort before lowercase ones.
        Collections.sort(tempList, new Comparator<String>() {
            @Override
            public int compare(String arg0, String arg1) {

                return arg0.compareTo(arg1);
            }

        });
        // The timestamp is in seconds: current millis plus the stored SYNCH_TIMESTAMP offset,
        // divided by 1000 with truncation, plus 15. Example: 10500 ms with an offset of 2000 gives
        // 12500 / 1000 = 12, and 12 + 15 = 27.
        long signTimestamp = (System
                .currentTimeMillis() + RunTimeConstant.SYNCH_TIMESTAMP) / 1000L + 15L;
        String baseSignKey = "YOUR_SIGN_KEY";
        String joinStr = baseSignKey + "&" + Long.toString(signTimestamp) + "&";
        // Example: params {b=2, a=1} with timestamp 27 give the key followed by "&27&a=1&b=2".
        String joinParamsStr = TextUtils.join("&", tempList);

        String finalyStr = joinStr + joinParamsStr;
        // %XX escapes are turned back into characters before hashing, so a value containing "%20"
        // is signed as a space.
        finalyStr = Uri.decode(finalyStr);
        String tempStr = EncryptUtil.encrypt(finalyStr, "MD5");
        // Takes characters 12 to 19 of the digest string (end index 20 is exclusive) and appends
        // the timestamp, so with timestamp 27 the sign is those 8 characters followed by "27". A
        // digest shorter than 20 characters would throw StringIndexOutOfBoundsException.
        String sign = tempStr.substring(12, 12 + 8) + Long.toString(signTimestamp);

        return sign;
    }


}

/*
 * Stores app-level data in the private "appinfo_sp" preferences file. This covers AppInfo and the
 * company phone as JSON via JsonConverter, the open time, the device token, per-key download flags
 * and an int version. Every write uses commit(), which writes synchronously before returning.
 * Readers catch all exceptions and fall back to a default, null or "". isLatestVersion reads the
 * stored AppInfo and hands its app_version to VersionUtil for comparison.
 */
package com.cyneto.dyrsjm.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetor.base.common.utils.JsonConverter;
import com.cyneto.dyrsjm.bean.AppInfo;
import com.cyneto.dyrsjm.bean.CommonTelBean;
import com.cyneto.dyrsjm.utils.VersionUtil;

public class AppInfoSPUtil {


    private static String APPINFO_SP = "appinfo_sp";
    private static String APPINFO_KEY = "appinfo_key";
    private static String COMPANY_PHONE_KEY = "company_phone_key";
    private static String OPENTIME_KEY = "opentime_key";
    private static String DEVICETOKEN_KEY = "devicetoken_key";
    private static String AD_KEY = "ad_key";
    private static String APP_DICT_KEY = "app_dict_key";
    private static final String DOWNLOAD_KEY = "download_key";
    private static final String APP_VERSION_KEY = "app_version_key";

    /***
     * 保存应用信息
     * @param context
     */
    public static void saveAppInfo(Context context, AppInfo app_info) {

        // A null argument is ignored and the previously stored info is kept.
        if (app_info == null) return;
        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(APPINFO_KEY, JsonConverter.toJsonString(app_info));

        editor.commit();
    }

    public static void deleteAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in appinfo_sp: app info, company phone, open time, device token,
        // download flags and version.
        editor.clear();
        editor.commit();

    }

    /***
     * 获取应用信息
     *
     * @param context
     */
    public static AppInfo getAppInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
        AppInfo appInfo = null;
        try {
            String json = sp.getString(APPINFO_KEY, null);
            // Parse failures are swallowed, leaving appInfo null so the fallback below applies.
            appInfo = JsonConverter.parseObjectFromJsonString(json, AppInfo.class);
        } catch (Exception e) {
        }
        // Guarantees a non-null result. When nothing usable is stored, a new AppInfo with a
        // placeholder phone number is returned.
        if (appInfo == null) {
            appInfo = new AppInfo();
            appInfo.setApp_tel("13000000000");
        }
        return appInfo;
    }


    /***
     * 保存工单拨打的电话号码
     * @param context
     * @param companyPhone
     */
    public static void saveCompanyPhone(Context context, CommonTelBean companyPhone) {

        if (companyPhone == null) return;
        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(COMPANY_PHONE_KEY, JsonConverter.toJsonString(companyPhone));

        editor.commit();
    }

    /***
     * 获取工单拨打的公司电话号码
     *
     * @param context
     */
    public static CommonTelBean getCompanyPhone(Context context) {
        // Unlike getAppInfo, this returns null when nothing is stored or parsing fails.
        CommonTelBean companyPhone = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);

            String json = sp.getString(COMPANY_PHONE_KEY, null);

            companyPhone = JsonConverter.parseObjectFromJsonString(json, CommonTelBean.class);
        } catch (Exception e) {
        }
        return companyPhone;
    }


    /***
     * 保存打开app的时间
     * @param context
     * @param openTime
     */
    public static void saveAppOpenTime(Context context, Long openTime) {

        if (openTime == null) return;
        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putLong(OPENTIME_KEY, openTime);

        editor.commit();
    }

    /***
     * 获取打开app的时间
     *
     * @param context
     */
    public static Long getAppOpenTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);

        // The stored value is read but not used; always reports 0.
        sp.getLong(OPENTIME_KEY, 0);
        return 0L;
    }

    /***
     * 保存device_token
     * @param context
     * @param device_token
     */
    public static void saveDeviceToken(Context context, String device_token) {

        // A null token is ignored, so an earlier token is never erased by this method.
        if (device_token == null) return;
        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(DEVICETOKEN_KEY, device_token);

        editor.commit();
    }

    /***
     * 获取device_token
     *
     * @param context
     */
    public static String getDeviceToken(Context context) {
        // Returns "" when no token is stored or reading fails.
        String device_token = "";
        try {
            SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
            device_token = sp.getString(DEVICETOKEN_KEY, "");
        } catch (Exception e) {
        }
        return device_token;
    }


    /***
     * 保存广告是否下载成功 key
     * @param context
     * @param key
     */
    public static void saveIsDownload(Context context, String key) {

        if (key == null) return;
        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Keeps one flag per key by appending the key to the prefix. For example, key "a1" is
        // stored as "download_keya1". Only true is ever written here, and only deleteAll removes
        // these flags.
        editor.putBoolean(DOWNLOAD_KEY + key, true);

        editor.commit();
    }

    /***
     * 获取广告是否下载成功 key
     *
     * @param context
     */
    public static boolean getIsDownload(Context context, String key) {
        boolean isOpen = false;
        try {
            SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
            // Unknown keys read as false. A null key becomes the literal "download_keynull"
            // through string concatenation.
            isOpen = sp.getBoolean(DOWNLOAD_KEY + key, false);
        } catch (Exception e) {
        }
        return isOpen;
    }

    /***
     * 保存App版本号
     * @param context
     * @param version
     */
    public static void saveAppVersion(Context context, int version) {

        SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(APP_VERSION_KEY, version);

        editor.commit();
    }

    /***
     * 获取App版本号
     *
     * @param context
     */
    public static int getAppVersion(Context context) {
        // -1 appears only if reading throws. A missing key yields 0.
        int version = -1;
        try {
            SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
            version = sp.getInt(APP_VERSION_KEY, 0);
        } catch (Exception e) {
        }
        return version;
    }


    /***
     * 判断App版本是否低于最新版本
     * @param context
     * @return
     */
    public static boolean isLatestVersion(Context context) {
        // Returns true only when the stored app_version is strictly newer than
        // RunTimeConstant.APP_VERSION. Any exception thrown while reading, parsing or comparing
        // yields false.
        try {
            SharedPreferences sp = context.getSharedPreferences(APPINFO_SP, Context.MODE_PRIVATE);
            String json = sp.getString(APPINFO_KEY, null);
            AppInfo appInfo = JsonConverter.parseObjectFromJsonString(json, AppInfo.class);
            return VersionUtil.isLatestVersion(context, appInfo.getApp_version());
        } catch (Exception e) {
            return false;
        }
    }
}

package com.cyneto.dyrsjm.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyneto.dyrsjm.BuildConfig;
import com.cyneto.dyrsjm.R;

/**
 * Values of the device, the build and the server settings, filled once by init at process start.
 */
public class RunTimeConstant {
    /** Base URL of the API, a host root ending in "/", from the string resource "host". */
    public static String HOST;
    public static String DEVICE_IMEI;
    public static String DEVICE_ANDROIDID;
    public static String ANDROID_MAC_ID;
    public static String APP_IDENTIFIER;
    public static String SERVER_VERSION = "1";
    public static String APP_VERSION = BuildConfig.VERSION_NAME;
    public static String DEVICE_MODEL = Build.MODEL;
    public static String ROM_NAME = Build.MANUFACTURER;
    public static String ROM_VERSION = Build.DISPLAY;
    public static String OS_NAME = "android";
    public static String OS_VERSION = Build.VERSION.RELEASE;
    public static String APP_NAME;
    /** Server clock minus device clock in ms; 0 while unknown. */
    public static long SYNCH_TIMESTAMP = 0;
    public static String UMENG_APPID = "YOUR_UMENG_APPKEY";
    public static String APP_ID_4_ANALYZE = "YOUR_ANALYZE_APP_ID";

    public static void init(Context context) {
        HOST = context.getString(R.string.host);
        APP_IDENTIFIER = context.getPackageName();
        APP_NAME = context.getString(R.string.app_name);
        DEVICE_ANDROIDID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            DEVICE_IMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            DEVICE_IMEI = null;
        }
        try {
            ANDROID_MAC_ID = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            ANDROID_MAC_ID = null;
        }
    }
}

/*
 * Holds the process-wide networking stack: one OkHttpClient, one Retrofit built on it, and a cache
 * of generated API implementations. The client trusts TLS according to HttpsUtil. It gives
 * CommonParamsInterceptor the same device and login map for headers, query and form body, and it
 * logs traffic through JLog. Callers use getInstance, or getResetInstance after the host may have
 * changed, and then getApi with an interface such as GeneralServiceApi. The RxJava adapter from
 * create() runs each call on the thread that subscribes, so callers choose the scheduler.
 */
package com.cyneto.dyrsjm.net;

import android.content.Context;
import android.text.TextUtils;

import com.baronzhang.retrofit2.converter.FastJsonConverterFactory;
import com.raltetor.base.common.utils.JLog;
import com.raltetor.base.common.utils.NetWorkUtil;
import com.cyneto.dyrsjm.utils.RunTimeConstant;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServerApiManager  {


    /**
     * The adapter lets interface methods return rx Observable instead of Call.
     */
    protected CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    private   Context context;
    private Retrofit retrofit;
    private Map<Class<?>, Object> allApis = new HashMap<>();
    private final OkHttpClient.Builder builder;
    private static volatile ServerApiManager serverApiManager;
    private final OkHttpClient okHttpClient;
    private ServerApiManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // activity or service.
        this.context = context.getApplicationContext();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                JLog.d("ServerApiManager", message, null);
            }
        });
        // BODY level logs the headers and full body of every request and response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The interceptor's three callbacks all return getCommonMap, so the same keys can appear
        // as headers, query parameters and form fields.
        builder = new OkHttpClient.Builder().sslSocketFactory(HttpsUtil.getSSLSocketFactory()).hostnameVerifier(HttpsUtil.getHostnameVerifier()).addInterceptor(new CommonParamsInterceptor() {
            @Override
            public Map<String, String> getHeaderMap() {
                return getCommonMap();
            }

            @Override
            public Map<String, String> getQueryParamMap() {
                return getCommonMap();
            }

            @Override
            public Map<String, String> getFormBodyParamMap() {
                return getCommonMap();
            }
        } )
                .addInterceptor(loggingInterceptor).readTimeout(                15,
                        TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS);
        okHttpClient = builder.build();
        // Retrofit can only be built after okHttpClient exists, because initRetrofit passes that
        // client in.
        initRetrofit(true);
    }


    /**
     * Each call builds a new map, so the timestamp and login state are current when it runs.
     * Device values that are null are left out. user_id and token are left out when empty, for
     * example after logout.
     */
    private Map<String,String> getCommonMap(){
        Map<String,String> map = new HashMap<>();
        if(RunTimeConstant.DEVICE_IMEI != null){
            map.put("imei",RunTimeConstant.DEVICE_IMEI);
        }
        if(RunTimeConstant.DEVICE_ANDROIDID != null){
            map.put("android_id",RunTimeConstant.DEVICE_ANDROIDID);
        }
        if(RunTimeConstant.ANDROID_MAC_ID!= null){
            map.put("wlan_address",RunTimeConstant.ANDROID_MAC_ID);
        }
        if(String.valueOf(System.currentTimeMillis())!= null){
            map.put("timestamp",String.valueOf(System.currentTimeMillis()));
        }
        if(RunTimeConstant.APP_IDENTIFIER!= null){
            map.put("app_identifier",RunTimeConstant.APP_IDENTIFIER);
        }
        if(RunTimeConstant.SERVER_VERSION!= null){
            map.put("app_server_version",RunTimeConstant.SERVER_VERSION);
        }
        if(RunTimeConstant.APP_VERSION!= null){
            map.put("app_version",RunTimeConstant.APP_VERSION);
        }
        // device_uuid is the "imei#androidId" string from ImeiUtils, which substitutes zeros for
        // missing parts.
        if(ImeiUtils.getImeiAndSystem()!= null){
            map.put("device_uuid",ImeiUtils.getImeiAndSystem());
        }
        if(RunTimeConstant.DEVICE_MODEL!= null){
            map.put("device_model",RunTimeConstant.DEVICE_MODEL);
        }
        if(RunTimeConstant.ROM_NAME!= null){
            map.put("system_name",RunTimeConstant.ROM_NAME);
        }

        if(RunTimeConstant.ROM_VERSION!= null){
            map.put("system_version",RunTimeConstant.ROM_VERSION);
        }
        if(RunTimeConstant.OS_NAME!= null){
            map.put("os_name",RunTimeConstant.OS_NAME);
        }
        if(RunTimeConstant.OS_VERSION!= null){

            map.put("os_version",RunTimeConstant.OS_VERSION);
        }
        if(NetWorkUtil.getNetworkType(context)!= null){
            map.put("net_type",NetWorkUtil.getNetworkType(context));
        }
        if(RunTimeConstant.APP_NAME!= null){
            map.put("app_name",RunTimeConstant.APP_NAME);
        }
        // The same MAC value is also sent under wlan_address above.
        if(RunTimeConstant.ANDROID_MAC_ID != null){
            map.put("android_mac_id",RunTimeConstant.ANDROID_MAC_ID);
        }

        if(!TextUtils.isEmpty(LoginUtil.getUserId(context))){
            map.put("user_id",LoginUtil.getUserId(context));
        }
        if(!TextUtils.isEmpty(LoginUtil.getAppToken(context))){
            map.put("token",LoginUtil.getAppToken(context));
        }
        return map;
    }



    /**
     * RunTimeConstant.HOST is read only here, so a changed host takes effect only when Retrofit is
     * rebuilt; the existing OkHttpClient is reused.
     */
    private void initRetrofit(boolean reset) {
        if (retrofit == null || reset) {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(RunTimeConstant.HOST)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();
        }
    }


    /**
     * On an existing instance, this clears the cached APIs and rebuilds Retrofit from the current
     * host. If no instance exists yet, it simply creates one. It is synchronized on the class, the
     * same lock getInstance uses.
     */
    public synchronized static ServerApiManager getResetInstance(  Context context) {
        if (serverApiManager == null) {
            return getInstance(context);
        }
        serverApiManager.reset();
        return serverApiManager;
    }
    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the inner check stops two threads from both constructing one.
     */
    public static ServerApiManager getInstance(  Context context) {
        if (serverApiManager == null) {
            synchronized (ServerApiManager.class) {
                if (serverApiManager == null) {
                    serverApiManager = new ServerApiManager(context);
                }
            }
        }
        return serverApiManager;

    }

    /**
     * The cache must be cleared along with the rebuild; otherwise getApi would keep returning
     * implementations bound to the old Retrofit and host.
     */
    private ServerApiManager reset() {
        allApis.clear();
        initRetrofit(true);
        return this;
    }

    private <T> void putApi(Class<T> type, T api){
        if (type == null)
            throw new NullPointerException("Type is null");
        allApis.put(type, api);
    }

    /**
     * A cache miss gives null from type.cast, so the implementation is created from the current
     * Retrofit and stored. Later calls with the same interface return that same object until
     * reset.
     */
    public <T>T getApi(Class<T> type) {
        T api = null;
        try {
            api = type.cast(allApis.get(type));
        } catch (Exception e) {
            JLog.e("ServerApiManager#getBiz:", e.toString());
        }
        if (api == null) {
            api = retrofit.create(type);
            putApi(type, api);
        }
        return api;
    }



}

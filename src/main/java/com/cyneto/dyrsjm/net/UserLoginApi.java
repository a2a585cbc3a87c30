/*
 * Declares the Retrofit endpoints for user accounts: login, registration, password reset, phone
 * binding, profile data, image upload and push logout. Like GeneralServiceApi, each method returns
 * a cold rx Observable of BaseResponse and is obtained through ServerApiManager.getApi. Login,
 * fast registration and fast login return a LoginResult; most other calls return a raw
 * BaseResponse.
 */
package com.cyneto.dyrsjm.net;

import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.LoginResult;
import com.cyneto.dyrsjm.bean.UploadPhotoBean;
import com.cyneto.dyrsjm.bean.User;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserLoginApi {
    @FormUrlEncoded
    @POST("api/app/find/pwd")
    Observable<BaseResponse> doFindPwd(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/update/pwd")
    Observable<BaseResponse> doUpdataPwd(@FieldMap RequestParams params);

    /**
     * Logout takes a plain Map rather than RequestParams, and so do the code request and push
     * logout calls.
     */
    @FormUrlEncoded
    @POST("api/app/login/out")
    Observable<BaseResponse> doLogout(@FieldMap Map<String,String> map);

    /**
     * Login and both fast flows decode into the same LoginResult type.
     */
    @FormUrlEncoded
    @POST("api/app/login")
    Observable<BaseResponse<LoginResult>> doLogin(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/register")
    Observable<BaseResponse<LoginResult>> doFastRegister(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/fast/login")
    Observable<BaseResponse<LoginResult>> doFastLogin(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/user/set/phone/pwd")
    Observable<BaseResponse> doBindPhoneAndPwd(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/user/bind/phone")
    Observable<BaseResponse> doBindPhone(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/user/update/password")
    Observable<BaseResponse> doResetPwd(@FieldMap RequestParams params);

    @GET("api/app/userinfo")
    Observable<BaseResponse<User>> getUserInfo(@QueryMap RequestParams params);

    /**
     * This requests a verification code; only the outcome comes back, not the code itself.
     */
    @FormUrlEncoded
    @POST("api/app/sendcode")
    Observable<BaseResponse> getTelcode(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST("api/app/user/update/info")
    Observable<BaseResponse> submitUserInfo(@FieldMap RequestParams params);

    /**
     * A multipart upload: each PartMap entry is sent as a named part with its own RequestBody,
     * next to one prebuilt file part. The response lists one UploadPhotoBean per stored image.
     */
    @Multipart
    @POST("api/app/upload")
    Observable<BaseResponse<List<UploadPhotoBean>>> uploadImg(@PartMap Map<String, RequestBody> imgs,
                                                              @Part MultipartBody.Part file0);


    /**
     * The annotation order differs from the other methods, which has no effect: Retrofit still
     * treats this as a form-encoded POST.
     */
    @POST("api/app/user_push_out")
    @FormUrlEncoded
    Observable<BaseResponse> logoutPushOut(@FieldMap Map<String,String> map);
}

/*
 * Declares the Retrofit endpoints for the app's general content: home and list data, help and
 * recommended articles, company profile records, city lists, tender bids, contact details and
 * version checks. Each method returns a cold rx Observable, so no request is sent until something
 * subscribes. Each response body is parsed into a BaseResponse: typed where data comes back, raw
 * where the call only reports an outcome. GET methods send their map as query parameters, and
 * form-encoded POST methods send it as body fields. Implementations come from
 * ServerApiManager.getApi, so relative paths resolve against the host that manager's Retrofit was
 * built with.
 */
package com.cyneto.dyrsjm.net;

import com.cyneto.dyrsjm.bean.AppVersionBean;
import com.cyneto.dyrsjm.bean.BaseCompanyInfoListResponseData;
import com.cyneto.dyrsjm.bean.BaseListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.Bid;
import com.cyneto.dyrsjm.bean.BrandMarketBean;
import com.cyneto.dyrsjm.bean.BusinessInfoBean;
import com.cyneto.dyrsjm.bean.CategoryBean;
import com.cyneto.dyrsjm.bean.CheckReportBean;
import com.cyneto.dyrsjm.bean.City;
import com.cyneto.dyrsjm.bean.CommonTelBean;
import com.cyneto.dyrsjm.bean.CompanyAddressListInfo;
import com.cyneto.dyrsjm.bean.CompanyBasicInfo;
import com.cyneto.dyrsjm.bean.CompanyConfig;
import com.cyneto.dyrsjm.bean.CompanyContactBean;
import com.cyneto.dyrsjm.bean.CompanyId;
import com.cyneto.dyrsjm.bean.CompanyIndexItem;
import com.cyneto.dyrsjm.bean.DemandItemBean;
import com.cyneto.dyrsjm.bean.EmailWxBean;
import com.cyneto.dyrsjm.bean.FileInfo;
import com.cyneto.dyrsjm.bean.IndexBean;
import com.cyneto.dyrsjm.bean.ItemHelpCenterBean;
import com.cyneto.dyrsjm.bean.QualificationBean;
import com.cyneto.dyrsjm.bean.Tender;
import com.cyneto.dyrsjm.bean.TenderInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface GeneralServiceApi {


    /**
     * Every entry in the RequestParams becomes a URL query parameter, so only string keys and
     * values can be sent.
     */
    @GET("api/app/index")
    Observable<BaseResponse<IndexBean>> getIndexData(@QueryMap RequestParams params);



    /**
     * The paged cooperation list decodes into the same DemandItemBean list wrapper as appSearch,
     * so both results have one shape.
     */
    @GET("api/app/cooperation/list")
    Observable<BaseResponse<BaseListResponseData<DemandItemBean>>> getDemandListData(@QueryMap RequestParams params);
    /**
     * Search takes a plain Map instead of RequestParams, so callers may pass any Map
     * implementation; each entry becomes a form field.
     */
    @FormUrlEncoded
    @POST("api/app/search")
    Observable<BaseResponse<BaseListResponseData<DemandItemBean>>> appSearch(@FieldMap Map<String,String> map);
    /**
     * Help articles come back in the generic paged wrapper, the same element type that
     * getRecommendList uses.
     */
    @GET("api/app/help")
    Observable<BaseResponse<BaseListResponseData<ItemHelpCenterBean>>> getHelpList(@QueryMap RequestParams params);

    @GET("api/app/company/config")
    Observable<BaseResponse<CompanyConfig>> getCompanyConfig(@QueryMap RequestParams params);

    /**
     * The qualification, category, report and contact lists use BaseCompanyInfoListResponseData
     * rather than BaseListResponseData, so they are read through a different wrapper.
     */
    @GET("api/app/company/qualification/list")
    Observable<BaseResponse<BaseCompanyInfoListResponseData<QualificationBean>>> getCompanyQualification(@QueryMap RequestParams params);

    /**
     * The raw BaseResponse binds no data type, so callers can read only what BaseResponse itself
     * declares.
     */
    @FormUrlEncoded
    @POST("api/app/company/qualification/add")
    Observable<BaseResponse> doSubmitQualification(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/qualification/del")
    Observable<BaseResponse> delQualificationPhoto(@FieldMap RequestParams params);

    @GET("api/app/company/info")
    Observable<BaseResponse<CompanyBasicInfo>> getCompanyInfo(@QueryMap RequestParams params);

    /**
     * Company creation is the only company write here that returns data: a CompanyId. The edit
     * calls next to it return a raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("api/app/company/info/add")
    Observable<BaseResponse<CompanyId>> submitCompanyInfo(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/info/edit")
    Observable<BaseResponse> saveCompanyBasicInfo(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/desc/edit")
    Observable<BaseResponse> submitCompanySimple(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/license/edit")
    Observable<BaseResponse> submitLicenseEdit(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/category/edit")
    Observable<BaseResponse> submitCategoryEdit(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/info/detail/add")
    Observable<BaseResponse> submitCompanyDetail(@FieldMap RequestParams params);

    /**
     * Cities come back as a bare List inside BaseResponse, with no paging wrapper.
     */
    @GET("api/app/city/list")
    Observable<BaseResponse<List<City>>> getCityList(@QueryMap RequestParams params);

    @GET("api/app/company/category/list")
    Observable<BaseResponse<BaseCompanyInfoListResponseData<CategoryBean>>> getCategoryList(@QueryMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/category/add")
    Observable<BaseResponse> submitCategoryAdd(@FieldMap RequestParams params);

    /**
     * The brand and business lists decode into single beans instead of list wrappers.
     */
    @GET("api/app/company/brand/list")
    Observable<BaseResponse<BrandMarketBean>> getCompanyBrandList(@QueryMap RequestParams params);

    @GET("api/app/company/business/list")
    Observable<BaseResponse<BusinessInfoBean>> getCompanyBusinessList(@QueryMap RequestParams params);

    @GET("api/app/company/report/list")
    Observable<BaseResponse<BaseCompanyInfoListResponseData<CheckReportBean>>> getCompanyReportList(@QueryMap RequestParams params);

    @GET("api/app/company/contacts/list")
    Observable<BaseResponse<BaseCompanyInfoListResponseData<CompanyContactBean>>> getCompanyContactsList(@QueryMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/brand/add")
    Observable<BaseResponse> addCompanyBrand(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/business/add")
    Observable<BaseResponse> addCompanyBusiness(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/report/add")
    Observable<BaseResponse> addCompanyReport(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/contacts/add")
    Observable<BaseResponse> addCompanyContacts(@FieldMap RequestParams params);

    /**
     * Like appSearch, this takes a plain Map rather than RequestParams.
     */
    @FormUrlEncoded
    @POST("api/app/add_user_push")
    Observable<BaseResponse> uploadUserPush(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST("api/app/user/feedback")
    Observable<BaseResponse> submitSuggestion(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/report/del")
    Observable<BaseResponse> deletePhoto(@FieldMap RequestParams params);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment in the base URL. Paths written without it are appended to the base URL.
     */
    @FormUrlEncoded
    @POST("/api/app/company/apply/add")
    Observable<BaseResponse> doSubmitApplyAdd(@FieldMap RequestParams params);

    /**
     * The about page and article details both decode into TenderInfo, the same type the bid detail
     * calls use.
     */
    @GET("api/app/about")
    Observable<BaseResponse<TenderInfo>> getAboutUs(@QueryMap RequestParams params);


    @GET("api/app/article/info")
    Observable<BaseResponse<TenderInfo>> getArticleInfo(@QueryMap RequestParams params);

    @GET("api/app/company/address/list")
    Observable<BaseResponse<CompanyAddressListInfo>> getCompanyAddressList(@QueryMap RequestParams params);


    @FormUrlEncoded
    @POST("api/app/company/address/edit")
    Observable<BaseResponse> editCompanyAddress(@FieldMap RequestParams params);

    @FormUrlEncoded
    @POST("api/app/company/contacts/edit")
    Observable<BaseResponse> editCompanyContacts(@FieldMap RequestParams params);

    /**
     * The company index comes back as a bare List with no paging wrapper.
     */
    @GET("api/app/company/index")
    Observable<BaseResponse<List<CompanyIndexItem>>> getCompanyIndex(@QueryMap RequestParams params);


    /**
     * This posts to the same feedback path as submitSuggestion. Here the path has a leading slash,
     * so it resolves from the host root.
     */
    @FormUrlEncoded
    @POST("/api/app/user/feedback")
    Observable<BaseResponse> feedback(@FieldMap RequestParams params);


    /**
     * All the tender home and bid endpoints below, apart from the price template call, are rooted
     * at the host with a leading slash.
     */
    @GET("/api/app/home/bid")
    Observable<BaseResponse<BaseListResponseData<Bid>>> getTenderHomeBid(@QueryMap RequestParams params);

    @GET("/api/app/home/usermessagelist")
    Observable<BaseResponse<BaseListResponseData<Tender>>> getTenderHomeMessagelist(@QueryMap RequestParams params);

    @GET("/api/app/bid/info")
    Observable<BaseResponse<TenderInfo>> getTenderBidInfo(@QueryMap RequestParams params);

    /**
     * Bid attachment files come back in the paged wrapper.
     */
    @GET("/api/app/bid/infofile")
    Observable<BaseResponse<BaseListResponseData<FileInfo>>> getTenderBidInfofile(@QueryMap RequestParams params);
    /**
     * The price templates come back as a bare FileInfo list, and this path is relative to the base
     * URL.
     */
    @GET("api/app/project_price_tpl")
    Observable<BaseResponse<List<FileInfo>>> getTenderBidInfofileTpl(@QueryMap RequestParams params);
    @GET("/api/app/bid/list")
    Observable<BaseResponse<BaseListResponseData<Tender>>> getTenderBidList(@QueryMap RequestParams params);

    @GET("/api/app/bid/win")
    Observable<BaseResponse<BaseListResponseData<Tender>>> getTenderBidWin(@QueryMap RequestParams params);

    @GET("/api/app/bid/openinglist")
    Observable<BaseResponse<BaseListResponseData<Tender>>> getTenderBidOpeninglist(@QueryMap RequestParams params);

    /**
     * Submitting a bid returns only a raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("/api/app/bid/setbid")
    Observable<BaseResponse> submitTenderBidSetbid(@FieldMap RequestParams params);

    @GET("/api/app/bid/winoropenbidinfo")
    Observable<BaseResponse<TenderInfo>> getTenderWinOrOpenBidInfo(@QueryMap RequestParams params);

    @GET("api/app/email/wx")
    Observable<BaseResponse<EmailWxBean>> getEmailWx(@QueryMap RequestParams params);

    @GET("api/app/tel")
    Observable<BaseResponse<CommonTelBean>> getCommonTel(@QueryMap RequestParams params);

    /**
     * Version information is requested with query parameters only; the caller decides what to do
     * with the AppVersionBean.
     */
    @GET("api/app/appversions")
    Observable<BaseResponse<AppVersionBean>> getAppVersions(@QueryMap RequestParams params);


    @GET("api/app/recommend/list")
    Observable<BaseResponse<BaseListResponseData<ItemHelpCenterBean>>> getRecommendList(@QueryMap RequestParams params);

}

/*
 * Gives screens one shared entry point for the GeneralServiceApi requests: each public method gets
 * an Observable from the api proxy and passes it, with an observer, to call, which handles the
 * threading. Most methods hand the caller's observer straight through. Those without a params
 * argument send an empty RequestParams. getCompanyConfig and uploadUserPush build their own
 * observers instead: the first saves the options and then runs a callback, the second only logs.
 * getInstance makes the one instance lazily, and its api proxy is fetched once in the constructor
 * and shared by every request.
 */
package com.cyneto.dyrsjm.net;

import android.content.Context;

import com.raltetor.base.common.utils.JLog;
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
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every request of GeneralServiceApi, each under the name of its Api method. Screens fire several
 * at once, so no request cancels another.
 */
public class GeneralServiceBiz extends BaseBiz {
    /**
     * Proxy from ServerApiManager, set only in the constructor; every request method goes through
     * it.
     */
    private GeneralServiceApi api;
    /**
     * Process-wide instance; once set, getInstance returns it whatever context later callers pass.
     */
    private static GeneralServiceBiz singleton;

    private GeneralServiceBiz(Context context) {
        // The context field read later in getCompanyConfig is not declared here; it comes from
        // BaseBiz, which receives this context.
        super(context);
        api = ServerApiManager.getInstance(context).getApi(GeneralServiceApi.class);
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each building one. The first caller's context is the one
     * kept.
     */
    public static GeneralServiceBiz getInstance(Context context) {
        if (singleton == null) {
            synchronized (GeneralServiceBiz.class) {
                if (singleton == null) {
                    singleton = new GeneralServiceBiz(context);
                }
            }
        }
        return singleton;
    }

    /**
     * Runs the request on io and calls the observer on the main thread.
     */
    private <T> void call(Observable<T> observable, Observer<? super T> observer) {
        // subscribeOn moves the request onto the io pool, so the caller's thread is not blocked.
        // observeOn delivers onNext, onCompleted and onError on the main thread, so observers may
        // touch views. unsubscribeOn keeps the work of tearing the subscription down on io as
        // well.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * getIndexData and getDemandListData take RequestParams built by the caller; the paging or
     * filter fields they carry are not checked here.
     */
    public void getIndexData(RequestParams params, Observer<BaseResponse<IndexBean>> observer) {
        call(api.getIndexData(params), observer);
    }

    public void getDemandListData(RequestParams params, Observer<BaseResponse<BaseListResponseData<DemandItemBean>>> observer) {
        call(api.getDemandListData(params), observer);
    }

    /**
     * Unlike its neighbours, this takes a plain map of fields rather than RequestParams and passes
     * it to the api as is.
     */
    public void appSearch(Map<String, String> params, Observer<BaseResponse<BaseListResponseData<DemandItemBean>>> observer) {
        call(api.appSearch(params), observer);
    }

    public void getHelpList(RequestParams params, Observer<BaseResponse<BaseListResponseData<ItemHelpCenterBean>>> observer) {
        call(api.getHelpList(params), observer);
    }

    /**
     * Fetches the company option lists and saves them with CompanyConfigSpUtil before onSaved runs;
     * onSaved may be null.
     */
    public void getCompanyConfig(final Runnable onSaved) {
        // An empty RequestParams is sent because the config needs no fields from the caller; the
        // observer is built here rather than passed in.
        call(api.getCompanyConfig(new RequestParams()), new Observer<BaseResponse<CompanyConfig>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failure is only logged: nothing is saved and onSaved does not run, so a caller
                // waiting on it hears nothing.
                JLog.e("getCompanyConfig", e.toString());
            }

            @Override
            public void onNext(BaseResponse<CompanyConfig> response) {
                // The constant is on the left, so a null code just fails the test. Any code other
                // than RESPONSE_OK saves nothing and skips onSaved.
                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    // Saving comes first, so onSaved, which runs here on the main thread, already
                    // reads the new lists from CompanyConfigSpUtil.
                    CompanyConfigSpUtil.saveCompanyConfigList(context, response.getData());
                    if (onSaved != null) {
                        onSaved.run();
                    }
                }
            }
        });
    }

    /**
     * Calls with no params argument, such as this one, send an empty RequestParams.
     */
    public void getCompanyQualification(Observer<BaseResponse<BaseCompanyInfoListResponseData<QualificationBean>>> observer) {
        call(api.getCompanyQualification(new RequestParams()), observer);
    }

    public void doSubmitQualification(RequestParams params, Observer<BaseResponse> observer) {
        call(api.doSubmitQualification(params), observer);
    }

    public void delQualificationPhoto(RequestParams params, Observer<BaseResponse> observer) {
        call(api.delQualificationPhoto(params), observer);
    }

    public void getCompanyInfo(Observer<BaseResponse<CompanyBasicInfo>> observer) {
        call(api.getCompanyInfo(new RequestParams()), observer);
    }

    public void submitCompanyInfo(RequestParams params, Observer<BaseResponse<CompanyId>> observer) {
        call(api.submitCompanyInfo(params), observer);
    }

    public void saveCompanyBasicInfo(RequestParams params, Observer<BaseResponse> observer) {
        call(api.saveCompanyBasicInfo(params), observer);
    }

    public void submitCompanySimple(RequestParams params, Observer<BaseResponse> observer) {
        call(api.submitCompanySimple(params), observer);
    }

    public void submitLicenseEdit(RequestParams params, Observer<BaseResponse> observer) {
        call(api.submitLicenseEdit(params), observer);
    }

    public void submitCategoryEdit(RequestParams params, Observer<BaseResponse> observer) {
        call(api.submitCategoryEdit(params), observer);
    }

    public void submitCompanyDetail(RequestParams params, Observer<BaseResponse> observer) {
        call(api.submitCompanyDetail(params), observer);
    }

    /**
     * City data arrives as a bare List, not wrapped in a list response type like the paged lists.
     */
    public void getCityList(RequestParams params, Observer<BaseResponse<List<City>>> observer) {
        call(api.getCityList(params), observer);
    }

    public void getCategoryList(RequestParams params, Observer<BaseResponse<BaseCompanyInfoListResponseData<CategoryBean>>> observer) {
        call(api.getCategoryList(params), observer);
    }

    public void submitCategoryAdd(RequestParams params, Observer<BaseResponse> observer) {
        call(api.submitCategoryAdd(params), observer);
    }

    public void getCompanyBrandList(Observer<BaseResponse<BrandMarketBean>> observer) {
        call(api.getCompanyBrandList(new RequestParams()), observer);
    }

    public void getCompanyBusinessList(Observer<BaseResponse<BusinessInfoBean>> observer) {
        call(api.getCompanyBusinessList(new RequestParams()), observer);
    }

    public void getCompanyReportList(Observer<BaseResponse<BaseCompanyInfoListResponseData<CheckReportBean>>> observer) {
        call(api.getCompanyReportList(new RequestParams()), observer);
    }

    public void getCompanyContactsList(Observer<BaseResponse<BaseCompanyInfoListResponseData<CompanyContactBean>>> observer) {
        call(api.getCompanyContactsList(new RequestParams()), observer);
    }

    public void addCompanyBrand(RequestParams params, Observer<BaseResponse> observer) {
        call(api.addCompanyBrand(params), observer);
    }

    public void addCompanyBusiness(RequestParams params, Observer<BaseResponse> observer) {
        call(api.addCompanyBusiness(params), observer);
    }

    public void addCompanyReport(RequestParams params, Observer<BaseResponse> observer) {
        call(api.addCompanyReport(params), observer);
    }

    public void addCompanyContacts(RequestParams params, Observer<BaseResponse> observer) {
        call(api.addCompanyContacts(params), observer);
    }

    /**
     * Uploads the push token; the result is only logged.
     */
    public void uploadUserPush(String deviceToken) {
        // The token goes in a hand-built map under the key device_token rather than in
        // RequestParams.
        Map<String, String> map = new HashMap<>();
        map.put("device_token", deviceToken);
        // The observer is built here, so callers get no callback and cannot tell whether the
        // upload succeeded.
        call(api.uploadUserPush(map), new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                JLog.e("uploadUserPush", e.toString());
            }

            @Override
            public void onNext(BaseResponse response) {
                // Logs the response code whatever it is; a failing code is handled no differently
                // from success.
                JLog.v("uploadUserPush", response.getCode());
            }
        });
    }

    public void submitSuggestion(RequestParams params, Observer<BaseResponse> observer) {
        call(api.submitSuggestion(params), observer);
    }

    public void deletePhoto(RequestParams params, Observer<BaseResponse> observer) {
        call(api.deletePhoto(params), observer);
    }

    public void doSubmitApplyAdd(RequestParams params, Observer<BaseResponse> observer) {
        call(api.doSubmitApplyAdd(params), observer);
    }

    public void getAboutUs(RequestParams params, Observer<BaseResponse<TenderInfo>> observer) {
        call(api.getAboutUs(params), observer);
    }

    public void getArticleInfo(RequestParams params, Observer<BaseResponse<TenderInfo>> observer) {
        call(api.getArticleInfo(params), observer);
    }

    public void getCompanyAddressList(Observer<BaseResponse<CompanyAddressListInfo>> observer) {
        call(api.getCompanyAddressList(new RequestParams()), observer);
    }

    public void editCompanyAddress(RequestParams params, Observer<BaseResponse> observer) {
        call(api.editCompanyAddress(params), observer);
    }

    public void editCompanyContacts(RequestParams params, Observer<BaseResponse> observer) {
        call(api.editCompanyContacts(params), observer);
    }

    /**
     * BaseResponse is used raw here, so no data type is declared for the company index.
     */
    public void getCompanyIndex(Observer<BaseResponse> observer) {
        call(api.getCompanyIndex(new RequestParams()), observer);
    }

    public void feedback(RequestParams params, Observer<BaseResponse> observer) {
        call(api.feedback(params), observer);
    }

    /**
     * Bid lists and tender message lists share BaseListResponseData but carry different item
     * types, Bid versus Tender.
     */
    public void getTenderHomeBid(RequestParams params, Observer<BaseResponse<BaseListResponseData<Bid>>> observer) {
        call(api.getTenderHomeBid(params), observer);
    }

    public void getTenderHomeMessagelist(RequestParams params, Observer<BaseResponse<BaseListResponseData<Tender>>> observer) {
        call(api.getTenderHomeMessagelist(params), observer);
    }

    /**
     * getTenderBidInfo, getTenderWinOrOpenBidInfo, getAboutUs and getArticleInfo all decode into
     * TenderInfo.
     */
    public void getTenderBidInfo(RequestParams params, Observer<BaseResponse<TenderInfo>> observer) {
        call(api.getTenderBidInfo(params), observer);
    }

    public void getTenderBidInfofile(RequestParams params, Observer<BaseResponse<BaseListResponseData<FileInfo>>> observer) {
        call(api.getTenderBidInfofile(params), observer);
    }

    /**
     * The template files come back as a bare List of FileInfo. This differs from
     * getTenderBidInfofile above, whose files are wrapped in BaseListResponseData.
     */
    public void getTenderBidInfofileTpl(RequestParams params, Observer<BaseResponse<List<FileInfo>>> observer) {
        call(api.getTenderBidInfofileTpl(params), observer);
    }

    public void getTenderBidList(RequestParams params, Observer<BaseResponse<BaseListResponseData<Tender>>> observer) {
        call(api.getTenderBidList(params), observer);
    }

    public void getTenderBidWin(RequestParams params, Observer<BaseResponse<BaseListResponseData<Tender>>> observer) {
        call(api.getTenderBidWin(params), observer);
    }

    public void getTenderBidOpeninglist(RequestParams params, Observer<BaseResponse<BaseListResponseData<Tender>>> observer) {
        call(api.getTenderBidOpeninglist(params), observer);
    }

    public void submitTenderBidSetbid(RequestParams params, Observer<BaseResponse> observer) {
        call(api.submitTenderBidSetbid(params), observer);
    }

    public void getTenderWinOrOpenBidInfo(RequestParams params, Observer<BaseResponse<TenderInfo>> observer) {
        call(api.getTenderWinOrOpenBidInfo(params), observer);
    }

    public void getEmailWx(RequestParams params, Observer<BaseResponse<EmailWxBean>> observer) {
        call(api.getEmailWx(params), observer);
    }

    public void getCommonTel(RequestParams params, Observer<BaseResponse<CommonTelBean>> observer) {
        call(api.getCommonTel(params), observer);
    }

    public void getAppVersions(RequestParams params, Observer<BaseResponse<AppVersionBean>> observer) {
        call(api.getAppVersions(params), observer);
    }

    /**
     * Recommendations reuse the help-center item type ItemHelpCenterBean, the same as getHelpList.
     */
    public void getRecommendList(RequestParams params, Observer<BaseResponse<BaseListResponseData<ItemHelpCenterBean>>> observer) {
        call(api.getRecommendList(params), observer);
    }
}

/*
 * Collects a company's type, nature, address, optional city and optional website, then submits
 * them. Type and nature are picked from a bottom list dialog filled from the cached company
 * config. The city comes from a location picker whose JSON result arrives in onActivityResult.
 * Text watchers on the type, nature and address fields keep the next button enabled only while all
 * three hold text. The button sends the values through GeneralServiceBiz, and the response code
 * decides whether to move on to category management, force a new login or only show a message.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.raltetor.base.common.utils.JsonConverter;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.City;
import com.cyneto.dyrsjm.bean.CompanyConfig;
import com.cyneto.dyrsjm.callback.OnEditTextWacter;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.RequestUtil;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMCompanyInfoItemView;
import com.cyneto.dyrsjm.views.JMDialogFragmentBottomList;
import com.cyneto.dyrsjm.widget.selectcity.SelectLocationActivity;

import rx.Observer;

/**
 * 企业信息主页
 */

public class CompanyInfoActivity extends AppBaseActivity implements OnEditTextWacter {

    /**
     * Starts the form with a plain intent that carries no extras, so nothing is prefilled from the
     * caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        context.startActivity(intent);
    }

    private HeadView headView;
    private JMCompanyInfoItemView jmCompanyType;
    private JMCompanyInfoItemView jmCompanyProperty;
    private JMCompanyInfoItemView jmCompanyAddress;
    private JMCompanyInfoItemView jmCompanyCity;
    private JMCompanyInfoItemView jmOfficalWebsiteAddress;
    private JMBottomButtonView jmNextStep;
    private JMDialogFragmentBottomList jmDialogFragmentBottomList;
    private CompanyConfig companyConfig;
    /**
     * Records which field opened the shared dialog, COMPANY_TYPE or COMPANY_PROPERTY, so the
     * select callback knows where to store the choice. It stays zero until one of those fields is
     * tapped.
     */
    private int clickItem;

    private static final int COMPANY_TYPE = 1;//企业类型
    private static final int COMPANY_PROPERTY = 2;//企业性质
    /**
     * Holds the id of the chosen item, set only by the dialog callback. The field shows the label,
     * while this id is the value that is sent.
     */
    private String companyTypeId;
    private String companyNature;//企业性质
    /**
     * Stays null until a city is picked. While it is null, city_id is left out of the request.
     */
    private String cityId;//城市id
    private NestedScrollView nestScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        // initParam runs before initViews so that companyConfig is already assigned when any click
        // handler reads it.
        initParam();
        initViews();
    }

    /**
     * Config is read from the local cache through CompanyConfigSpUtil. When absent it is fetched
     * and re-read from the cache in the callback, so it stays empty until that callback runs.
     */
    private void initParam() {
        companyConfig = CompanyConfigSpUtil.getCompanyConfig(CompanyInfoActivity.this);
        if (null == companyConfig) {
            companyConfig = new CompanyConfig();
            GeneralServiceBiz.getInstance(this).getCompanyConfig(new Runnable() {
                @Override
                public void run() {
                    companyConfig = CompanyConfigSpUtil.getCompanyConfig(CompanyInfoActivity.this);
                }
            });
        }
    }

    private void initHeadView() {
        headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitle("企业信息");
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                CompanyInfoActivity.this.finish();
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void initViews() {
        initHeadView();
        nestScrollView = (NestedScrollView) findViewById(R.id.nest_scroll_view);
        jmCompanyType = (JMCompanyInfoItemView) findViewById(R.id.jm_company_type);//企业类型
        jmCompanyProperty = (JMCompanyInfoItemView) findViewById(R.id.jm_company_property);//企业性质
        jmCompanyAddress = (JMCompanyInfoItemView) findViewById(R.id.jm_company_address);//企业地址
        jmCompanyCity = (JMCompanyInfoItemView) findViewById(R.id.jm_company_city);//企业城市
        jmOfficalWebsiteAddress = (JMCompanyInfoItemView) findViewById(R.id.jm_offical_website_address);//官方网址
        jmNextStep = (JMBottomButtonView) findViewById(R.id.jm_next_step);//下一步按钮

        // Only these three fields get the watcher, so edits to the city or website never change
        // the button state. onAfterTextChanged rechecks all three fields on every change.
        jmCompanyType.addOnEditTextWacter(CompanyInfoActivity.this);
        jmCompanyProperty.addOnEditTextWacter(CompanyInfoActivity.this);
        jmCompanyAddress.addOnEditTextWacter(CompanyInfoActivity.this);
        jmCompanyType.setOnClickListener(onClickListener);
        jmCompanyProperty.setOnClickListener(onClickListener);
        jmCompanyCity.setOnClickListener(onClickListener);
        // Starts disabled because the watched fields start empty. Only onAfterTextChanged turns it
        // back on.
        jmNextStep.setEnable(false);
        jmNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCompanyInfoDetail();
            }
        });

        // One dialog instance serves both pickers. The click handler swaps its items before each
        // show and sets clickItem to route the result.
        jmDialogFragmentBottomList = new JMDialogFragmentBottomList();
        jmDialogFragmentBottomList.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String item, String id) {
                // A clickItem other than these two still dismisses the dialog without storing
                // anything.
                if (clickItem == COMPANY_TYPE) {
                    // The label is shown in the field, and the id is kept separately for
                    // submission.
                    jmCompanyType.setEtItemContent(item);
                    companyTypeId = id;
                } else if (clickItem == COMPANY_PROPERTY) {
                    jmCompanyProperty.setEtItemContent(item);
                    companyNature = id;
                }
                jmDialogFragmentBottomList.dismiss();
            }

            @Override
            public void clickCancel() {
                jmDialogFragmentBottomList.dismiss();
            }
        });

    }

    @Override
    public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onAfterTextChanged(Editable s) {
        // Each check must pass to reach the enable. For example, type and nature filled with an
        // empty address falls through to the disable below.
        if (!TextUtils.isEmpty(jmCompanyType.getEtItemContent())) {
            if (!TextUtils.isEmpty(jmCompanyProperty.getEtItemContent())) {
                if (!TextUtils.isEmpty(jmCompanyAddress.getEtItemContent())) {
                    jmNextStep.setEnable(true);
                    return;
                }
            }
        }

        jmNextStep.setEnable(false);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jm_company_type:
                    // The items come from companyConfig, which can still be the empty placeholder
                    // if the config fetch has not called back yet.
                    jmDialogFragmentBottomList.setConfigItems(companyConfig.getCompany_type_config());
                    // isAdded stops the same fragment from being shown twice when the field is
                    // tapped again while the dialog is attached, which the fragment manager would
                    // reject.
                    if (!jmDialogFragmentBottomList.isAdded())
                        jmDialogFragmentBottomList.show(getSupportFragmentManager(), "dialog");
                    clickItem = COMPANY_TYPE;
                    break;

                case R.id.jm_company_property:
                    jmDialogFragmentBottomList.setConfigItems(companyConfig.getCompany_nature_config());
                    if (!jmDialogFragmentBottomList.isAdded())
                        jmDialogFragmentBottomList.show(getSupportFragmentManager(), "dialog");
                    clickItem = COMPANY_PROPERTY;
                    break;
                case R.id.jm_company_city:
                    // Passes the current city text so the picker knows the present choice. The
                    // picked city comes back through onActivityResult.
                    SelectLocationActivity.startActivityForResult(CompanyInfoActivity.this, "single_selection", jmCompanyCity.getEtItemContent());
                    break;
            }
        }
    };

    /**
     * 提交企业信息
     */
    private void submitCompanyInfoDetail() {
        // The loading dialog is closed in onCompleted on success and in onError on failure.
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);
        RequestParams requestParams = new RequestParams();
        // These are the ids stored by the dialog callback, not the labels shown in the fields.
        requestParams.put("company_type", companyTypeId);
        requestParams.put("company_nature", companyNature);
        requestParams.put("company_address", jmCompanyAddress.getEtItemContent());
        if (cityId != null) {
            requestParams.put("city_id", cityId);
        }

        /**
         * 企业网址如果为空移除该参数
         */
        if (!TextUtils.isEmpty(jmOfficalWebsiteAddress.getEtItemContent())) {
            requestParams.put("company_website", jmOfficalWebsiteAddress.getEtItemContent());
        } else {
            // Removes any website key, so an empty field sends no company_website entry at all
            // rather than an empty value.
            requestParams.remove("company_website");
        }
        GeneralServiceBiz.getInstance(this).submitCompanyDetail(requestParams, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyInfoActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse t) {
                // 1000 and 2001 take the same path: open category management with CATEGORY_ADD,
                // refresh the cached user and close this form. 1004 shows the message and forces a
                // new login.
                // Any other code only shows the description and leaves the form open.
                if (Constants.RESPONSE_OK.equals(t.getCode())) {
                    ManageCategoryActivity.startActivity(CompanyInfoActivity.this, ManageCategoryActivity.CATEGORY_ADD);
                    RequestUtil.getRequestUtil().requestUserInfo(CompanyInfoActivity.this, null);
                    finish();
                } else if (Constants.RESPONSE_4_COMPANY_APPLY.equals(t.getCode())) {
                    ManageCategoryActivity.startActivity(CompanyInfoActivity.this, ManageCategoryActivity.CATEGORY_ADD);
                    RequestUtil.getRequestUtil().requestUserInfo(CompanyInfoActivity.this, null);
                    finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(t.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), t.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), t.getDescription());
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A null data intent leaves both cityId and the visible city text unchanged.
            case Constants.SELECT_CITY_REQUEST:
                if (data != null) {
                    String city = data.getStringExtra("city");
                    // The city extra holds a City as JSON. Its id goes into cityId for the
                    // request, and its name goes into the visible field.
                    City cityObj = JsonConverter.parseObjectFromJsonString(city, City.class);
                    cityId = cityObj.getCity_id();
                    jmCompanyCity.setEtItemContent(cityObj.getCity_name());
                }
                break;

        }
    }
}

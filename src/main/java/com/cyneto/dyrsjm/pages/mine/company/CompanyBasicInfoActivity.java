/*
 * Loads a company's basic profile from the service, shows each field with its review status, and
 * lets the user edit and resubmit the fields that are not yet approved. Picker choices (type,
 * nature, staff count) and the city screen store ids in company_type, company_nature, total_stuff
 * and cityId, and these ids are sent in place of the names the views show; a license upload stores
 * its URL in licenseUrl. Text changes and upload events re-check whether save is enabled. Saving
 * puts all values into one shared RequestParams, posts it, and on success sends an
 * OnUpdateCompanyIndexStatus event and closes. initParams must run before initViews, because
 * initViews attaches a listener to the dialog that initParams creates.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.raltetor.base.common.utils.JsonConverter;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.City;
import com.cyneto.dyrsjm.bean.CompanyBasicInfo;
import com.cyneto.dyrsjm.bean.CompanyConfig;
import com.cyneto.dyrsjm.callback.OnEditTextWacter;
import com.cyneto.dyrsjm.callback.OnUpdateCompanyIndexStatus;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.CompanyConfigSpUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMCompanyInfoItemView;
import com.cyneto.dyrsjm.views.JMDateDialogSimple;
import com.cyneto.dyrsjm.views.JMDialogFragmentBottomList;
import com.cyneto.dyrsjm.widget.selectcity.SelectLocationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.widget.PhotoPickUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_REJECTED;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.NO_SUBMIT;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.TO_BE_AUDITED;

/**
 * 公司基本信息
 * 1. 获取公司基本信息
 * 2. 修改公司基本信息，成功后返回上一级。
 */
public class CompanyBasicInfoActivity extends AppBaseActivity {

    private HeadView headView;
    private JMCompanyInfoItemView jmCompanyName;
    private JMCompanyInfoItemView jmCompanyType;
    private JMCompanyInfoItemView jmCompanyProperty;
    private JMCompanyInfoItemView jmCompanyAddress;
    private JMCompanyInfoItemView jmOfficalWebsiteAddress;
    private JMCompanyInfoItemView jmBusinessLicense;
    private JMCompanyInfoItemView jmFoundTime;
    private JMCompanyInfoItemView jmRegisteredCapital;
    private JMCompanyInfoItemView jmTotalStaff;
    private JMCompanyInfoItemView jmCorporateReprentative;
    private JMCompanyInfoItemView jmBusinessLicenseNumber;
    private JMCompanyInfoItemView jmScopeOfBusiness;
    private JMCompanyInfoItemView jmCompanyCity;
    /**
     * Supplies the option lists for the three pickers. After initParams it is never null, though
     * it may be an empty config.
     */
    private CompanyConfig companyConfig;
    /**
     * One bottom-list dialog serves all three pickers; currentItem tells its select callback which
     * row and id field to fill.
     */
    private JMDialogFragmentBottomList dialogFragmentBottom;
    /**
     * COMPANY_TYPE, COMPANY_NATURE and STUFF_EMPLOYEE are the values of currentItem, naming the
     * picker that opened the shared dialog.
     */
    public static final int COMPANY_TYPE = 9;
    public static final int COMPANY_NATURE = 10;
    public static final int STUFF_EMPLOYEE = 11;
    /**
     * Set by the click handler just before the dialog is shown, and read when an option is picked.
     */
    private int currentItem;
    /**
     * These ids are sent on save instead of the displayed names. setData seeds them from the
     * loaded info, so a picker the user never touches resends its stored id.
     */
    private String company_type;
    private String company_nature;
    private String total_stuff;
    private JMBottomButtonView jmBtnSave;
    /**
     * Maps each review status to the icon drawn beside a field; filled once in initParams.
     */
    private Map<Integer, Integer> statusImgMap = new HashMap<>();
    /**
     * Built once in initParams and filled again by each call to saveCompanyBasicInfo.
     */
    private RequestParams params;
    /**
     * Id of the chosen city, taken from the loaded info or from the city picker's result; sent as
     * city_id.
     */
    private String cityId;
    /**
     * Holds the URL from a successful upload, or the loaded URL with "!s", "!m" and "!l" removed.
     * It is sent as license only when non-empty.
     */
    private String licenseUrl;

    /**
     * Needs no extras, because the screen fetches its own data on creation.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CompanyBasicInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_basic_info);
        // initParams comes first: initViews registers a listener on dialogFragmentBottom, which
        // initParams creates, and setData later reads statusImgMap.
        initParams();
        initViews();
        // Fetched last, so the response's setData writes into views that initViews has already
        // bound.
        getCompanyBasicInfo();
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void initParams() {
        // Returns null when nothing has been saved, which triggers the fetch below.
        companyConfig = CompanyConfigSpUtil.getCompanyConfig(this);
        if (companyConfig == null) {
            // Runs only when nothing is stored. The callback reads the config back from storage,
            // not from the response, so the fetch has to store it first. Until then the pickers
            // open on an empty config.
            companyConfig = new CompanyConfig();
            GeneralServiceBiz.getInstance(this).getCompanyConfig(new Runnable() {
                @Override
                public void run() {
                    companyConfig = CompanyConfigSpUtil.getCompanyConfig(CompanyBasicInfoActivity.this);
                }
            });
        }
        // Created here so that initViews can attach its select listener before any picker opens.
        dialogFragmentBottom = new JMDialogFragmentBottomList();
        // Every status the server may report for a field gets an icon here; NO_SUBMIT uses a shape
        // drawable, the others use mipmap icons.
        statusImgMap.put(NO_SUBMIT, R.drawable.shape_circle_translate);
        statusImgMap.put(TO_BE_AUDITED, R.mipmap.icon_daishenhe);
        statusImgMap.put(CERTIFICATION_SUCCESS, R.mipmap.icon_hege);
        statusImgMap.put(CERTIFICATION_REJECTED, R.mipmap.icon_buhege);
        params = new RequestParams();
    }

    private void initHeadView() {
        headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitle("基本信息");
        // The back arrow closes the screen without saving, so unsaved edits are dropped.
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        initHeadView();
        jmCompanyName = (JMCompanyInfoItemView) findViewById(R.id.jm_company_name);
        jmCompanyType = (JMCompanyInfoItemView) findViewById(R.id.jm_company_type);
        jmCompanyProperty = (JMCompanyInfoItemView) findViewById(R.id.jm_company_property);
        jmCompanyAddress = (JMCompanyInfoItemView) findViewById(R.id.jm_company_address);
        jmCompanyCity = (JMCompanyInfoItemView) findViewById(R.id.jm_company_city);
        jmOfficalWebsiteAddress = (JMCompanyInfoItemView) findViewById(R.id.jm_offical_website_address);
        jmBusinessLicense = (JMCompanyInfoItemView) findViewById(R.id.jm_business_license);
        jmFoundTime = (JMCompanyInfoItemView) findViewById(R.id.jm_found_time);
        jmRegisteredCapital = (JMCompanyInfoItemView) findViewById(R.id.jm_registered_capital);
        jmTotalStaff = (JMCompanyInfoItemView) findViewById(R.id.jm_total_staff);
        jmCorporateReprentative = (JMCompanyInfoItemView) findViewById(R.id.jm_corporate_reprentative);
        jmBusinessLicenseNumber = (JMCompanyInfoItemView) findViewById(R.id.jm_business_license_number);
        jmScopeOfBusiness = (JMCompanyInfoItemView) findViewById(R.id.jm_scope_of_business);
        jmBtnSave = (JMBottomButtonView) findViewById(R.id.jm_btn_save);
        // Save starts disabled. The text watcher or the upload callbacks enable it once the
        // required fields are filled.
        jmBtnSave.setEnable(false);

        addEditTextWacter();
        addClickListener();
        // The listener reads currentItem to decide which row shows the content and which field
        // stores the id. For example, after a tap on the nature row, a pick fills
        // jmCompanyProperty and company_nature.
        dialogFragmentBottom.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String content, String id) {
                switch (currentItem) {
                    case COMPANY_TYPE:
                        jmCompanyType.setEtItemContent(content);
                        company_type = id;
                        break;
                    case COMPANY_NATURE:
                        jmCompanyProperty.setEtItemContent(content);
                        company_nature = id;
                        break;
                    case STUFF_EMPLOYEE:
                        jmTotalStaff.setEtItemContent(content);
                        total_stuff = id;
                        break;
                }
                // Dismissed after every pick, even if currentItem matched no case.
                dialogFragmentBottom.dismiss();
            }

            @Override
            public void clickCancel() {
                dialogFragmentBottom.dismiss();
            }
        });

        // Upload events drive the save button: it is disabled while an upload runs, then
        // recomputed from name, type, nature and address.
        jmBusinessLicense.setOnUploadImgListener(new JMCompanyInfoItemView.OnUploadImgListener() {
            @Override
            public void uploadSuccess(String url) {
                // Kept for saveCompanyBasicInfo, which sends it as license.
                licenseUrl = url;
                jmBtnSave.setEnable(true);

                // The check below sets the final state: save ends up enabled only when name, type,
                // nature and address are all non-empty.
                if (!TextUtils.isEmpty(jmCompanyName.getEtItemContent()) &&
                        !TextUtils.isEmpty(jmCompanyType.getEtItemContent()) &&
                        !TextUtils.isEmpty(jmCompanyProperty.getEtItemContent()) &&
                        !TextUtils.isEmpty(jmCompanyAddress.getEtItemContent())
                        ) {
                    jmBtnSave.setEnable(true);
                } else {
                    jmBtnSave.setEnable(false);
                }
            }

            @Override
            public void uploadFailed(String msg) {
                // The license stays as it was, so save follows the four required fields.
                jmBtnSave.setEnable(!TextUtils.isEmpty(jmCompanyName.getEtItemContent()) &&
                        !TextUtils.isEmpty(jmCompanyType.getEtItemContent()) &&
                        !TextUtils.isEmpty(jmCompanyProperty.getEtItemContent()) &&
                        !TextUtils.isEmpty(jmCompanyAddress.getEtItemContent()));
            }

            @Override
            public void uploading() {
                // Prevents a save while a new image is still uploading.
                jmBtnSave.setEnable(false);
            }
        });
    }

    /**
     * Only the picker rows, the date row, the city row and save get click handlers; text rows are
     * edited in place.
     */
    private void addClickListener() {
        jmCompanyType.setOnClickListener(onClickListener);
        jmCompanyProperty.setOnClickListener(onClickListener);
        jmTotalStaff.setOnClickListener(onClickListener);
        jmBtnSave.setOnClickListener(onClickListener);
        jmFoundTime.setOnClickListener(onClickListener);
        jmCompanyCity.setOnClickListener(onClickListener);
    }

    /**
     * Dispatches on view id. Each picker row sets currentItem, loads its option list into the
     * shared dialog and shows it; the other rows open the date dialog, the city screen or start
     * the save.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jm_company_type:
                    currentItem = COMPANY_TYPE;
                    // Reads companyConfig directly: its lists are empty until the config has come
                    // from storage or the fetch in initParams.
                    dialogFragmentBottom.setConfigItems(companyConfig.getCompany_type_config());
                    // isAdded skips show when the fragment is already attached, for example on a
                    // fast second tap; showing an added fragment again would fail in the
                    // FragmentManager.
                    if (!dialogFragmentBottom.isAdded()){
                        dialogFragmentBottom.show(getSupportFragmentManager(), "company");
                    }
                    break;
                case R.id.jm_company_property:
                    currentItem = COMPANY_NATURE;
                    dialogFragmentBottom.setConfigItems(companyConfig.getCompany_nature_config());
                    if (!dialogFragmentBottom.isAdded()){
                        dialogFragmentBottom.show(getSupportFragmentManager(), "company");
                    }
                    break;
                case R.id.jm_found_time:
                    showDateDialog();
                    break;
                case R.id.jm_total_staff:
                    currentItem = STUFF_EMPLOYEE;
                    dialogFragmentBottom.setConfigItems(companyConfig.getCompany_employees_num_config());
                    if (!dialogFragmentBottom.isAdded()){
                        dialogFragmentBottom.show(getSupportFragmentManager(), "company");
                    }
                    break;
                case R.id.jm_btn_save:
                    saveCompanyBasicInfo();
                    break;
                case R.id.jm_company_city:
                    // Opens the city screen in "single_selection" mode with the current city name.
                    // onActivityResult reads its result when the request code is
                    // Constants.SELECT_CITY_REQUEST.
                    SelectLocationActivity.startActivityForResult(CompanyBasicInfoActivity.this, "single_selection", jmCompanyCity.getEtItemContent());
                    break;
            }
        }
    };

    /**
     * Shared by every watched item. After any text change it re-runs the save check; for example,
     * clearing the address disables save even when the other fields are filled.
     */
    private OnEditTextWacter editTextWacter = new OnEditTextWacter() {

        @Override
        public void onAfterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(jmCompanyName.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmCompanyType.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmCompanyProperty.getEtItemContent()) &&
                    !TextUtils.isEmpty(jmCompanyAddress.getEtItemContent()) &&
                    !jmBusinessLicense.isUploadingImg()
                    ) {
                jmBtnSave.setEnable(true);
            } else {
                jmBtnSave.setEnable(false);
            }
        }

        @Override
        public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Optional rows such as website and capital are watched too, so editing any of them re-runs
     * the required-field check. jmCompanyCity and jmBusinessLicense get no watcher.
     */
    private void addEditTextWacter() {
        jmCompanyName.addOnEditTextWacter(editTextWacter);
        jmCompanyType.addOnEditTextWacter(editTextWacter);
        jmCompanyAddress.addOnEditTextWacter(editTextWacter);
        jmOfficalWebsiteAddress.addOnEditTextWacter(editTextWacter);
        jmCompanyProperty.addOnEditTextWacter(editTextWacter);
        jmFoundTime.addOnEditTextWacter(editTextWacter);
        jmRegisteredCapital.addOnEditTextWacter(editTextWacter);
        jmTotalStaff.addOnEditTextWacter(editTextWacter);
        jmCorporateReprentative.addOnEditTextWacter(editTextWacter);
        jmBusinessLicenseNumber.addOnEditTextWacter(editTextWacter);
        jmScopeOfBusiness.addOnEditTextWacter(editTextWacter);
    }

    private void showDateDialog() {
        JMDateDialogSimple jmDateDialogSimple = new JMDateDialogSimple(this, -10);
        jmDateDialogSimple.show(false, new JMDateDialogSimple.WJOnDateCheck() {
            @Override
            public void onSelectItem(String date) {
                // The picked date string goes into jmFoundTime as is, and save sends it as
                // founding_time.
                jmFoundTime.setEtItemContent(date);
            }
        });

    }

    // 获取公司基本信息
    private void getCompanyBasicInfo() {
        // The loading dialog is closed in both onCompleted and onError, because an rx Observer
        // ends with one or the other.
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        GeneralServiceBiz.getInstance(this).getCompanyInfo(new Observer<BaseResponse<CompanyBasicInfo>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyBasicInfoActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse<CompanyBasicInfo> baseResponse) {
                // Only a success code with non-null data fills the form; otherwise the form stays
                // as initViews left it.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    if (baseResponse.getData() != null) {
                        setData(baseResponse.getData());
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(CompanyBasicInfoActivity.this);
                } else {
                    // Any other code just shows the server's description.
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    // 提交公司基本信息
    private void saveCompanyBasicInfo() {
        // Reached only from the save click, and the enable checks allow that click only when the
        // four required fields are filled.
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);
        // Text rows send what the views show, while type, nature, staff count and city send the
        // stored ids.
        params.put("name", jmCompanyName.getEtItemContent());
        params.put("company_type", company_type);
        params.put("company_nature", company_nature);
        params.put("company_address", jmCompanyAddress.getEtItemContent());
        params.put("company_website", jmOfficalWebsiteAddress.getEtItemContent());
        params.put("founding_time", jmFoundTime.getEtItemContent());
        params.put("registered_capital", jmRegisteredCapital.getEtItemContent());
        params.put("employees_num", total_stuff);
        params.put("legal_person", jmCorporateReprentative.getEtItemContent());
        params.put("business_num", jmBusinessLicenseNumber.getEtItemContent());
        params.put("brand", jmScopeOfBusiness.getEtItemContent());
        params.put("city_id", cityId);
        // license is put only when a URL is known; an empty licenseUrl adds no license key in this
        // call.
        if (!TextUtils.isEmpty(licenseUrl)) {
            params.put("license", licenseUrl);
        }

        GeneralServiceBiz.getInstance(this).saveCompanyBasicInfo(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyBasicInfoActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    // Posted before finish, so subscribers to OnUpdateCompanyIndexStatus can
                    // refresh the company's status after this screen closes.
                    EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                    finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    // A relogin code sends the user to login after showing the server's message,
                    // as in the load path.
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }


    /**
     * Fills each item from the loaded info and locks what review approved. For each field,
     * CERTIFICATION_SUCCESS locks editing, the icon comes from statusImgMap, and the warning with
     * the reviewer's comment shows only for CERTIFICATION_REJECTED.
     */
    private void setData(CompanyBasicInfo data) {
        CompanyBasicInfo.CompanyInfoBean info = data.getCompany_info();
        // With no company_info, the form and the id fields are left as they were.
        if (info == null) {
            return;
        }

        // + "" turns each id into a string ready for RequestParams; for example, a type of 3
        // becomes "3".
        company_type = info.getCompany_type() + "";
        company_nature = info.getCompany_nature() + "";
        total_stuff = info.getEmployees_num() + "";
        cityId = info.getCity_id();
        // Once the whole company is approved, the save button is hidden, so nothing more can be
        // submitted from this screen.
        if (info.getModular_status() == CERTIFICATION_SUCCESS) {
            jmBtnSave.setVisibility(View.GONE);
        } else {
            jmBtnSave.setVisibility(View.VISIBLE);
        }
        // 公司名称
        jmCompanyName.setEtItemContent(info.getName());
        // Text rows lock with setEtItemContentEnable; picker rows below lock with
        // setIvArrowRightVisible and setCliclable instead.
        jmCompanyName.setEtItemContentEnable(info.getName_status() != CERTIFICATION_SUCCESS);
        jmCompanyName.setIvItemStatus(statusImgMap.get(info.getName_status()));
        jmCompanyName.setWarnInfoVisible(info.getName_status() == CERTIFICATION_REJECTED ? true : false);
        jmCompanyName.setWarnInfo(info.getName_comment());

        // 公司类型
        jmCompanyType.setEtItemContent(info.getCompany_type_name());
        // For a picker row, approval hides the arrow and stops clicks, so its dialog cannot
        // reopen.
        jmCompanyType.setIvArrowRightVisible(info.getCompany_type_status() != CERTIFICATION_SUCCESS);
        jmCompanyType.setIvItemStatus(statusImgMap.get(info.getCompany_type_status()));
        jmCompanyType.setCliclable(info.getCompany_type_status() != CERTIFICATION_SUCCESS);
        jmCompanyType.setWarnInfoVisible(info.getCompany_type_status() == CERTIFICATION_REJECTED ? true : false);
        jmCompanyType.setWarnInfo(info.getCompany_type_comment());

        // 公司性质
        jmCompanyProperty.setEtItemContent(info.getCompany_nature_name());
        jmCompanyProperty.setIvArrowRightVisible(info.getCompany_nature_status() != CERTIFICATION_SUCCESS);
        jmCompanyProperty.setIvItemStatus(statusImgMap.get(info.getCompany_nature_status()));
        jmCompanyProperty.setCliclable(info.getCompany_nature_status() != CERTIFICATION_SUCCESS);
        jmCompanyProperty.setWarnInfoVisible(info.getCompany_nature_status() == CERTIFICATION_REJECTED ? true : false);
        jmCompanyProperty.setWarnInfo(info.getCompany_nature_comment());

        // 所在城市
        jmCompanyCity.setEtItemContent(info.getCity_name());
        // The city row locks the same way, so an approved city cannot open the city screen.
        jmCompanyCity.setIvArrowRightVisible(info.getCity_id_status() != CERTIFICATION_SUCCESS);
        jmCompanyCity.setIvItemStatus(statusImgMap.get(info.getCity_id_status()));
        jmCompanyCity.setCliclable(info.getCity_id_status() != CERTIFICATION_SUCCESS);
        jmCompanyCity.setWarnInfoVisible(info.getCity_id_status() == CERTIFICATION_REJECTED ? true : false);
        jmCompanyCity.setWarnInfo(info.getCity_id_comment());

        // 公司地址
        jmCompanyAddress.setEtItemContent(info.getCompany_address());
        jmCompanyAddress.setEtItemContentEnable(info.getCompany_address_status() != CERTIFICATION_SUCCESS);
        jmCompanyAddress.setIvItemStatus(statusImgMap.get(info.getCompany_address_status()));
        jmCompanyAddress.setWarnInfoVisible(info.getCompany_address_status() == CERTIFICATION_REJECTED ? true : false);
        jmCompanyAddress.setWarnInfo(info.getCompany_address_comment());

        // 官网地址
        jmOfficalWebsiteAddress.setEtItemContent(info.getCompany_website());
        jmOfficalWebsiteAddress.setEtItemContentEnable(info.getCompany_website_status() != CERTIFICATION_SUCCESS);
        jmOfficalWebsiteAddress.setIvItemStatus(statusImgMap.get(info.getCompany_website_status()));
        jmOfficalWebsiteAddress.setWarnInfoVisible(info.getCompany_website_status() == CERTIFICATION_REJECTED ? true : false);
        jmOfficalWebsiteAddress.setWarnInfo(info.getCompany_website_comment());

        // 营业执照
        jmBusinessLicense.setImageUrl(info.getLicense());
        // The image view gets the URL as loaded. licenseUrl drops every "!s", "!m" and "!l" in it,
        // so "a.jpg!m" becomes "a.jpg" for a resubmit.
        if (!TextUtils.isEmpty(info.getLicense())) {
            licenseUrl = info.getLicense().replace("!s", "").replace("!m", "").replace("!l", "");
        }
        // The license row locks through its add-image button, not through a text or click setter.
        jmBusinessLicense.setAddImageButtonEnable(info.getLicense_status() != CERTIFICATION_SUCCESS);
        jmBusinessLicense.setIvItemStatus(statusImgMap.get(info.getLicense_status()));
        jmBusinessLicense.setWarnInfoVisible(info.getLicense_status() == CERTIFICATION_REJECTED ? true : false);
        jmBusinessLicense.setWarnInfo(info.getLicense_comment());

        // 成立时间
        jmFoundTime.setEtItemContent(info.getFounding_time());
        // The founding date is a click row, so approval hides its arrow and blocks the date
        // dialog.
        jmFoundTime.setIvArrowRightVisible(info.getFounding_time_status() != CERTIFICATION_SUCCESS);
        jmFoundTime.setIvItemStatus(statusImgMap.get(info.getFounding_time_status()));
        jmFoundTime.setCliclable(info.getFounding_time_status() != CERTIFICATION_SUCCESS);
        jmFoundTime.setWarnInfoVisible(info.getFounding_time_status() == CERTIFICATION_REJECTED ? true : false);
        jmFoundTime.setWarnInfo(info.getFounding_time_comment());

        // 注册资本
        jmRegisteredCapital.setEtItemContent(info.getRegistered_capital());
        jmRegisteredCapital.setEtItemContentEnable(info.getRegistered_capital_status() != CERTIFICATION_SUCCESS);
        jmRegisteredCapital.setIvItemStatus(statusImgMap.get(info.getRegistered_capital_status()));
        jmRegisteredCapital.setWarnInfoVisible(info.getRegistered_capital_status() == CERTIFICATION_REJECTED ? true : false);
        jmRegisteredCapital.setWarnInfo(info.getRegistered_capital_comment());

        // 员工总数
        jmTotalStaff.setEtItemContent(info.getEmployees_num_name());
        // The staff row shows the name, while total_stuff above holds the id that save sends.
        jmTotalStaff.setIvArrowRightVisible(info.getEmployees_num_status() != CERTIFICATION_SUCCESS);
        jmTotalStaff.setIvItemStatus(statusImgMap.get(info.getEmployees_num_status()));
        jmTotalStaff.setCliclable(info.getEmployees_num_status() != CERTIFICATION_SUCCESS);
        jmTotalStaff.setWarnInfoVisible(info.getEmployees_num_status() == CERTIFICATION_REJECTED ? true : false);
        jmTotalStaff.setWarnInfo(info.getEmployees_num_comment());

        // 法人代表
        jmCorporateReprentative.setEtItemContent(info.getLegal_person());
        jmCorporateReprentative.setEtItemContentEnable(info.getLegal_person_status() != CERTIFICATION_SUCCESS);
        jmCorporateReprentative.setIvItemStatus(statusImgMap.get(info.getLegal_person_status()));
        jmCorporateReprentative.setWarnInfoVisible(info.getLegal_person_status() == CERTIFICATION_REJECTED ? true : false);
        jmCorporateReprentative.setWarnInfo(info.getLegal_person_comment());

        // 营业执照编号
        jmBusinessLicenseNumber.setEtItemContent(info.getBusiness_num());
        jmBusinessLicenseNumber.setEtItemContentEnable(info.getBusiness_num_status() != CERTIFICATION_SUCCESS);
        jmBusinessLicenseNumber.setIvItemStatus(statusImgMap.get(info.getBusiness_num_status()));
        jmBusinessLicenseNumber.setWarnInfoVisible(info.getBusiness_num_status() == CERTIFICATION_REJECTED ? true : false);
        jmBusinessLicenseNumber.setWarnInfo(info.getBusiness_num_comment());

        // 主营品牌
        jmScopeOfBusiness.setEtItemContent(info.getBrand());
        jmScopeOfBusiness.setEtItemContentEnable(info.getBrand_status() != CERTIFICATION_SUCCESS);
        jmScopeOfBusiness.setIvItemStatus(statusImgMap.get(info.getBrand_status()));
        jmScopeOfBusiness.setWarnInfoVisible(info.getBrand_status() == CERTIFICATION_REJECTED ? true : false);
        jmScopeOfBusiness.setWarnInfo(info.getBrand_comment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result is for the city screen only when the request code matches and data is non-null.
        // Every other result, including a city result with null data, goes to PhotoPickUtils.
        super.onActivityResult(requestCode, resultCode, data);
        // 276: 选择城市的返回
        if (requestCode == Constants.SELECT_CITY_REQUEST &&
                data != null) {
            // The city comes back as the JSON string extra "city". Its id is kept for save and its
            // name is shown in the row.
            City city = JsonConverter.parseObjectFromJsonString(data.getStringExtra("city"), City.class);
            cityId = city.getCity_id();
            jmCompanyCity.setEtItemContent(city.getCity_name());
        } else {
            PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
                @Override
                public void onPickSuccess(ArrayList<String> photos) {
                    Log.e("TAG", photos.get(0) + "");
                    // Shows the first picked photo in the license row. licenseUrl changes only
                    // through the upload listener's uploadSuccess.
                    jmBusinessLicense.setImageUrl(photos.get(0));
                }

                // A failed or cancelled pick and a return from preview leave the form unchanged.
                @Override
                public void onPickFail(String error) {
                }

                @Override
                public void onPickCancle() {

                }

                @Override
                public void onPreviewBack(ArrayList<String> photos) {
                    //获取预览的图片
                }
            });
        }
    }
}

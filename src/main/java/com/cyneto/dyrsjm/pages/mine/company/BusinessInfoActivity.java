/*
 * Android screen for a company's business information. It loads the fields from the server, shows
 * each one with its audit status, lets the user edit fields that are not yet approved, and picks
 * the invoice nature from a bottom list. onCreate runs initParam, then initViews, then
 * getBusinessInfo: the first creates the request params, the picker and the status-icon map, the
 * second binds views and listeners, and the third's response fills the views through setData. One
 * shared text watcher enables the save button only while the required fields are non-empty.
 * saveBusinessInfo sends the fields, posts an update event on success and closes the screen.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.BusinessInfoBean;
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
import com.cyneto.dyrsjm.views.JMDialogFragmentBottomList;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_REJECTED;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.NO_SUBMIT;
import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.TO_BE_AUDITED;

public class BusinessInfoActivity extends AppBaseActivity {

    /**
     * Maps an audit status code to the drawable shown as that field's status icon, filled in
     * initParam with the four status constants. setData looks up each field's status here, so a
     * status outside these four keys gets null from get.
     */
    private Map<Integer, Integer> statusImgMap = new HashMap<>();
    private HeadView head_view;
    private JMCompanyInfoItemView jmDeliverDay;
    private JMCompanyInfoItemView jmCooperationPolicy;
    private JMCompanyInfoItemView jmAfterSaleDay;
    private JMCompanyInfoItemView jmSettlementDay;
    private JMCompanyInfoItemView jmInvoiceNature;
    private JMCompanyInfoItemView jmTrainingSupport;
    private JMCompanyInfoItemView jmAfterSale;
    private JMCompanyInfoItemView jmTaxRate;
    private JMCompanyInfoItemView jmTaxNum;
    private JMCompanyInfoItemView jmPublicBanks;
    private JMCompanyInfoItemView jmTrademarkNum;
    private JMCompanyInfoItemView jmReturnConditions;
    private JMBottomButtonView jmBtnSave;
    private TextView tvProduceBase;
    /**
     * One instance is reused for every save, so each put in saveBusinessInfo overwrites the value
     * stored under the same key by an earlier attempt.
     */
    private RequestParams params;

    /**
     * Holds the invoice nature code, not its display name: setData seeds it from the server and a
     * picker selection replaces it. saveBusinessInfo sends this field rather than the text shown
     * in jmInvoiceNature.
     */
    private String invoice_nature;
    /**
     * Company configuration read from the shared-preferences cache; its invoice nature list
     * supplies the picker's items.
     */
    private CompanyConfig companyConfig;
    /**
     * Bottom list for choosing the invoice nature. It is created once in initParam, filled with
     * config items there or in the config callback, and shown from the jmInvoiceNature click
     * listener.
     */
    private JMDialogFragmentBottomList dialogFragmentBottom;


    /**
     * Opens the screen with a plain intent and no extras; all data comes from the server request
     * in onCreate.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, BusinessInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_info);
        // initParam must run before initViews, because initViews registers a selection listener on
        // dialogFragmentBottom, which is created here. getBusinessInfo comes last, since its
        // response writes into the views bound in initViews.
        initParam();
        initViews();
        getBusinessInfo();
    }

    private void initParam() {
        params = new RequestParams();
        dialogFragmentBottom = new JMDialogFragmentBottomList();
        // Reads the cached config first and only asks the server when nothing is cached. The
        // callback re-reads the cache into the field and gives the invoice natures to the picker.
        companyConfig = CompanyConfigSpUtil.getCompanyConfig(BusinessInfoActivity.this);
        if (companyConfig == null) {
            GeneralServiceBiz.getInstance(this).getCompanyConfig(new Runnable() {
                @Override
                public void run() {
                    companyConfig = CompanyConfigSpUtil.getCompanyConfig(BusinessInfoActivity.this);
                    dialogFragmentBottom.setConfigItems(companyConfig.getCompany_invoice_nature());
                }
            });
        }
        // The invoice nature picker is filled here when config items are cached, else by the
        // callback above.
        if (companyConfig != null) {
            if (companyConfig.getCompany_invoice_nature() != null) {
                dialogFragmentBottom.setConfigItems(companyConfig.getCompany_invoice_nature());
            }
        }
        // NO_SUBMIT maps to a transparent circle shape; the three audit outcomes map to mipmap
        // icons.
        statusImgMap.put(NO_SUBMIT, R.drawable.shape_circle_translate);
        statusImgMap.put(TO_BE_AUDITED, R.mipmap.icon_daishenhe);
        statusImgMap.put(CERTIFICATION_SUCCESS, R.mipmap.icon_hege);
        statusImgMap.put(CERTIFICATION_REJECTED, R.mipmap.icon_buhege);

    }

    private void initHeadView() {
        head_view = findViewById(R.id.head_view);
        head_view.setTitle("业务信息");
        // The left head button only closes the screen, so unsaved edits are dropped without a
        // prompt.
        head_view.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View btnView) {
                finish();
            }
        });
    }

    private void initViews() {
        initHeadView();
        tvProduceBase = findViewById(R.id.tv_produce_base);
        jmDeliverDay = findViewById(R.id.jm_deliver_day);
        jmCooperationPolicy = findViewById(R.id.jm_cooperation_policy);
        jmAfterSaleDay = findViewById(R.id.jm_after_sale_day);
        jmSettlementDay = findViewById(R.id.jm_settlement_day);
        jmInvoiceNature = findViewById(R.id.jm_invoice_nature);
        jmTrainingSupport = findViewById(R.id.jm_training_support);
        jmAfterSale = findViewById(R.id.jm_after_sale);
        jmTaxRate = findViewById(R.id.jm_tax_rate);
        jmTaxNum = findViewById(R.id.jm_tax_num);
        jmPublicBanks = findViewById(R.id.jm_public_banks);
        jmTrademarkNum = findViewById(R.id.jm_trademark_num);
        jmReturnConditions = findViewById(R.id.jm_return_conditions);
        jmBtnSave = findViewById(R.id.jm_btn_save);
        jmBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveBusinessInfo();
            }
        });
        jmInvoiceNature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same fragment instance is reused for every tap. Showing it again while it is
                // already added would make the FragmentManager throw, so a second tap while the
                // list is open is ignored.
                if (!dialogFragmentBottom.isAdded())
                    dialogFragmentBottom.show(getSupportFragmentManager(), "invoice");
            }
        });
        dialogFragmentBottom.setOnSelectItemListener(new JMDialogFragmentBottomList.OnSelectItemListener() {
            @Override
            public void click(String item, String code) {
                // The code goes into invoice_nature for submission, and the readable item text
                // goes into the view. This keeps what is shown and what is sent as separate
                // values.
                invoice_nature = code;
                jmInvoiceNature.setEtItemContent(item);
                dialogFragmentBottom.dismiss();
            }

            @Override
            public void clickCancel() {
                dialogFragmentBottom.dismiss();
            }
        });

        // Save starts disabled and is only enabled by the watcher once every required field has
        // text.
        jmBtnSave.setEnable(false);
        addEditTextWacter();
    }

    /**
     * Shared by all twelve item views; only the after-change callback does work, and it re-checks
     * every field each time rather than only the one that changed.
     */
    private OnEditTextWacter editTextWacter = new OnEditTextWacter() {
        @Override
        public void onBeforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onAfterTextChanged(Editable editable) {
            // Checks eleven fields: jmAfterSale is watched but left out of this check, so it may
            // stay empty while saving is allowed. For example, if every field is filled except tax
            // rate, the button stays disabled. Typing one character into tax rate re-runs the
            // check and enables it.
            if (TextUtils.isEmpty(jmDeliverDay.getEtItemContent())
                    || TextUtils.isEmpty(jmCooperationPolicy.getEtItemContent())
                    || TextUtils.isEmpty(jmAfterSaleDay.getEtItemContent())
                    || TextUtils.isEmpty(jmSettlementDay.getEtItemContent())
                    || TextUtils.isEmpty(jmInvoiceNature.getEtItemContent())
                    || TextUtils.isEmpty(jmTrainingSupport.getEtItemContent())
                    || TextUtils.isEmpty(jmTaxRate.getEtItemContent())
                    || TextUtils.isEmpty(jmTaxNum.getEtItemContent())
                    || TextUtils.isEmpty(jmPublicBanks.getEtItemContent())
                    || TextUtils.isEmpty(jmTrademarkNum.getEtItemContent())
                    || TextUtils.isEmpty(jmReturnConditions.getEtItemContent())) {
                jmBtnSave.setEnable(false);
            } else {
                jmBtnSave.setEnable(true);
            }
        }
    };

    /**
     * Registers the same watcher instance on all twelve item views, so a change in any of them
     * triggers the full re-check.
     */
    private void addEditTextWacter() {
        jmDeliverDay.addOnEditTextWacter(editTextWacter);
        jmCooperationPolicy.addOnEditTextWacter(editTextWacter);
        jmAfterSaleDay.addOnEditTextWacter(editTextWacter);
        jmSettlementDay.addOnEditTextWacter(editTextWacter);
        jmInvoiceNature.addOnEditTextWacter(editTextWacter);
        jmTrainingSupport.addOnEditTextWacter(editTextWacter);
        jmAfterSale.addOnEditTextWacter(editTextWacter);
        jmTaxRate.addOnEditTextWacter(editTextWacter);
        jmTaxNum.addOnEditTextWacter(editTextWacter);
        jmPublicBanks.addOnEditTextWacter(editTextWacter);
        jmTrademarkNum.addOnEditTextWacter(editTextWacter);
        jmReturnConditions.addOnEditTextWacter(editTextWacter);
    }

    /**
     * Shows a loading dialog, which is dismissed in onCompleted on success or in onError on
     * failure. Exactly one of these ends an rx Observer's stream, so the dialog is closed once.
     */
    private void getBusinessInfo() {
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        GeneralServiceBiz.getInstance(this).getCompanyBusinessList(new Observer<BaseResponse<BusinessInfoBean>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(BusinessInfoActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse<BusinessInfoBean> baseResponse) {
                // A successful code with null data leaves the fields empty and the save button
                // visible.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    if (baseResponse.getData() != null) {
                        setData(baseResponse.getData());
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    // A re-login code shows the server's message and then forces the user back to
                    // the login screen through the application context. Any other code just shows
                    // the message.
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    /**
     * Applies one rule to every field: the content is set; the field stays editable unless its own
     * status is CERTIFICATION_SUCCESS; its icon comes from statusImgMap; the warning is visible
     * only when its status is CERTIFICATION_REJECTED. The comment text is set whatever the status.
     * For example, deliver_day_status TO_BE_AUDITED gives an editable field with the pending icon
     * and no warning.
     */
    private void setData(BusinessInfoBean businessInfoBean) {
        // The save button is hidden only when the whole module's status is CERTIFICATION_SUCCESS;
        // for every other module status it is shown.
        if (businessInfoBean.getModular_status() == CERTIFICATION_SUCCESS) {
            jmBtnSave.setVisibility(View.GONE);
        } else {
            jmBtnSave.setVisibility(View.VISIBLE);
        }
        // Seeding the code from the server means a save without a new selection resends the
        // current invoice nature instead of null.
        invoice_nature = businessInfoBean.getInvoice_nature();
        jmDeliverDay.setEtItemContent(businessInfoBean.getDeliver_day());//发货天数
        jmDeliverDay.setEtItemContentEnable(businessInfoBean.getDeliver_day_status() != CERTIFICATION_SUCCESS);
        jmDeliverDay.setIvItemStatus(statusImgMap.get(businessInfoBean.getDeliver_day_status()));
        jmDeliverDay.setWarnInfoVisible(businessInfoBean.getDeliver_day_status() == CERTIFICATION_REJECTED);
        jmDeliverDay.setWarnInfo(businessInfoBean.getDeliver_day_comment());
        jmCooperationPolicy.setEtItemContent(businessInfoBean.getCooperation_policy());//合作政策
        jmCooperationPolicy.setEtItemContentEnable(businessInfoBean.getCooperation_policy_status() != CERTIFICATION_SUCCESS);
        jmCooperationPolicy.setIvItemStatus(statusImgMap.get(businessInfoBean.getCooperation_policy_status()));
        jmCooperationPolicy.setWarnInfoVisible(businessInfoBean.getCooperation_policy_status() == CERTIFICATION_REJECTED);
        jmCooperationPolicy.setWarnInfo(businessInfoBean.getCooperation_policy_comment());
        jmAfterSaleDay.setEtItemContent(businessInfoBean.getAfter_sale_day());//售后天数
        jmAfterSaleDay.setEtItemContentEnable(businessInfoBean.getAfter_sale_day_status() != CERTIFICATION_SUCCESS);
        jmAfterSaleDay.setIvItemStatus(statusImgMap.get(businessInfoBean.getAfter_sale_day_status()));
        jmAfterSaleDay.setWarnInfoVisible(businessInfoBean.getAfter_sale_day_status() == CERTIFICATION_REJECTED);
        jmAfterSaleDay.setWarnInfo(businessInfoBean.getAfter_sale_day_comment());
        jmSettlementDay.setEtItemContent(businessInfoBean.getSettlement_day());//结算天数
        jmSettlementDay.setEtItemContentEnable(businessInfoBean.getSettlement_day_status() != CERTIFICATION_SUCCESS);
        jmSettlementDay.setIvItemStatus(statusImgMap.get(businessInfoBean.getSettlement_day_status()));
        jmSettlementDay.setWarnInfoVisible(businessInfoBean.getSettlement_day_status() == CERTIFICATION_REJECTED);
        jmSettlementDay.setWarnInfo(businessInfoBean.getSettlement_day_comment());
        // The view shows the nature's name while invoice_nature keeps the code. This field is a
        // picker rather than a text input, so its arrow and clickability are switched instead of
        // its editability.
        jmInvoiceNature.setEtItemContent(businessInfoBean.getInvoice_nature_name());//发票性质
        jmInvoiceNature.setIvArrowRightVisible(businessInfoBean.getInvoice_nature_status() != CERTIFICATION_SUCCESS);
        jmInvoiceNature.setIvItemStatus(statusImgMap.get(businessInfoBean.getInvoice_nature_status()));
        // When the invoice nature is approved, the item is made not clickable, so the picker
        // cannot be opened to change it.
        jmInvoiceNature.setCliclable(businessInfoBean.getInvoice_nature_status() != CERTIFICATION_SUCCESS);
        jmInvoiceNature.setWarnInfoVisible(businessInfoBean.getInvoice_nature_status() == CERTIFICATION_REJECTED);
        jmInvoiceNature.setWarnInfo(businessInfoBean.getInvoice_nature_comment());
        jmTrainingSupport.setEtItemContent(businessInfoBean.getTraining_support());//培训支持
        jmTrainingSupport.setEtItemContentEnable(businessInfoBean.getTraining_support_status() != CERTIFICATION_SUCCESS);
        jmTrainingSupport.setIvItemStatus(statusImgMap.get(businessInfoBean.getTraining_support_status()));
        jmTrainingSupport.setWarnInfoVisible(businessInfoBean.getTraining_support_status() == CERTIFICATION_REJECTED);
        jmTrainingSupport.setWarnInfo(businessInfoBean.getTraining_support_comment());
        jmTaxRate.setEtItemContent(businessInfoBean.getTax_rate());//税点
        jmTaxRate.setEtItemContentEnable(businessInfoBean.getTax_rate_status() != CERTIFICATION_SUCCESS);
        jmTaxRate.setIvItemStatus(statusImgMap.get(businessInfoBean.getTax_rate_status()));
        jmTaxRate.setWarnInfoVisible(businessInfoBean.getTax_rate_status() == CERTIFICATION_REJECTED);
        jmTaxRate.setWarnInfo(businessInfoBean.getTax_rate_comment());
        jmReturnConditions.setEtItemContent(businessInfoBean.getReturn_conditions());//退货条件
        jmReturnConditions.setEtItemContentEnable(businessInfoBean.getReturn_conditions_status() != CERTIFICATION_SUCCESS);
        jmReturnConditions.setIvItemStatus(statusImgMap.get(businessInfoBean.getReturn_conditions_status()));
        jmReturnConditions.setWarnInfoVisible(businessInfoBean.getReturn_conditions_status() == CERTIFICATION_REJECTED);
        jmReturnConditions.setWarnInfo(businessInfoBean.getReturn_conditions_comment());
        jmPublicBanks.setEtItemContent(businessInfoBean.getPublic_banks());//对公银行
        jmPublicBanks.setEtItemContentEnable(businessInfoBean.getPublic_banks_status() != CERTIFICATION_SUCCESS);
        jmPublicBanks.setIvItemStatus(statusImgMap.get(businessInfoBean.getPublic_banks_status()));
        jmPublicBanks.setWarnInfoVisible(businessInfoBean.getPublic_banks_status() == CERTIFICATION_REJECTED);
        jmPublicBanks.setWarnInfo(businessInfoBean.getPublic_banks_comment());
        jmTaxNum.setEtItemContent(businessInfoBean.getTax_num());//税号
        jmTaxNum.setEtItemContentEnable(businessInfoBean.getTax_num_status() != CERTIFICATION_SUCCESS);
        jmTaxNum.setIvItemStatus(statusImgMap.get(businessInfoBean.getTax_num_status()));
        jmTaxNum.setWarnInfoVisible(businessInfoBean.getTax_num_status() == CERTIFICATION_REJECTED);
        jmTaxNum.setWarnInfo(businessInfoBean.getTax_num_comment());
        jmTrademarkNum.setEtItemContent(businessInfoBean.getTrademark_num());//商标编号
        jmTrademarkNum.setEtItemContentEnable(businessInfoBean.getTrademark_num_status() != CERTIFICATION_SUCCESS);
        jmTrademarkNum.setIvItemStatus(statusImgMap.get(businessInfoBean.getTrademark_num_status()));
        jmTrademarkNum.setWarnInfoVisible(businessInfoBean.getTrademark_num_status() == CERTIFICATION_REJECTED);
        jmTrademarkNum.setWarnInfo(businessInfoBean.getTrademark_num_comment());
        // After-sale is filled last but follows the same status rule as the other fields.
        jmAfterSale.setEtItemContent(businessInfoBean.getAfter_sale());//售后
        jmAfterSale.setEtItemContentEnable(businessInfoBean.getAfter_sale_status() != CERTIFICATION_SUCCESS);
        jmAfterSale.setIvItemStatus(statusImgMap.get(businessInfoBean.getAfter_sale_status()));
        jmAfterSale.setWarnInfoVisible(businessInfoBean.getAfter_sale_status() == CERTIFICATION_REJECTED);
        jmAfterSale.setWarnInfo(businessInfoBean.getAfter_sale_comment());
    }

    /**
     * Collects all twelve values into the shared params. Eleven are read from the item views'
     * current text; invoice nature is taken from the stored code.
     */
    private void saveBusinessInfo() {
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);
        params.put("deliver_day", jmDeliverDay.getEtItemContent());
        params.put("cooperation_policy", jmCooperationPolicy.getEtItemContent());
        params.put("after_sale_day", jmAfterSaleDay.getEtItemContent());
        params.put("settlement_day", jmSettlementDay.getEtItemContent());
        // This is null only if the server sent no code and the user picked nothing.
        params.put("invoice_nature", invoice_nature);
        params.put("training_support", jmTrainingSupport.getEtItemContent());
        params.put("tax_rate", jmTaxRate.getEtItemContent());
        params.put("return_conditions", jmReturnConditions.getEtItemContent());
        params.put("public_banks", jmPublicBanks.getEtItemContent());
        params.put("tax_num", jmTaxNum.getEtItemContent());
        params.put("trademark_num", jmTrademarkNum.getEtItemContent());
        params.put("after_sale", jmAfterSale.getEtItemContent());
        // The response handling mirrors getBusinessInfo: the loading dialog is closed in
        // onCompleted or onError, and a re-login code forces the login screen.
        GeneralServiceBiz.getInstance(this).addCompanyBusiness(params, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(BusinessInfoActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    // Posts an OnUpdateCompanyIndexStatus event so that any subscribers registered
                    // for it can refresh the company status, then closes this screen. Any other
                    // response code leaves the screen open with the user's entries intact.
                    EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                    BusinessInfoActivity.this.finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    @Override
    public String getPageId() {
        // Returns null, so this screen reports no page id to AppBaseActivity.
        return null;
    }
}

/*
 * Lets the user fill in or change one company contact, meaning the name, mobile and email for a
 * job role passed in as JSON. startActivity serialises a CompanyContactBean into the intent,
 * initParam parses it back, and initViews prefills the fields from it. The save button is enabled
 * only while all three fields hold text. On tap it sends an edit request when the bean already has
 * a name and an add request when it has none, with identical parameters. On success either request
 * posts OnUpdateCompanyIndexStatus, reopens the contact list and finishes this screen.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltetor.base.common.utils.JsonConverter;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CompanyContactBean;
import com.cyneto.dyrsjm.callback.OnEditTextWacter;
import com.cyneto.dyrsjm.callback.OnUpdateCompanyIndexStatus;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMCompanyInfoItemView;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 企业认证-修改联系人信息
 */

public class CompanyContactInfoEditActivity extends AppBaseActivity {

    /**
     * Intent extra key whose value is the contact bean as a JSON string.
     */
    public static final String CONTACT_INFO = "contact_info";

    /**
     * Filled by initParam and read by initViews and the save handler, so initParam must run before
     * initViews.
     */
    private CompanyContactBean companyContactBean;

    private TextView tvContactType;

    private JMCompanyInfoItemView jmContactName, jmContactMobile, jmContactMail;

    private JMBottomButtonView jmSave;

    public static void startActivity(Context context, CompanyContactBean bean) {
        Intent intent = new Intent(context, CompanyContactInfoEditActivity.class);
        // The bean travels as a JSON string, and initParam parses it back into a new object on the
        // other side.
        intent.putExtra(CONTACT_INFO, JsonConverter.toJsonString(bean));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_contact_info_edit);
        initParam();
        initViews();
    }

    private void initParam() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        companyContactBean = JsonConverter.parseObjectFromJsonString(intent.getStringExtra(CONTACT_INFO), CompanyContactBean.class);
    }

    private void initViews() {
        initHeadView();
        tvContactType = (TextView) findViewById(R.id.tv_contact_type);
        jmContactName = (JMCompanyInfoItemView) findViewById(R.id.jm_contact_name);
        jmContactMobile = (JMCompanyInfoItemView) findViewById(R.id.jm_contact_mobile);
        jmContactMail = (JMCompanyInfoItemView) findViewById(R.id.jm_contact_mail);
        jmSave = (JMBottomButtonView) findViewById(R.id.jm_save);

        // Each field is prefilled only when the bean has a value for it. A bean built by the list
        // screen's footer carries only an id and a job name, so only the role label is shown.
        if (!TextUtils.isEmpty(companyContactBean.getJob_name())) {
            tvContactType.setText(companyContactBean.getJob_name());
        }
        if (!TextUtils.isEmpty(companyContactBean.getName())) {
            jmContactName.setEtItemContent(companyContactBean.getName());
        }
        if (!TextUtils.isEmpty(companyContactBean.getMobile())) {
            jmContactMobile.setEtItemContent(companyContactBean.getMobile());
        }
        if (!TextUtils.isEmpty(companyContactBean.getEmail())) {
            jmContactMail.setEtItemContent(companyContactBean.getEmail());
        }
        // Gives the mobile field a numeric keyboard.
        jmContactMobile.setEtItemContentInputType(InputType.TYPE_CLASS_NUMBER);

        // One watcher is shared by all three fields, so an edit to any of them re-checks whether
        // saving is allowed.
        jmContactName.addOnEditTextWacter(onEditTextWacter);
        jmContactMobile.addOnEditTextWacter(onEditTextWacter);
        jmContactMail.addOnEditTextWacter(onEditTextWacter);

        // The watchers were attached after the prefill, so the button stays disabled until the
        // user edits a field, even when all three came prefilled.
        jmSave.setEnable(false);
        jmSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The choice follows the bean's saved name, not the typed one. A contact opened
                // from the list with a saved name is edited, while a role picked from the footer
                // has no name and is added.
                if (!TextUtils.isEmpty(companyContactBean.getName())) {
                    editContactInfo();
                } else {
                    addContactInfo();
                }

            }
        });
    }

    private void initHeadView() {
        HeadView headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitle("联系信息");
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void editContactInfo() {
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);
        RequestParams requestParams = new RequestParams();
        // The id and job_name come from the bean and cannot be changed here; only name, mobile and
        // email come from the inputs.
        requestParams.put("id", companyContactBean.getId() + "");
        requestParams.put("job_name", companyContactBean.getJob_name());
        requestParams.put("name", jmContactName.getEtItemContent());
        requestParams.put("mobile", jmContactMobile.getEtItemContent());
        requestParams.put("email", jmContactMail.getEtItemContent());
        GeneralServiceBiz.getInstance(this).editCompanyContacts(requestParams, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyContactInfoEditActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    // Posted before leaving so that subscribers refresh the company's status.
                    EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                    // The list screen reloads its contacts in onNewIntent, so the list is
                    // refreshed when that screen receives this as a new intent.
                    CompanyContactInfoListActivity.startActivity(CompanyContactInfoEditActivity.this);
                    finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(CompanyContactInfoEditActivity.this);
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    /**
     * Builds the same parameters as editContactInfo; only the service call, addCompanyContacts,
     * differs.
     */
    private void addContactInfo() {
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", companyContactBean.getId() + "");
        requestParams.put("job_name", companyContactBean.getJob_name());
        requestParams.put("name", jmContactName.getEtItemContent());
        requestParams.put("mobile", jmContactMobile.getEtItemContent());
        requestParams.put("email", jmContactMail.getEtItemContent());
        GeneralServiceBiz.getInstance(this).addCompanyContacts(requestParams, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyContactInfoEditActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                    CompanyContactInfoListActivity.startActivity(CompanyContactInfoEditActivity.this);
                    finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    // Unlike the edit path, the login screen is started here before the message is
                    // shown.
                    LoginActivity.startActivityForceExit(CompanyContactInfoEditActivity.this);
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    /**
     * onTextChanged的监听
     */
    private OnEditTextWacter onEditTextWacter = new OnEditTextWacter() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onAfterTextChanged(Editable s) {
            // Any field that is empty disables saving, so every field must hold text before the
            // request can be sent.
            if (TextUtils.isEmpty(jmContactName.getEtItemContent())
                    || TextUtils.isEmpty(jmContactMobile.getEtItemContent())
                    || TextUtils.isEmpty(jmContactMail.getEtItemContent())) {
                jmSave.setEnable(false);
            } else {
                jmSave.setEnable(true);
            }
        }
    };

    @Override
    public String getPageId() {
        return null;
    }

}

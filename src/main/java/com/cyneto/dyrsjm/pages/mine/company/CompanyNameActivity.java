/*
 * Collects a company name and a manager's name, phone and email, and submits them as one form.
 * initViews registers this activity as the text watcher of all four item views, so
 * onAfterTextChanged re-checks every field after any edit and enables the bottom button only when
 * none is empty. Tapping the button calls submitCompanyInfo, which shows a loading dialog and
 * posts the four values. Depending on the response code, it then moves on to CompanyInfoActivity,
 * forces a re-login, or shows the server's description.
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
import com.cyneto.dyrsjm.bean.CompanyId;
import com.cyneto.dyrsjm.bean.User;
import com.cyneto.dyrsjm.callback.OnEditTextWacter;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.RequestUtil;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;
import com.cyneto.dyrsjm.views.JMBottomButtonView;
import com.cyneto.dyrsjm.views.JMCompanyInfoItemView;

import rx.Observer;

public class CompanyNameActivity extends AppBaseActivity implements OnEditTextWacter {
    private JMCompanyInfoItemView jmCompanyName;
    private JMCompanyInfoItemView jmBusinessManagerName;
    private JMCompanyInfoItemView jmBusinessManagerPhone;
    private JMCompanyInfoItemView jmBusinessManagerEmail;
    private JMBottomButtonView jmNextStep;
    private TextView tvBusinessManager;
    private HeadView headView;

    /**
     * No extras are passed, so the screen's starting content comes only from the cached login user
     * that initViews reads.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompanyNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name);

        initViews();
    }

    private void initHeadView() {
        headView = (HeadView) findViewById(R.id.head_view);
        headView.setTitle("企业名片");
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The header is set up first, then each view is looked up before it is used. The prefill
     * happens before the watchers are registered, and the button is disabled explicitly
     * afterwards, so the starting state does not depend on whether a text callback fires.
     */
    private void initViews() {
        initHeadView();

        jmCompanyName = (JMCompanyInfoItemView) findViewById(R.id.jm_company_name);
        tvBusinessManager = (TextView) findViewById(R.id.tv_business_manager);
        jmBusinessManagerName = (JMCompanyInfoItemView) findViewById(R.id.jm_business_manager_name);
        jmBusinessManagerPhone = (JMCompanyInfoItemView) findViewById(R.id.jm_business_manager_phone);
        jmBusinessManagerEmail = (JMCompanyInfoItemView) findViewById(R.id.jm_business_manager_email);
        jmNextStep = (JMBottomButtonView) findViewById(R.id.jm_next_step);

        // A missing user or an empty login name leaves the phone field as the layout defines it.
        // Otherwise the login name is copied in as the phone value.
        User user = LoginUtil.getUserInfo(this);
        if (user != null && !TextUtils.isEmpty(user.getLogin_name())) {
            jmBusinessManagerPhone.setEtItemContent(user.getLogin_name());
        }

        jmCompanyName.addOnEditTextWacter(this);
        jmBusinessManagerName.addOnEditTextWacter(this);
        jmBusinessManagerPhone.addOnEditTextWacter(this);
        jmBusinessManagerEmail.addOnEditTextWacter(this);

        // The button starts disabled, and only onAfterTextChanged turns it on. For example, even
        // with the phone prefilled, the user must still fill in the company name, manager name and
        // email.
        jmNextStep.setEnable(false);
        jmNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCompanyInfo();
            }
        });
    }

    /**
     * This hook and onTextChanged are left empty; only the after-change hook drives the button
     * state.
     */
    @Override
    public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The Editable argument is ignored. All four fields are re-read on every change, so editing
     * any one of them re-evaluates the whole form. TextUtils.isEmpty treats null and "" as empty
     * but counts spaces as content. For example, clearing the email after the other three are
     * filled disables the button again.
     */
    @Override
    public void onAfterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(jmCompanyName.getEtItemContent()) && !TextUtils.isEmpty(jmBusinessManagerName.getEtItemContent())
                && !TextUtils.isEmpty(jmBusinessManagerPhone.getEtItemContent()) && !TextUtils.isEmpty(jmBusinessManagerEmail.getEtItemContent())) {
            jmNextStep.setEnable(true);
        } else {
            jmNextStep.setEnable(false);
        }
    }

    /**
     * Sends the four current texts under the keys company_name, name, mobile and email. The
     * loading dialog is closed in onCompleted or in onError, so whichever way the request ends,
     * the dialog does not stay on screen.
     */
    private void submitCompanyInfo() {
        ProgressDialogUtil.showLoadingDialog(this, R.string.submit);
        RequestParams params = new RequestParams();
        params.put("company_name", jmCompanyName.getEtItemContent());
        params.put("name", jmBusinessManagerName.getEtItemContent());
        params.put("mobile", jmBusinessManagerPhone.getEtItemContent());
        params.put("email", jmBusinessManagerEmail.getEtItemContent());

        GeneralServiceBiz.getInstance(this).submitCompanyInfo(params, new Observer<BaseResponse<CompanyId>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyNameActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse<CompanyId> companyIdBaseResponse) {
                // RESPONSE_OK opens CompanyInfoActivity, refreshes the cached user through
                // requestUserInfo with a null callback, and closes this screen.
                if (Constants.RESPONSE_OK.equals(companyIdBaseResponse.getCode())) {
                    CompanyInfoActivity.startActivity(CompanyNameActivity.this);
                    //修改缓存中的用户信息
                    RequestUtil.getRequestUtil().requestUserInfo(CompanyNameActivity.this, null);
                    finish();
                } else if (Constants.RESPONSE_4_COMPANY_APPLY.equals(companyIdBaseResponse.getCode())) {
                    // RESPONSE_4_COMPANY_APPLY also moves on to CompanyInfoActivity and closes
                    // this screen, but does not refresh the cached user.
                    CompanyInfoActivity.startActivity(CompanyNameActivity.this);
                    finish();
                } else if (Constants.RESPONSE_RELOGIN.equals(companyIdBaseResponse.getCode())) {
                    // A re-login code shows the server message and hands off to
                    // LoginActivity.startActivityForceExit with the application context; this
                    // screen does not call finish here.
                    ToastView.showAutoDismiss(getApplicationContext(), companyIdBaseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    // Any other code keeps the form open with its values, so the user can retry
                    // after reading the description.
                    ToastView.showAutoDismiss(getApplicationContext(), companyIdBaseResponse.getDescription());
                }
            }
        });
    }

    @Override
    public String getPageId() {
        // Returns null, so this screen reports no page id.
        return null;
    }
}

/*
 * Lists the company's qualification groups and lets the user add more. onCreate registers with the
 * default EventBus, wires the add button to SubmitQualificationActivity and attaches a
 * QualificationAdapter. onResume reloads the list from the server every time the screen comes
 * forward, so returning from the submit screen shows new entries. A DeletePhotoEvent removes one
 * photo from the adapter locally, and onDestroy unregisters from the bus to match the registration
 * in onCreate.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseCompanyInfoListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.QualificationBean;
import com.cyneto.dyrsjm.callback.DeletePhotoEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.QualificationAdapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.views.JMBottomButtonView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

import static com.cyneto.dyrsjm.utils.Constants.COMPANY_INFO_STATUS.CERTIFICATION_SUCCESS;

public class CompanyQualificationActivity extends AppBaseActivity {
    private RecyclerView rvQualifiesList;
    private QualificationAdapter qualificationAdapter;
    JMBottomButtonView add_company_qualified;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CompanyQualificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister call in onDestroy. Without that pairing,
        // the default bus would keep delivering to, and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_company_qualification);

        add_company_qualified = (JMBottomButtonView) findViewById(R.id.add_company_qualified);
        add_company_qualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitQualificationActivity.startActivity(CompanyQualificationActivity.this);
            }
        });

        initHeadView();

        rvQualifiesList = (RecyclerView) findViewById(R.id.rv_qualifies_list);
        rvQualifiesList.setLayoutManager(new LinearLayoutManager(this));
        qualificationAdapter = new QualificationAdapter();
        // Stable ids require the adapter's getItemId to return a fixed id for each item.
        // RecyclerView uses these ids to match rows across the full-list replacements done by
        // setNewData.
        qualificationAdapter.setHasStableIds(true);
        rvQualifiesList.setAdapter(qualificationAdapter);
    }

    /**
     * EventBus calls this with the category id and photo id of a deleted photo. With no threadMode
     * given, it runs on the thread that posted the event. Only the local list changes; no request
     * is made here.
     */
    @Subscribe
    public void onPhotoDelete(DeletePhotoEvent deletePhotoEvent) {
        qualificationAdapter.deleteGroupPhoto(deletePhotoEvent.getCategoryId(), deletePhotoEvent.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reload runs on every resume, including the first one right after onCreate. This is
        // why the list needs no separate load in onCreate.
        getCompanyQualification();
    }

    private void initHeadView() {
        HeadView head_view = (HeadView) findViewById(R.id.head_view);
        head_view.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_view.setTitle("企业资质");
    }

    /**
     * No loading dialog is shown for this request. A network error only shows a toast and leaves
     * the current list as it is.
     */
    private void getCompanyQualification() {
        GeneralServiceBiz.getInstance(this).getCompanyQualification(new Observer<BaseResponse<BaseCompanyInfoListResponseData<QualificationBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(CompanyQualificationActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse<BaseCompanyInfoListResponseData<QualificationBean>> qualificationBeanBaseResponse) {
                if (Constants.RESPONSE_OK.equals(qualificationBeanBaseResponse.getCode())) {
                    // The whole list is replaced with the server's list. The add button is then
                    // hidden when the modular status equals CERTIFICATION_SUCCESS and shown for
                    // any other status.
                    qualificationAdapter.setNewData(qualificationBeanBaseResponse.getData().getList());
                    if (qualificationBeanBaseResponse.getData().getModular_status() == CERTIFICATION_SUCCESS) {
                        add_company_qualified.setVisibility(View.GONE);
                    } else {
                        add_company_qualified.setVisibility(View.VISIBLE);
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(qualificationBeanBaseResponse.getCode())) {
                    // A re-login code shows the message and forces the login screen, using the
                    // application context.
                    ToastView.showAutoDismiss(getApplicationContext(), qualificationBeanBaseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    // Any other code keeps the previously shown list and the add button's current
                    // visibility.
                    ToastView.showAutoDismiss(getApplicationContext(), qualificationBeanBaseResponse.getDescription());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageId() {
        return null;
    }
}

/*
 * Shows a company's test-report categories in a list and lets the user attach photos to a
 * category. onCreate registers with EventBus, builds the views and loads the report list through
 * GeneralServiceBiz. Tapping a row's add-photo button saves that category's id in
 * currentCategoryId and opens the photo picker. onActivityResult then hands the picked paths to
 * the adapter under that saved id. Each DeletePhotoEvent received removes one photo from its
 * category group, and the EventBus registration is undone in onDestroy.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.EmptyView;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseCompanyInfoListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.CheckReportBean;
import com.cyneto.dyrsjm.callback.DeletePhotoEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.CheckReportAdapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.widget.PhotoPickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

/**
 * 检测报告 Activity
 */

public class CheckReportActivity extends AppBaseActivity {

    private RecyclerView rvReportList;

    private CheckReportAdapter checkReportAdapter;

    /**
     * Category id of the row whose add-photo button was tapped last. It carries that choice across
     * the picker activity so onActivityResult knows which group the photos belong to.
     */
    private String currentCategoryId;

    /**
     * Kept as a field so the load callback can set its image and title when the returned list is
     * empty.
     */
    private EmptyView emptyView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CheckReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report);
        // Paired with unregister in onDestroy; without this, onPhotoDelete never receives
        // DeletePhotoEvent posts.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initHeadView() {
        HeadView headView = (HeadView) findViewById(R.id.head_view);
        headView.setLeftBtn(R.mipmap.arrow_left, new HeadView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headView.setTitle("检测报告");
    }

    private void initView() {
        initHeadView();
        rvReportList = (RecyclerView) findViewById(R.id.rv_report_list);
        rvReportList.setLayoutManager(new LinearLayoutManager(this));
        checkReportAdapter = new CheckReportAdapter();
        // Stable ids tell RecyclerView that an item keeps the same id across data changes, so rows
        // can be matched when photos are added or removed.
        checkReportAdapter.setHasStableIds(true);
        rvReportList.setAdapter(checkReportAdapter);
        emptyView = new EmptyView(this);
        checkReportAdapter.setEmptyView(emptyView);
        checkReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_add_photo:
                        // Concatenating with "" turns a numeric id such as 7 into "7", the String
                        // form that setPhotos and setTypeStatus take. The picker limit is 24 minus
                        // the photos already in the category, so with 10 present at most 14 more
                        // can be picked.
                        currentCategoryId = checkReportAdapter.getItem(position).getCate_info().getId() + "";
                        // at most 24 photos per category
                        PhotoPicker
                                .builder()
                                .setPhotoCount(24 - checkReportAdapter.getItem(position).getCategory_list().size())
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .start(CheckReportActivity.this);
                        break;
                }
            }
        });
        getCompanyReportList();
    }

    private void getCompanyReportList() {
        // The dialog is closed by whichever of onCompleted or onError ends the request.
        ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
        GeneralServiceBiz.getInstance(this).getCompanyReportList(new Observer<BaseResponse<BaseCompanyInfoListResponseData<CheckReportBean>>>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(CheckReportActivity.this, e);
            }

            @Override
            public void onNext(BaseResponse<BaseCompanyInfoListResponseData<CheckReportBean>> baseResponse) {
                // Only the OK code replaces the list. The relogin code shows the server message
                // and forces a login, and any other code only shows the message.
                if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {
                    checkReportAdapter.setNewData(baseResponse.getData().getList());
                    // The empty view's image and title are set only when the server returned no
                    // items.
                    if (checkReportAdapter.getData().size() == 0) {
                        emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                        emptyView.setEmptyViewTitle(getResources().getString(R.string.app_no_data));
                    }
                } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), baseResponse.getDescription());
                }
            }
        });
    }

    @Subscribe
    public void onPhotoDelete(DeletePhotoEvent event) {
        // The photo is found by its id inside the group of the event's category id.
        checkReportAdapter.deleteGroupPhoto(event.getCategoryId(), event.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> photos) {
                // The paths are stored first and the category's status is updated after, both
                // keyed by the id saved when the picker was opened.
                checkReportAdapter.setPhotos(photos, currentCategoryId);
                checkReportAdapter.setTypeStatus(currentCategoryId);
            }

            @Override
            public void onPickFail(String error) {
                ToastView.showAutoDismiss(CheckReportActivity.this, error);
            }

            // Cancelling the picker leaves the list unchanged.
            @Override
            public void onPickCancle() {

            }

            @Override
            public void onPreviewBack(ArrayList<String> photos) {

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding this destroyed activity and calling
        // onPhotoDelete on it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageId() {
        return null;
    }

}

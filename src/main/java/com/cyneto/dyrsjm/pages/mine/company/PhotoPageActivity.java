/*
 * Shows a list of photos from the intent in a full-screen pager, with an "n/total" index label and
 * an optional delete button. onCreate calls initParams before initView, because the adapter, the
 * start page and the label all read the fields that initParams fills. photoList is shared with
 * PhotoViewAdapter, so removals in the delete callbacks reach the pager once notifyDataSetChanged
 * is called. The delete button shows only when deletion is allowed and the current photo's id is
 * not 0. A confirmed delete goes to one of two endpoints, chosen by page type. On success it posts
 * a DeletePhotoEvent, removes the photo and keeps the index in range, and it closes the screen
 * when no photos remain.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetor.base.common.widget.AlertDialogUtil;
import com.raltetor.base.common.widget.ToastView;
import com.raltetor.base.common.widget.photoview.ImageViewClickInterface;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.PhotoBean;
import com.cyneto.dyrsjm.callback.DeletePhotoEvent;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.PhotoViewAdapter;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class PhotoPageActivity extends AppBaseActivity {

    /**
     * Extra keys: IMAGE_INFO carries the photo list as a Serializable, and PAGE_TYPE carries one
     * of the two page constants below.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String PAGE_TYPE = "page_type";
    private ViewPager viewPager;
    /**
     * The same list object is passed to PhotoViewAdapter, so it must be changed in place and never
     * reassigned.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    private static final String CURRENT_POSITION = "current_position";
    private static final String ISCANDELETE = "is_delete";
    /**
     * The raw list from the intent; it is copied into photoList only when it is non-null and
     * non-empty.
     */
    private List<PhotoBean> tmpPhotoList;

    /**
     * PAGE_TYPE values: CHECK_REPORT_PAGE routes deletes to deletePhoto, and QULIFICATION_PAGE
     * routes them to deleteQualificationPhoto.
     */
    public static final String CHECK_REPORT_PAGE = "check_report_page";
    public static final String QULIFICATION_PAGE = "qulification_page";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_pager);
        initParams();
        initView();

    }

    private ImageView iv_delete;
    private PhotoViewAdapter photViewAdapter;
    private TextView tv_index;
    private int mCurrentIndex;
    private boolean isCanDelete;
    /**
     * Sent as "category_id" for check-report deletes and as "type" for qualification deletes, and
     * put into each DeletePhotoEvent.
     */
    private String category_id;
    private String pageType;
    private void initView() {
        tv_index = (TextView) findViewById(R.id.tv_index);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        viewPager = findViewById(R.id.view_pager);
        // Tapping the image or leaving full screen closes the activity; onShowDelete does nothing.
        photViewAdapter = new PhotoViewAdapter(getSupportFragmentManager(), this, photoList, new ImageViewClickInterface() {

            @Override
            public void onShowDelete() {
            }


            @Override
            public void onGestureImageViewClick() {
                finish();
            }


            @Override
            public void onClickExitFullScreen() {
                finish();
            }
        });
        viewPager.setAdapter(photViewAdapter);
        viewPager.setCurrentItem(mCurrentIndex);
        // Positions are 0-based and the label is 1-based: a start index of 2 with 5 photos shows
        // "3/5".
        tv_index.setText(mCurrentIndex + 1 + "/" + photoList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //viewpager 查看图片
                tv_index.setText(position + 1 + "/" + photoList.size());
                mCurrentIndex = position;
                // Delete rule: hidden when deletion is off, or when the photo's id is 0, and shown
                // otherwise.
                if (isCanDelete) {
                    if (photoList.get(mCurrentIndex).getId() == 0) {
                        iv_delete.setVisibility(View.GONE);
                    } else {
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }
        });

        // The page listener is added after setCurrentItem, so the rule is applied to the starting
        // page here.
        if (isCanDelete) {
            if (photoList.get(mCurrentIndex).getId() == 0) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }
        } else {
            iv_delete.setVisibility(View.GONE);
        }


        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanDelete) {
                    new AlertDialogUtil.AlertDialogBuilder()
                            .setContent(getString(R.string.comfirm_delete_photo))
                            .setLeftBtnStr("取消")
                            .setRightBtnStr("确定")
                            .showAlertDialog(PhotoPageActivity.this, new AlertDialogUtil.OnClickListener() {

                                @Override
                                public void onRightButtonClickListener() {

                                    // The target is chosen by pageType; a page type matching
                                    // neither constant makes the confirm button do nothing.
                                    if (pageType.equals(PhotoPageActivity.CHECK_REPORT_PAGE)) {
                                        deletePhoto(mCurrentIndex);
                                    } else if (pageType.equals(PhotoPageActivity.QULIFICATION_PAGE)) {
                                        deleteQualificationPhoto(mCurrentIndex);
                                    }


                                }

                                @Override
                                public void onLeftButtonClickListener() {

                                }
                            });

                }

            }
        });


    }

    /**
     * photos is cast to Serializable before it is stored, so passing a list type that does not
     * implement Serializable fails at this cast.
     */
    public static void startActivity(Context context, List<PhotoBean> photos, int index, boolean canDelete, String category_id, String page_type) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoPageActivity.class);
        intent.putExtra(CURRENT_POSITION, index);
        intent.putExtra(ISCANDELETE, canDelete);
        intent.putExtra(IMAGE_INFO, (Serializable) photos);
        intent.putExtra("category_id", category_id);
        intent.putExtra(PAGE_TYPE, page_type);
        context.startActivity(intent);

    }


    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults when extras are missing: the start index is 0 and deletion is off.
            mCurrentIndex = intent.getIntExtra(CURRENT_POSITION, 0);
            isCanDelete = intent.getBooleanExtra(ISCANDELETE, false);
            tmpPhotoList = (List<PhotoBean>) intent.getSerializableExtra(IMAGE_INFO);
            category_id = intent.getStringExtra("category_id");
            pageType = intent.getStringExtra(PAGE_TYPE);
        }
        if (tmpPhotoList != null && tmpPhotoList.size() > 0) {
            photoList.addAll(tmpPhotoList);
        }

    }


    /**
     * pos is mCurrentIndex at the moment the dialog was confirmed. The photo id is sent as a
     * string and parsed back from params to build the event.
     */
    public void deletePhoto(final int pos) {

        final RequestParams params = new RequestParams();
        params.put("category_id", category_id);
        params.put("id", photoList.get(pos).getId() + "");
        GeneralServiceBiz.getInstance(getApplicationContext()).deletePhoto(params, new Observer<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse response) {

                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    EventBus.getDefault().post(new DeletePhotoEvent(category_id, Integer.valueOf(params.get("id"))));
                    photoList.remove(pos);
                    // Keeps the index inside the shrunken list. With 3 photos, deleting index 2
                    // leaves size 2, and since 1 < 2 the index becomes 1. Deleting index 0 keeps
                    // the index at 0, which now shows the former second photo.
                    if (photoList.size() - 1 < mCurrentIndex) {
                        mCurrentIndex = photoList.size() - 1;
                    }
                    if (photoList.size() == 0) {
                        // The pager is told of the empty list, so no layout before the close
                        // meets a count it was not told of.
                        photViewAdapter.notifyDataSetChanged();
                        finish();

                    } else {
                        photViewAdapter.notifyDataSetChanged();
                        tv_index.setText(mCurrentIndex + 1 + "/" + photoList.size());
                        // The photo now at this position gets the same delete-button rule.
                        iv_delete.setVisibility(photoList.get(mCurrentIndex).getId() == 0 ? View.GONE : View.VISIBLE);

                    }


                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Same flow as deletePhoto, but it calls the qualification endpoint and sends category_id
     * under the key "type".
     */
    public void deleteQualificationPhoto(final int pos) {

        final RequestParams params = new RequestParams();
        params.put("type", category_id);
        params.put("id", photoList.get(pos).getId() + "");
        GeneralServiceBiz.getInstance(getApplicationContext()).delQualificationPhoto(params, new Observer<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                ToastView.showNetWorkExceptionAutoDissmiss(getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse response) {

                if (Constants.RESPONSE_OK.equals(response.getCode())) {
                    EventBus.getDefault().post(new DeletePhotoEvent(category_id, Integer.valueOf(params.get("id"))));
                    photoList.remove(pos);
                    if (photoList.size() - 1 < mCurrentIndex) {
                        mCurrentIndex = photoList.size() - 1;
                    }
                    if (photoList.size() == 0) {
                        // The pager is told of the empty list, so no layout before the close
                        // meets a count it was not told of.
                        photViewAdapter.notifyDataSetChanged();
                        finish();

                    } else {
                        photViewAdapter.notifyDataSetChanged();
                        tv_index.setText(mCurrentIndex + 1 + "/" + photoList.size());
                        // The photo now at this position gets the same delete-button rule.
                        iv_delete.setVisibility(photoList.get(mCurrentIndex).getId() == 0 ? View.GONE : View.VISIBLE);

                    }


                } else if (Constants.RESPONSE_RELOGIN.equals(response.getCode())) {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                    LoginActivity.startActivityForceExit(getApplicationContext());
                } else {
                    ToastView.showAutoDismiss(getApplicationContext(), response.getDescription());
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public String getPageId() {
        // No page id is reported for this screen.
        return null;
    }
}

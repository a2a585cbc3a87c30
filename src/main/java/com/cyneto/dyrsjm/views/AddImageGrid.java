/*
 * A grid of company photos for one category. Local photos are compressed, uploaded, and then
 * registered against the category with a second request. photoUrls is the same list the adapter
 * draws, so changes to it are followed by notifying the adapter, and the adapter is also told per
 * path when an upload is retried, fails or succeeds. serviceUrl records the upload result of each
 * finished photo by path, and setNetPhotoData uses it to skip re-uploading. Clicks carry the list
 * position in the view tag and drive retry, delete and opening the photo pager.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.utils.imageCompression.CompressHelper;
import com.raltetor.base.common.widget.NoScrollGridView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.PhotoBean;
import com.cyneto.dyrsjm.bean.UploadPhotoBean;
import com.cyneto.dyrsjm.callback.OnUpdateCompanyIndexStatus;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.pages.adapter.AddPhotoNewAdapter;
import com.cyneto.dyrsjm.pages.mine.company.PhotoPageActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class AddImageGrid extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    //适配器
    private AddPhotoNewAdapter adapter;
    //图片存储地址
    private List<PhotoBean> photoUrls = new ArrayList<>();
    public NoScrollGridView grid_view;
    /**
     * Insertion-ordered map from a photo's path to its upload result; entries are added on success
     * or for network URLs, and removed on delete.
     */
    private Map<String, UploadPhotoBean> serviceUrl = new LinkedHashMap<>();
    private Fragment fragment;
    private String categoryId;
    private String pageType;

    public AddImageGrid(Context context) {
        this(context, null);
    }

    public AddImageGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_add_image_grid, this);
        grid_view = (NoScrollGridView) findViewById(R.id.grid_view);
        // The adapter gets this list and this view as its click listener, so the grid and the
        // adapter share one list.
        adapter = new AddPhotoNewAdapter(mContext, photoUrls, this);
        grid_view.setAdapter(adapter);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }


    public void setNetPhotoData(List<PhotoBean> logoPic) {
        if (logoPic != null) {
            // Only the list is reset; serviceUrl keeps earlier entries, so a local path uploaded
            // before is treated as done and not sent again.
            photoUrls.clear();
            adapter.notifyDataSetChanged();
            for (PhotoBean bean : logoPic) {
                photoUrls.add(bean);
                UploadPhotoBean uploadPhotoBean = new UploadPhotoBean();
                uploadPhotoBean.setPreview(bean.getPic());
                // A local path not yet in serviceUrl is uploaded; network URLs and known paths are
                // marked done at once.
                if (!URLUtil.isNetworkUrl(bean.getPic()) && !serviceUrl.containsKey(bean.getPic())) // 是不是http的
                {
                    compressWithLs(bean.getPic());
                } else {
                    adapter.uploadSuccess(bean.getPic());
                    serviceUrl.put(bean.getPic(), uploadPhotoBean);
                }
            }
        }
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up_fail:
                // The tag holds the item's list position; retry re-flags the path in the adapter,
                // then runs the same compress-and-upload path.
                int position = (int) v.getTag();
                adapter.reload(photoUrls.get(position).getPic());
                compressWithLs(photoUrls.get(position).getPic());
                break;
            case R.id.iv_delete:
                int deletePosition = (int) v.getTag();
                // The map and adapter are cleared by path before the list entry is removed,
                // because the position is needed to look up the path.
                serviceUrl.remove(photoUrls.get(deletePosition).getPic());
                adapter.deletePhoto(photoUrls.get(deletePosition).getPic());
                photoUrls.remove(deletePosition);
                adapter.notifyDataSetChanged();
                break;
            case R.id.imageView:
                // Example: with 3 photos, positions 0 to 2 open the pager and position 3 does
                // nothing; once 24 photos exist, every position opens it.
                int imagePosition = (int) v.getTag();
                // the trailing add-slot opens nothing while the grid is not full
                if (photoUrls.size() >= 24 || photoUrls.size() != imagePosition) {
                    PhotoPageActivity.startActivity(getContext(), photoUrls, imagePosition, true, categoryId, pageType);
                }
        }
    }

    public void compressWithLs(String localUrl) {
        // Network URLs do nothing here; only local files are compressed and uploaded.
        if (!URLUtil.isNetworkUrl(localUrl)) {
            File file = new File(localUrl);
            File thumb = CompressHelper.getDefault(mContext).compressToFile(file);
            uploadImg(thumb.getAbsolutePath(), localUrl);
        }
    }

    /**
     * localUrl is the compressed thumbnail that is sent; localImgUrl is the original path, used as
     * the key in the list, the adapter and serviceUrl.
     */
    private void uploadImg(String localUrl, final String localImgUrl) {
        RequestParams params = new RequestParams();
        params.put("module", "company");
        params.put("user_id", LoginUtil.getUserId(mContext));
        params.put("token", LoginUtil.getAppToken(mContext));
        UserLoginBiz.getInstance(mContext.getApplicationContext()).uploadImg(params, localUrl, new Observer<BaseResponse<List<UploadPhotoBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                adapter.uploadFail(localImgUrl);
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<List<UploadPhotoBean>> tBaseResponse) {
                if (tBaseResponse.getCode().equals(Constants.RESPONSE_OK)) {
                    // The first data item is kept so it can be stored in serviceUrl once the
                    // second request succeeds.
                    final UploadPhotoBean uploadPhotoBeans = tBaseResponse.getData().get(0);
                    RequestParams params = new RequestParams();
                    params.put("category_id", categoryId);
                    params.put("pic", tBaseResponse.getData().get(0).getPreview());
                    // Second step: links the uploaded preview URL to categoryId, and the photo
                    // counts as uploaded only if this also succeeds.
                    GeneralServiceBiz.getInstance(mContext).addCompanyReport(params, new Observer<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastView.showNetWorkExceptionAutoDissmiss(getContext().getApplicationContext(), e);
                            adapter.uploadFail(localImgUrl);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getCode().equals(Constants.RESPONSE_OK)) {
                                EventBus.getDefault().post(new OnUpdateCompanyIndexStatus());
                                // The data is parsed as a JSON object, and the value of the first
                                // entry becomes the photo id; a fresh iterator is taken each pass,
                                // so data {"id":15} sets id 15 on every item whose path equals
                                // localImgUrl.
                                Set<Map.Entry<String, Object>> map = JSONObject.parseObject(String.valueOf(baseResponse.getData())).entrySet();
                                for (int i = 0; i < photoUrls.size(); i++) {
                                    if (photoUrls.get(i).getPic().equals(localImgUrl)) {
                                        photoUrls.get(i).setId(Integer.valueOf(String.valueOf(map.iterator().next().getValue())));
                                    }
                                }
                                adapter.uploadSuccess(localImgUrl);
                                serviceUrl.put(localImgUrl, uploadPhotoBeans);
                            } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {
                                ToastView.showAutoDismiss(mContext.getApplicationContext(), baseResponse.getDescription());
                                LoginActivity.startActivityForceExit(mContext);
                            } else {
                                adapter.uploadFail(localImgUrl);
                            }
                        }
                    });
                } else {
                    // A non-OK code from the first request also marks the photo failed in the
                    // adapter.
                    adapter.uploadFail(localImgUrl);
                }
            }
        });
    }
}

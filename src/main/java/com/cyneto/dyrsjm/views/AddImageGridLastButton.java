/*
 * Shows a grid of up to MAXIMAGE photos whose last cell is an add button, and compresses (except
 * GIFs) and uploads each local image added through the gallery or the camera. The view and its
 * adapter share the photoUrls list by reference, so the view mutates the list and then tells the
 * adapter to redraw. Cell clicks come back to onClick, which reads the cell position from
 * tag_first. The host activity must forward its onActivityResult and onRequestPermissionsResult
 * calls here, because picker, camera and permission results arrive at the activity and not at this
 * view.
 */
package com.cyneto.dyrsjm.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.raltetor.base.common.utils.CameraUtils;
import com.raltetor.base.common.utils.JsonConverter;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.utils.imageCompression.CompressHelper;
import com.raltetor.base.common.widget.NoScrollGridView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.UploadPhotoBean;
import com.cyneto.dyrsjm.callback.ISetCoverListener;
import com.cyneto.dyrsjm.callback.OnSelectCoverLisntener;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.widget.PhotoPickUtils;

import rx.Observer;

/**
 * 网格末尾带添加按钮的图片控件
 * 选图或拍照后自动压缩（GIF不压缩）并上传
 */

public class AddImageGridLastButton extends LinearLayout implements View.OnClickListener {

    /**
     * Cap on photos: the adapter drops the add cell at this count, and the gallery limit is this
     * value minus the current count.
     */
    public static final int MAXIMAGE = 9;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 78;
    /**
     * Local paths or URLs in grid order; this same list object is the adapter's data, so it must
     * be mutated in place and never replaced.
     */
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Maps each original local path to the bean the server returned, filled only on a successful
     * upload; LinkedHashMap keeps the order in which uploads succeeded, which is the order the
     * submit getters return, not necessarily grid order.
     */
    private Map<String, UploadPhotoBean> serviceUrl = new LinkedHashMap<>();
    private Context mContext;
    private SelectDialogFragment selectCoverFragment;
    public String groupType;
    private ISetCoverListener coverListener;
    private android.view.View.OnClickListener listener;
    public NoScrollGridView grid_view;
    private AddImageGridLastButtonAdapter adapter;
    private String engineerStageId;
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
    private Fragment fragment;

    public AddImageGridLastButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with this view as root attaches the layout, so findViewById below can find the
        // grid.
        LayoutInflater.from(context).inflate(R.layout.view_add_image_grid, this);
        grid_view = (NoScrollGridView) findViewById(R.id.grid_view);
        // Passing this view as the click listener routes delete, retry and add clicks from every
        // cell to onClick.
        adapter = new AddImageGridLastButtonAdapter(mContext, photoUrls, this);
        grid_view.setAdapter(adapter);
    }
    public AddImageGridLastButton(Context context) {
        this(context, null);
    }

    /**'
     * 获取 图片对象
     */
    public String getSubmitUrl() {
        // Only photos whose upload succeeded are included; with none, fastjson serialises the
        // empty list as an empty JSON array.
        List<String> config = new ArrayList<>();
        for (UploadPhotoBean url : serviceUrl.values()) {
           config.add(url.getPreview());
        }
        return JSON.toJSONString(config);
    }
    /**'
     * 获取-String 图片对象
     */
    public String getSubmitStingUrl() {
        // Same previews as getSubmitUrl, but joined with commas instead of serialised as JSON.
        List<String> config = new ArrayList<>();
        for (UploadPhotoBean url : serviceUrl.values()) {
            config.add(url.getPreview());
        }
        return TextUtils.join(",",config);
    }
    /**'
     * 获取图片对象
     */
    public String getPicsObj() {
        // Whole beans, including the is_main flag the cover callback sets.
        List<UploadPhotoBean> config = new ArrayList<>();
        for (UploadPhotoBean url : serviceUrl.values()) {
            config.add(url);
        }
        return JsonConverter.toJsonString(config);
    }
    public int getUpLoadings() {
       // Grid positions the adapter counted as still uploading or failed while binding rows; a
       // non-zero value means some photos have no server result yet.
       return adapter.getUpLoadings();
    }
    /*******
     * 设置工程阶段id
     */
    public void setEngineerStageId(String engineer_stage_id) {
        this.engineerStageId = engineer_stage_id;
    }
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
    public void setBtnVisiable(final ISetCoverListener coverListener) {
        if (adapter != null) {
            // The adapter reports covers as local paths; this wrapper turns the path into the
            // matching uploaded bean for the caller.
            adapter.setBtnVisiable(new ISetCoverListener() {
                @Override
                public void onSetCover(String coverUrl) {
                    // Clears is_main on every uploaded bean first, so at most one stays marked.
                    for (String key : serviceUrl.keySet()) {
                        serviceUrl.get(key).setIs_main(0);
                    }
                        // A cover whose upload has not succeeded yet has no bean, so nothing is
                        // marked or forwarded for it.
                        if (serviceUrl.containsKey(coverUrl)) {
                      UploadPhotoBean bean =  serviceUrl.get(coverUrl);
                        bean.setIs_main(1);
                            coverListener.onSetCoverBean(bean);
                    }
                }

                @Override
                public void onSetCoverBean(UploadPhotoBean url) {

                }
            });

        }
    }

    /**
     * 获取图片路径对象
     *
     * @return 封面的url
     */
    public String getCoverUrl() {
        // Local path of the cover, kept by the adapter; it stays at its initial value until
        // setMainUrl, a cover click, or a bind of row 0 with a cover listener set.
        return adapter.getMainUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // The adapter stores the row position under tag_first each time it binds the row.
                int deletePosition = (int) v.getTag(R.id.tag_first);
                // The path is read before photoUrls.remove; removing first would shift the index
                // onto the next photo.
                serviceUrl.remove(photoUrls.get(deletePosition));
                // deletePhoto only drops the upload status without redrawing; the redraw follows
                // once the list is updated.
                adapter.deletePhoto(photoUrls.get(deletePosition));
                photoUrls.remove(deletePosition);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_up_fail:
                int reloadPosition = (int) v.getTag(R.id.tag_first);
                // Clearing the status makes the row show its progress bar again, then the same
                // original path is compressed and uploaded anew.
                adapter.reload(photoUrls.get(reloadPosition));
                compressWithLs(photoUrls.get(reloadPosition));
                break;
            case R.id.imageView:
                int position = (int) v.getTag(R.id.tag_first);
                // Only the trailing add cell, whose position equals the photo count, opens the
                // dialog; for example with 4 photos the add cell is position 4, and taps on photos
                // do nothing here.
                if (photoUrls.size() < MAXIMAGE) {
                    if (photoUrls.size() == position) {
                        showSelectDialog();
                    }
                }
                break;
        }
    }

    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> imgs = null;
        // 拍照返回
        if (requestCode == CameraUtils.REQUEST_CODE_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // Path the camera was told to write to; the file exists only if a photo was actually
            // saved.
            String filename = CameraUtils.photoPath;
            File file = new File(filename);
            if (file.exists()) {
                photoUrls.add(filename);
                adapter.notifyDataSetChanged();
                compressWithLs(filename);
            }
        }
        // 选图或预览返回
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPickUtils.PREVIEW_REQUEST_CODE)) {
            if (data != null)
                imgs = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (imgs != null) {
                for (String s : imgs) {
                    // Paths already uploaded are skipped; the redraw before the uploads start lets
                    // the new cells show progress bars.
                    if (!serviceUrl.containsKey(s)) {
                        photoUrls.add(s);
                    }
                }
                adapter.notifyDataSetChanged();
                // Starts an upload for every local path in the grid, not only the newly picked
                // ones; compressWithLs skips network URLs.
                for (int i = 0; i < photoUrls.size(); i++) {
                    compressWithLs(photoUrls.get(i));
                }
            }
        }
    }

    /***
     * 弹出选择对话框
     **/
    private void showSelectDialog() {
        selectCoverFragment = SelectDialogFragment.newIntance();
        selectCoverFragment.setOnSelectedCover(new OnSelectCoverLisntener() {
            @Override
            public void onGallerySelected(String pos) {
                // The picker may return only the free slots, e.g. 9 - 3 photos = 6.
                int photoSize = MAXIMAGE - photoUrls.size();
                PhotoPicker.builder()
                        .setPhotoCount(photoSize)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setShowGif(true)
                        .start((Activity) mContext);

            }

            @Override
            public void onCameraSelected() {
                checkPermission();
            }
        });
        // Requires getContext() to be an AppCompatActivity, and the picker and camera cast
        // mContext to Activity.
        AppCompatActivity activity = (AppCompatActivity) getContext();
        selectCoverFragment.show(activity.getSupportFragmentManager(), "");
    }

    public void compressWithLs(final String path) {
        // Network URLs are already on the server, so nothing is uploaded for them.
        boolean urled = URLUtil.isNetworkUrl(path);
        if (!urled) {
            File imgFile = new File(path);
            if (path.endsWith(".gif")) {
                // GIFs are uploaded uncompressed from their original path.
                uploadImg(path, path);
            } else {
                File newFile = CompressHelper.getDefault(mContext).compressToFile(imgFile);
                String newPath = newFile.getAbsolutePath();
                // The compressed copy is what gets sent, while the original path stays the key so
                // it matches photoUrls and the adapter's status map.
                uploadImg(newPath, path);
            }
        }
    }

    /**
     * newPath is the file sent; localUrl identifies the row and the serviceUrl key.
     */
    private void uploadImg(String newPath, final String localUrl) {
        RequestParams params = new RequestParams();
        params.put("module", "company");
        params.put("user_id", LoginUtil.getUserId(mContext));
        params.put("token", LoginUtil.getAppToken(mContext));

        UserLoginBiz.getInstance(mContext.getApplicationContext()).uploadImg(params, newPath, new Observer<BaseResponse<List<UploadPhotoBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e){
                // Marks the row failed so its retry icon shows, then closes any loading dialog.
                adapter.uploadFail(localUrl);
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<List<UploadPhotoBean>> response) {
                // The answer for a photo deleted while it was uploading is dropped.
                if (!photoUrls.contains(localUrl)) {
                    return;
                }
                if (response.getCode().equals(Constants.RESPONSE_OK)) {

                    // Called once for each successful upload, before the row is marked.
                    if (loadSuccess != null) {
                        loadSuccess.loadSuccess();
                    }
                    adapter.uploadSuccess(localUrl);
                    // Only the first bean in the response data is kept.
                    serviceUrl.put(localUrl, response.getData().get(0));
                } else {
                    // A non-OK code is treated like a network error, so the row offers a retry.
                    adapter.uploadFail(localUrl);
                }

            }
        });
    }


    private void checkPermission() {
        // Granted opens the camera at once; on API 23+ without the permission the system dialog is
        // shown and its answer comes to onRequestPermissionsResult; below API 23 without it
        // nothing happens.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Any other request code, an empty result or a denial shows the toast asking the user to
        // enable the permission in settings.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastView.showAutoDismiss(mContext, "请去设置打开权限");
        }
    }

    /**
     * The photo comes back through setActivityResult as request CameraUtils.REQUEST_CODE_TAKE_PHOTO.
     */
    public void openCamera() {
        CameraUtils.takePhoto((Activity) mContext, mContext.getApplicationContext().getPackageName());
    }

    /**
     * Optional and may be null; invoked after each successful upload.
     */
    LoadSuccess loadSuccess;

    public void setLoadSuccess(LoadSuccess loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    public interface LoadSuccess {
        void loadSuccess();
    }
}

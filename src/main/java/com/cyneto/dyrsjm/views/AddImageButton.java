/*
 * A single image slot that shows a placeholder, a remote picture, or a local photo that it
 * compresses and uploads. setImageUrl picks the path. An empty URL resets the slot, and a network
 * URL is only displayed. A local path is compressed to a thumbnail, and that file is uploaded with
 * the user id and token from LoginUtil. The progress bar's visibility doubles as the uploading
 * flag read by isUploadingImg. The optional listener is told when the upload starts, and then
 * receives the server URL or a failure message.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.utils.imageCompression.CompressHelper;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.UploadPhotoBean;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.net.UserLoginBiz;
import com.cyneto.dyrsjm.utils.Constants;
import com.cyneto.dyrsjm.utils.image.ImageManager;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import java.io.File;
import java.util.List;

import rx.Observer;

public class AddImageButton extends LinearLayout {

    private Context mContext;
    private ImageView mAddImage;
    private ProgressBar progressBar;
    private View ivUpFail;
    private OnUploadImgListener mListener;
    private View rlContainer;
    /**
     * Last non-empty URL passed to setImageUrl; an empty URL leaves it unchanged.
     */
    private String photoUrl;


    public AddImageButton(Context context) {
        this(context, null);
    }

    public AddImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_add_image_button, this);
        rlContainer = findViewById(R.id.rl_container);
        mAddImage = (ImageView) findViewById(R.id.imageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until an upload starts, so isUploadingImg reads false for a fresh slot.
        progressBar.setVisibility(GONE);
        ivUpFail = findViewById(R.id.iv_up_fail);
    }

    /**
     * Displays a URL directly, with no background change, compression or upload.
     */
    public void setNetImg(String url) {
        ImageManager.getInstance().showImage(mContext, url, mAddImage);
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            mAddImage.setImageResource(R.mipmap.ic_add_photo);
            rlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            // Returns before storing photoUrl or starting any upload.
            return;
        }
        rlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_EAE8E8));
        photoUrl = url;
        compressWithLs(url);
    }

    public void compressWithLs(String localUrl) {
        if (!URLUtil.isNetworkUrl(localUrl)) {
            File file = new File(localUrl);
            File thumb = CompressHelper.getDefault(mContext).compressToFile(file);
            // The thumbnail is what gets sent, while the original path is kept for display after
            // success.
            uploadImg(thumb.getAbsolutePath(), localUrl);
        } else {
            ImageManager.getInstance().showImage(mContext, localUrl, mAddImage);
        }
    }

    private void uploadImg(String localUrl, String localImgUrl) {
        progressBar.setVisibility(VISIBLE);
        if (mListener != null){
            mListener.uploading();
        }
        RequestParams params = new RequestParams();
        params.put("module", "company");
        params.put("user_id", LoginUtil.getUserId(mContext));
        params.put("token", LoginUtil.getAppToken(mContext));
        UserLoginBiz.getInstance(mContext.getApplicationContext()).uploadImg(params, localUrl, new Observer<BaseResponse<List<UploadPhotoBean>>>() {
            @Override
            public void onCompleted() {
                // Hides the bar and the failure icon, including after onNext branches that leave
                // the bar visible.
                progressBar.setVisibility(GONE);
                ivUpFail.setVisibility(GONE);
            }

            @Override
            public void onError(Throwable e) {
                progressBar.setVisibility(GONE);
                ivUpFail.setVisibility(VISIBLE);
                if (mListener != null)
                    mListener.uploadFailed(e.getMessage());
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<List<UploadPhotoBean>> tBaseResponse) {
                // Only the first item of the response data is used; its preview is the server URL
                // handed to the listener, while the slot shows the local original.
                if (tBaseResponse.getCode().equals(Constants.RESPONSE_OK)) {
                    progressBar.setVisibility(GONE);
                    ivUpFail.setVisibility(GONE);
                    if (mListener != null)
                        mListener.uploadSuccess(tBaseResponse.getData().get(0).getPreview());
                    Log.e("Tag", tBaseResponse.getData().get(0).getPreview()+"aaaaaa");
                    ImageManager.getInstance().showImage(mContext, localImgUrl, mAddImage);
                }else if (Constants.RESPONSE_NO_PERMISSIONS.equals(tBaseResponse.getCode())) {
                    ToastView.showAutoDismiss(mContext,tBaseResponse.getDescription());
                } else {
                    ToastView.showAutoDismiss(mContext, tBaseResponse.getDescription());
                    if (mListener != null)
                        mListener.uploadFailed(tBaseResponse.getDescription());
                }
            }
        });
    }

    public boolean isUploadingImg(){
        // True from the start of uploadImg until onCompleted, onError or a successful onNext hides
        // the bar.
        return progressBar.getVisibility() == VISIBLE;
    }

    public void setOnUploadImgListener(OnUploadImgListener listener) {
        mListener = listener;
    }

    /**
     * Called as uploading first, then uploadSuccess or uploadFailed; uploadFailed gets either the
     * exception message or the server description.
     */
    public interface OnUploadImgListener {
        void uploadSuccess(String serviceUrl);

        void uploading();
        void uploadFailed(String message);
    }
}

/*
 * Uploads a single chosen image: a local path is compressed and sent, while a network URL is only
 * displayed. The progress bar doubles as the uploading flag read by isUploadingImg; it is shown
 * when an upload starts and hidden on completion, on error and on success. An optional listener
 * hears uploading before the request, uploadSuccess with the server's preview URL, and
 * uploadFailed with a message.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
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

/**
 * 整块显示的单张添加图片按钮，选图后压缩并上传
 */
public class AddImgeFullButton extends LinearLayout {

    private Context mContext;
    private ImageView mAddImage;
    private ProgressBar progressBar;
    private View ivUpFail;
    private String photoUrl;

    public AddImgeFullButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_add_image_button_full, this);
        mAddImage = (ImageView) findViewById(R.id.imageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden at start, so isUploadingImg returns false until an upload begins.
        progressBar.setVisibility(GONE);
        ivUpFail = findViewById(R.id.iv_up_fail);
    }
    public AddImgeFullButton(Context context) {
        this(context, null);
    }


    /**
     * Displays an image without uploading anything.
     */
    public void setNetImg(String imgUrl) {
        ImageManager.getInstance().showImage(mContext, imgUrl, mAddImage);
    }

    public void setImageUrl(String imgUrl) {
        photoUrl = imgUrl;
        compressWithLs(photoUrl);
    }

    public void compressWithLs(final String path) {
        boolean urled = URLUtil.isNetworkUrl(path);
        if (!urled) {
            File imgFile = new File(path);
            // Every local file is compressed here, GIFs included.
            File newFile = CompressHelper.getDefault(mContext).compressToFile(imgFile);
            String newPath = newFile.getAbsolutePath();
            // The original path is kept so it can be displayed after a successful upload.
            uploadImg(newPath, path);
        } else {
            ImageManager.getInstance().showImage(mContext, path, mAddImage);
        }
    }


    private void uploadImg(String newPath, final String localUrl) {
        progressBar.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.uploading();
        }
        RequestParams params = new RequestParams();
        params.put("module", "company");
        params.put("user_id", LoginUtil.getUserId(mContext));
        params.put("token", LoginUtil.getAppToken(mContext));

        UserLoginBiz.getInstance(mContext.getApplicationContext()).uploadImg(params, newPath, new Observer<BaseResponse<List<UploadPhotoBean>>>() {
            @Override
            public void onCompleted() {
                // Hides the progress bar once the stream completes, including after a non-OK
                // response.
                progressBar.setVisibility(GONE);
                ivUpFail.setVisibility(GONE);
            }

            @Override
            public void onError(Throwable e){
                progressBar.setVisibility(GONE);
                ivUpFail.setVisibility(VISIBLE);
                if (mListener != null) {
                    mListener.uploadFailed(e.getMessage());
                }
                ProgressDialogUtil.dismissLoadingDialog();
                ToastView.showNetWorkExceptionAutoDissmiss(mContext.getApplicationContext(), e);
            }

            @Override
            public void onNext(BaseResponse<List<UploadPhotoBean>> response) {
                if (response.getCode().equals(Constants.RESPONSE_OK)) {
                    progressBar.setVisibility(GONE);
                    ivUpFail.setVisibility(GONE);
                    if (mListener != null) {
                        // Reports the preview URL of the first bean in the response.
                        mListener.uploadSuccess(response.getData().get(0).getPreview());
                    }
                    Log.e("Tag",response.getData().get(0).getPreview()+"aaaaaa");
                    // Shows the local original, not the server copy.
                    ImageManager.getInstance().showImage(mContext, localUrl, mAddImage);
                } else if (Constants.RESPONSE_NO_PERMISSIONS.equals(response.getCode())) {
                    ToastView.showAutoDismiss(mContext,response.getDescription());
                } else {
                    ToastView.showAutoDismiss(mContext,response.getDescription());
                    if (mListener != null) {
                        mListener.uploadFailed(response.getDescription());
                    }
                }
            }
        });
    }
    public boolean isUploadingImg() {
        // Visibility of the progress bar is the only uploading state kept.
        return progressBar.getVisibility() == VISIBLE;
    }

    /**
     * Optional; each callback site checks for null, so uploads also work without a listener.
     */
    private AddImageButton.OnUploadImgListener mListener;


    public interface OnUploadImgListener {

        void uploadSuccess(String url);

        void uploadFailed(String msg);

        void uploading();
    }

    public void setOnUploadImgListener(AddImageButton.OnUploadImgListener listener) {
        this.mListener = listener;
    }

}

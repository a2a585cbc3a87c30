/*
 * Shows one image full screen in a zoomable PhotoView, taking its address from the fragment
 * arguments. Network URLs are fetched into Glide's cache by a background task, decoded and then
 * shown; other addresses go straight to ImageManager. A tap asks the adapter given through
 * setAdapter to leave full screen. A long press offers to save the bitmap currently shown into the
 * public Pictures directory, after a storage permission check on newer platforms.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.raltetor.base.common.widget.AlertDialogUtil;
import com.raltetor.base.common.widget.ToastView;
import com.raltetor.base.common.widget.photoview.OnMatrixChangedListener;
import com.raltetor.base.common.widget.photoview.OnPhotoTapListener;
import com.raltetor.base.common.widget.photoview.PhotoView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.pages.adapter.PhotoViewAdapter;
import com.cyneto.dyrsjm.utils.FileUtil;
import com.cyneto.dyrsjm.utils.image.ImageManager;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewFragment extends Fragment{

    /**
     * Argument keys for this fragment's Bundle; onCreateView reads only IMGFILE and THUMB_IMGFILE.
     */
    public static final String IMGFILE = "imgFile";
    public static final String DES = "des";
    public static final String IMGFILE_ID = "imageFileId";
    public static final String THUMB_IMGFILE = "thumb_imgfile";
    public static final String SUBJECT_ID="subjectId";

    private PhotoView mGestureImageView;
    private PhotoViewAdapter mAdapter;
    /**
     * Large-image address from the arguments; when it is empty, nothing is loaded into the view.
     */
    private String bImgFile;//大图地址
    private String thumbImgFile;
    /**
     * Request code passed with the storage permission request in the long-press handler.
     */
    private static final int REQUEST_EXTERNAL_STORAGE_CODE = 51;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.item_photo_view, container, false);
        // Must run before the load below, because it fills bImgFile; the fragment therefore needs
        // its arguments Bundle set.
        getBundleData();
        mGestureImageView = (PhotoView) inflate.findViewById(R.id.imageView);
        mGestureImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // mAdapter stays null until setAdapter is called, and until then a tap does
                // nothing.
                if (mAdapter!=null){
                    mAdapter.exitFullScreen();
                }
            }
        });
        mGestureImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ArrayList<String> items=new ArrayList<String>();
                items.add("保存图片");
                items.add("取消");
                AlertDialogUtil.showMultiItemDialog(PhotoViewFragment.this.getActivity(), null, null, items, new AlertDialogUtil.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 is the save item; any other choice falls through to the
                        // dismiss below.
                        if (position==0){
                            // On API 23 and later, a missing write permission triggers a request
                            // for both storage permissions and an early return, so nothing is
                            // saved and the dialog is not dismissed; the user has to long-press
                            // again once permission is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PackageManager pm = PhotoViewFragment.this.getActivity().getPackageManager();
                                int permission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,PhotoViewFragment.this.getActivity().getPackageName());
                                if (PackageManager.PERMISSION_GRANTED != permission) {
                                    PhotoViewFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_EXTERNAL_STORAGE_CODE);
                                    return;
                                }
                            }
                            // Saving needs both an address and a BitmapDrawable in the view; with
                            // any other drawable, for example while the download is still running,
                            // nothing is saved and no message is shown.
                            if (!TextUtils.isEmpty(bImgFile) && mGestureImageView.getDrawable() instanceof BitmapDrawable){
                                // A millisecond-timestamp name, so each save gets a new file
                                // unless two saves fall in the same millisecond.
                                File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
                                // Creates the Pictures directory if the device does not have it
                                // yet.
                                picture.getParentFile().mkdirs();
                                FileUtil.saveBitmapToFile(((BitmapDrawable) mGestureImageView.getDrawable()).getBitmap(), picture.getPath());
                                ToastView.showAutoDismiss(getContext(), "图片已保存到" + picture.getPath());
                            }
                        }

                        AlertDialogUtil.dismissDialog();
                    }
                });
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        if (!TextUtils.isEmpty(bImgFile)) {
            mGestureImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Network URLs take the download-then-decode path; anything else, such as a local
            // path, is handed to ImageManager directly.
            if (URLUtil.isNetworkUrl(bImgFile)) {
                setLocalImage(bImgFile);
            } else {
                ImageManager.getInstance().showImageBig(getContext(), bImgFile, mGestureImageView);
            }
        }
        mGestureImageView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
            }
        });
        return inflate;
    }


    /**
     * Starts the background download for a URL; an empty string starts nothing.
     */
    private void setLocalImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)){
            return ;
        }

        new getImageCacheAsyncTask(getContext()).execute(imageUrl);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

    }

    public void setAdapter(PhotoViewAdapter adapter) {
        this.mAdapter=adapter;
    }


    private void getBundleData() {
        Bundle args =getArguments();
        bImgFile = args.getString(IMGFILE);
        thumbImgFile = args.getString(THUMB_IMGFILE);
    }

    private void initViews() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * doInBackground runs the blocking Glide download on a worker thread, and onPostExecute then
     * updates mGestureImageView on the main thread.
     */
    private class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public getImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];

            try {
                // downloadOnly at SIZE_ORIGINAL stores the full-resolution source file in Glide's
                // disk cache, and get() blocks until it is ready, which is why this call runs in
                // doInBackground.
                return Glide.with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception e) {
                // Any failure becomes null, and onPostExecute leaves the view unchanged for null.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            // The download failed, or the pager dropped this page meanwhile, so the view is left
            // as it was.
            if (result==null || getContext()==null){
                return ;
            }
            String path = result.getPath();
            Log.e("path", path);
            // decodeFile returns null when the file cannot be decoded; in that case the else
            // branch asks ImageManager to load the original URL instead.
            Bitmap bitmap = BitmapFactory.decodeFile(path);//加载图片
            if (bitmap != null) {

                Glide.with(getContext()).load(bitmap).into(mGestureImageView);
            } else {
                ImageManager.getInstance().showImage(getContext(), bImgFile, mGestureImageView);
            }
        }


    }


}

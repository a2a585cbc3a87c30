/*
 * Loads images through Glide into ImageViews or custom Targets, using a single lazily created
 * instance. Most String-URL methods apply preset options: a loading placeholder, an error image,
 * center crop and high priority. Other variants add grayscale, stretch to fit, fit-center, a
 * circle crop, a caller-chosen placeholder, or skip the disk cache.
 */
package com.cyneto.dyrsjm.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyneto.dyrsjm.R;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class ImageManager {
    protected static final String ANDROID_RESOURCE = "android.resource://";
    protected static final String FILE = "file://";
    protected static final String SEPARATOR = "/";
    /**
     * Shared base options. showImage uses them directly, while showImageBig and the drawID
     * overload modify a clone, so this field stays unchanged.
     */
    RequestOptions options = new RequestOptions().placeholder(R.mipmap.img_loading).error(R.mipmap.img_loading_fail).centerCrop().priority(Priority.HIGH);
    /**
     * Same settings as options, plus a grayscale transformation applied after loading.
     */
    RequestOptions optionsGray = new RequestOptions().placeholder(R.mipmap.img_loading).error(R.mipmap.img_loading_fail).centerCrop().priority(Priority.HIGH).transform(new GrayscaleTransformation());

    /**
     * The holder class is initialized on the first call, so the JVM builds INSTANCE once, on first
     * use.
     */
    public static ImageManager getInstance() {

        return ImageManager.SingletonInstance.INSTANCE;
    }

    /**
     * 图片变灰色
     *
     * @param url
     * @param imageView
     */
    public void showImageGray(Context context, String url, ImageView imageView) {
        // Only sets the view's scale type. The cropping of the bitmap itself comes from the
        // centerCrop in options.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).apply(optionsGray).into(imageView);
    }

    /**
     * 预加载
     *
     * @param url
     */
    public void preLoad(Context context, String url) {
        // Fetches the URL into Glide's caches without a view, so a later display of the same URL
        // can be served from cache.
        Glide.with(context).load(url).preload();
    }


    public void showImage(Context context, String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void showImageFitXy(Context context, String url, ImageView imageView) {
        // Adds no placeholder, error image or crop transformation. FIT_XY stretches the loaded
        // image to the view's bounds.
        RequestOptions options = new RequestOptions().priority(Priority.HIGH);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void showImageBig(Context context, String url, ImageView imageView) {
        // Switches the cloned options to fit-center. The view's scale type is not changed here.
        RequestOptions options = this.options.clone().fitCenter();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void showImage(Context context, String url, ImageView imageView, int drawID) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Replaces only the placeholder; the failure image from options is still used.
        RequestOptions options = this.options.clone().placeholder(drawID);
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    public void showImage(Context context, String url, Target target) {
        // With DiskCacheStrategy.NONE the result is neither read from nor written to the disk
        // cache. The loaded resource goes to the caller's Target.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH);
        Glide.with(context).load(url).apply(options).into(target);
    }

    public void showImage(Context context, int resource, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.img_loading).error(R.mipmap.img_loading_fail).priority(Priority.HIGH);
        Glide.with(context).load(resource).apply(options).into(imageView);
    }

    public void showImageCircle(Context context, String url, ImageView imageView) {
        // Circle crop runs after center crop. default_head serves as both the placeholder and the
        // error image.
        RequestOptions options = new RequestOptions().centerCrop().circleCrop().placeholder(R.mipmap.default_head).error(R.mipmap.default_head).priority(Priority.HIGH);
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    private static class SingletonInstance {
        private static final ImageManager INSTANCE = new ImageManager();
    }

}

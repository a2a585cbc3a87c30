// Stand-in for PhotoPicker (me.iwf.photopicker): picks photos through the system picker and returns their file paths.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * start(activity) opens PhotoPickerActivity for result with REQUEST_CODE; the result intent holds
 * the picked photos' paths under KEY_SELECTED_PHOTOS (a String ArrayList).
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    private int photoCount = 9;

    public static PhotoPicker builder() {
        return new PhotoPicker();
    }

    public PhotoPicker setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
        return this;
    }

    /** The system picker offers no camera entry; kept for the callers. */
    public PhotoPicker setShowCamera(boolean showCamera) {
        return this;
    }

    /** No preview page here; kept for the callers. */
    public PhotoPicker setPreviewEnabled(boolean previewEnabled) {
        return this;
    }

    /** The system picker lists every image type, GIFs included; kept for the callers. */
    public PhotoPicker setShowGif(boolean showGif) {
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, photoCount);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}

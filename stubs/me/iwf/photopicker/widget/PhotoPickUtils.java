// Stand-in for PhotoPicker's PhotoPickUtils (a fork's helper): sorts a picker result into the handler's callbacks.
package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

public class PhotoPickUtils {

    /** Request code of the preview page. */
    public static final int PREVIEW_REQUEST_CODE = 666;

    /** Results of other requests are left alone. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, PickHandler handler) {
        if (requestCode != PhotoPicker.REQUEST_CODE && requestCode != PREVIEW_REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onPickCancle();
            return;
        }
        ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        if (photos == null || photos.isEmpty()) {
            handler.onPickFail("没有选择图片");
        } else if (requestCode == PREVIEW_REQUEST_CODE) {
            handler.onPreviewBack(photos);
        } else {
            handler.onPickSuccess(photos);
        }
    }

    public interface PickHandler {
        void onPickSuccess(ArrayList<String> photos);

        void onPreviewBack(ArrayList<String> photos);

        void onPickFail(String error);

        void onPickCancle();
    }
}

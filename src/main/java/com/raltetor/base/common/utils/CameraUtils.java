package com.raltetor.base.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Starts the camera app to take one photo into a new file of the app's own. */
public class CameraUtils {
    public static final int REQUEST_CODE_TAKE_PHOTO = 101;
    /** The file the last photo is written to; read it when REQUEST_CODE_TAKE_PHOTO returns OK. */
    public static String photoPath;

    /** The file is shared through the FileProvider "packageName.fileprovider". */
    public static void takePhoto(Activity activity, String packageName) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }
}

/*
 * Saves a bitmap to a file path as PNG, logging rather than throwing on I/O failure.
 */
package com.cyneto.dyrsjm.utils;

import android.graphics.Bitmap;

import com.raltetor.base.common.utils.JLog;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Writes the bitmap to path as a PNG.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            JLog.e("FileUtil", e.toString());
        }
    }
}

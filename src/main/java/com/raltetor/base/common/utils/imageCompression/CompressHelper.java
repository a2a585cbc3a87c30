/*
 * Lazily creates one process-wide instance bound to the application context, and its cache folder
 * holds the output. compressToFile first reads only the image bounds and picks a power-of-two
 * sample size. It then decodes the image, scales it and rotates it by the EXIF orientation in one
 * matrix, and writes a JPEG. readRotation supplies the angle.
 */
package com.raltetor.base.common.utils.imageCompression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a picture: at most 960 px on the long side and 720 px on the short
 * one, upright, quality 80, in the cache folder "compress".
 */
public class CompressHelper {
    private static final int MAX_LONG = 960, MAX_SHORT = 720, QUALITY = 80;
    /**
     * volatile is needed by the double-checked lock in getDefault, so no thread sees a half-built
     * instance.
     */
    private static volatile CompressHelper sDefault;
    private final File mDir;

    private CompressHelper(Context context) {
        mDir = new File(context.getCacheDir(), "compress");
    }

    public static CompressHelper getDefault(Context context) {
        if (sDefault == null) {
            synchronized (CompressHelper.class) {
                if (sDefault == null) {
                    // Only the application context's cache directory is used, so an Activity
                    // passed in is not retained.
                    sDefault = new CompressHelper(context.getApplicationContext());
                }
            }
        }
        return sDefault;
    }

    /** The compressed copy, or the file itself when it cannot be read as a picture. */
    public File compressToFile(File file) {
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight; for an
        // unreadable file they stay -1, and the loop below does not run.
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size while the halved image still meets both limits, so the decode
        // never drops below 960×720. Example: for 4000×3000, size 2 gives 2000×1500 and size 4
        // gives 1000×750; size 8 would give 500×375, which is too small, so the size stays 4.
        while (longSide / (options.inSampleSize * 2) >= MAX_LONG && shortSide / (options.inSampleSize * 2) >= MAX_SHORT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return file;
        }
        longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Never enlarges. For the 1000×750 decode, 960/1000 and 720/750 are both 0.96, so the
        // output is 960×720.
        float scale = Math.min(1f, Math.min((float) MAX_LONG / longSide, (float) MAX_SHORT / shortSide));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Rotation is applied after scaling, so a 90° photo comes out with its width and height
        // swapped.
        matrix.postRotate(readRotation(path));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        String name = file.getName();
        int dot = name.lastIndexOf('.');
        mDir.mkdirs();
        // The name is the source name without its extension plus the hex hash of the full path.
        // Sources with the same name in different folders therefore get different files, and
        // compressing the same source again overwrites its earlier copy.
        File out = new File(mDir, (dot > 0 ? name.substring(0, dot) : name)
                + "_" + Integer.toHexString(path.hashCode()) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // Only opening the stream can throw here, and a failure to open returns the original
            // file.
            result.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            return file;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out;
    }

    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; any other orientation value, including
            // flips, gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF header counts as no rotation.
            return 0;
        }
    }
}

/*
 * A Glide bitmap transformation that first center-crops the source to the requested size and then
 * redraws it through a shader clipped to a rounded rectangle. By default only the top corners stay
 * rounded; passing isAllCorner true rounds all four. The corner radius is given in dp and
 * converted to pixels once, in the constructor.
 */
package com.cyneto.dyrsjm.utils.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;
    private boolean isAllCorner = false;

    /**
     * Uses a default radius of 4 dp with only the top corners rounded.
     */
    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        this(dp, false);
    }

    public GlideRoundTransform(int dp, boolean isAllCorner) {
        super();
        // Converts dp to pixels using the system display density. For example, density 3 with dp 4
        // gives a radius of 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
        this.isAllCorner = isAllCorner;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the source match the output size, so the rounded rectangle below
        // covers the whole result.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a same-sized pooled bitmap when one is available. The pool can return null, in
        // which case a new bitmap is created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A CLAMP shader paints each source pixel at the same coordinates. Whatever the paint
        // draws therefore shows the source image, clipped to the drawn shape.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (!isAllCorner) {
            // Repaints everything from the radius down as a plain rectangle, squaring the bottom
            // corners.
            canvas.drawRect(new RectF(0f, radius, source.getWidth(), source.getHeight()), paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}

/*
 * Shows a drawable through three matrices: mBaseMatrix fits it into the padded view, mSuppMatrix
 * holds the user's zoom and pan, and mDrawMatrix is their product, set as the image matrix.
 * Gesture callbacks change only mSuppMatrix and then call applyMatrix, which pulls the photo back
 * over the view before showing it and reporting the new rectangle. A new image clears the zoom,
 * while a size change only rebuilds the base fit. Touch handling tells the parent when to stop or
 * resume intercepting, so a pager can still page at the photo's edges.
 */
package com.raltetor.base.common.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView whose photo zooms by pinch (1x to 3x) and double tap, and pans while zoomed. At 1x
 * the photo is shown fit-centre (FIT_XY fills); the view itself draws through its image matrix.
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1f, MID_SCALE = 2f, MAX_SCALE = 3f;

    private ScaleType mScaleType;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private OnMatrixChangedListener mMatrixChangeListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ImageView's constructor may already have stored a type here through the setScaleType
        // override, and this class's field initializers run only after that constructor returns,
        // so the default applies only when no type was stored.
        if (mScaleType == null) mScaleType = ScaleType.FIT_CENTER;
        // Calling super bypasses the override, which ignores MATRIX; the view always draws through
        // its own matrix, while getScaleType reports the stored type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamped to 1..3. At 2.8 with a factor of 1.2, the target 3.36 becomes 3, so the
                // step is 3 / 2.8 about the fingers' focus point.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScaleDetector.isInProgress()) return false;
                // The detector's distances are the previous point minus the current one, so
                // negating them moves the photo with the finger.
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                // At a side edge the pager behind may take the drag over.
                RectF rect = getDisplayRect();
                // If the finger moves right (dx < 0) while the left edge is already in view, or
                // left while the right edge is in view, the pager may intercept and turn the page.
                boolean atEdge = (dx < 0 && rect.left >= 0) || (dx > 0 && rect.right <= getWidth());
                ViewParent parent = getParent();
                if (atEdge && parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2x, a double tap zooms to 2x at the tap point; from 2x upward, for example
                // at 2.5x, it returns to 1x.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        int action = ev.getActionMasked();
        // A second finger, or a first finger while zoomed, stops the parent from intercepting, so
        // the pinch or pan is not taken as a page swipe.
        if (parent != null && (action == MotionEvent.ACTION_POINTER_DOWN
                || (action == MotionEvent.ACTION_DOWN && getScale() > MIN_SCALE))) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        return true;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) return;
        mScaleType = scaleType;
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return mScaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void resetZoom() {
        if (mScaleDetector == null) return; // still inside ImageView's constructor
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        if (mScaleDetector == null) return;
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable of intrinsic size, or before the view has inner size, the base stays
        // the identity. A 400x300 photo in an 800x1000 inner box scales by 2 to 800x600 and sits
        // 200px down under CENTER; FILL instead scales the width by 2 and the height by about
        // 3.33. Any other scale type also fits centred.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            Matrix.ScaleToFit fit = mScaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + vw, getPaddingTop() + vh), fit);
        }
        applyMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Only scales and translations are ever posted to mSuppMatrix, so this is the zoom
        // relative to the base fit, where 1 means fitted.
        return mValues[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed photo over the view (centred where smaller), then shows it. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        float dx = 0, dy = 0;
        int w = getWidth(), h = getHeight();
        // With no drawable the rectangle is empty, and zero bounds give zero correction.
        if (rect.isEmpty()) w = h = 0;
        // A photo narrower than the view is centred: 800 wide in 1000 at left 50 moves by 50. A
        // wider one is pulled so no gap shows at an edge: 2000 wide at left 100 moves by -100.
        if (rect.width() <= w) dx = (w - rect.width()) / 2 - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < w) dx = w - rect.right;
        if (rect.height() <= h) dy = (h - rect.height()) / 2 - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < h) dy = h - rect.bottom;
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
        if (mMatrixChangeListener != null) mMatrixChangeListener.onMatrixChanged(getDisplayRect());
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            mDisplayRect.setEmpty();
        } else {
            mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mDrawMatrix.mapRect(mDisplayRect);
        }
        // The same RectF is reused on each call, so callers, the matrix listener included, see it
        // overwritten by the next change.
        return mDisplayRect;
    }
}

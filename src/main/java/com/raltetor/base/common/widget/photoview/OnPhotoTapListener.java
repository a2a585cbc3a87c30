package com.raltetor.base.common.widget.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** A single tap on the shown photo; x and y are fractions (0..1) of its width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}

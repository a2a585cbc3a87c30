package com.raltetor.base.common.widget.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** The photo's new displayed rectangle, in view coordinates. */
    void onMatrixChanged(RectF rect);
}

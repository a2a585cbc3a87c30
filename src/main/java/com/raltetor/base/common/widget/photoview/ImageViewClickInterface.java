package com.raltetor.base.common.widget.photoview;

/** Events from a full-screen photo page to its host. */
public interface ImageViewClickInterface {
    void onShowDelete();

    void onGestureImageViewClick();

    void onClickExitFullScreen();
}

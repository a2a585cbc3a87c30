package com.cyneto.dyrsjm.callback;

/** Told which picture source the user chose. */
public interface OnSelectCoverLisntener {

    /** The gallery was chosen. */
    void onGallerySelected(String pos);

    /** The camera was chosen. */
    void onCameraSelected();
}

package com.cyneto.dyrsjm.callback;

/** Told which picture source the user chose. */
public interface OnSelectCoverLisntener {

    /** The gallery was chosen. */
    void onSelectedSuccess(String pos);

    /** The camera was chosen. */
    void onSelectedFailed();
}

package com.raltetor.base.common.pages.banner.listener;

public interface OnItemClickListener {
    /** A tap on the banner page at this position of the data list. */
    void onItemClick(int position);
}

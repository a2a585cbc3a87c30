package com.raltetor.base.common.widget.TagFlow;

/** Implemented by a FlowTagLayout adapter to tell which positions start checked. */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}

package com.raltetor.base.common.widget.TagFlow;

import java.util.List;

public interface OnTagSelectListener {
    /** After every change, with all checked positions in ascending order. */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

    /** After a checked tag was unchecked by a tap. */
    void onItemInvert(FlowTagLayout parent, Integer pos);
}

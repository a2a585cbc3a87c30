/*
 * Binds CompanyConfigItem entries to bottom-dialog rows, showing each name with a check icon only
 * while that item reports itself selected.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.CompanyConfigItem;

public class BottomListDialogFragmentAdapter extends BaseQuickAdapter<CompanyConfigItem, BaseViewHolder> {
    public BottomListDialogFragmentAdapter() {
        super(R.layout.item_bottom_dialog_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyConfigItem item) {
        helper.setText(R.id.tv_name, item.getName());
        // Selection is stored in the item, so moving the check means changing isSelected on the
        // items and refreshing.
        helper.getView(R.id.iv_selected).setVisibility(item.isSelected()? View.VISIBLE:View.GONE);
    }
}

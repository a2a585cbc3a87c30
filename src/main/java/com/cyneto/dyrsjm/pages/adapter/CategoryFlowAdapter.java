/*
 * BaseQuickAdapter for CompanyConfig items, with the row layout chosen by the caller through the
 * constructor's layout resource id.
 */
package com.cyneto.dyrsjm.pages.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.bean.CompanyConfig;

public class CategoryFlowAdapter extends BaseQuickAdapter <CompanyConfig, BaseViewHolder> {

    public CategoryFlowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CompanyConfig s) {

    }
}

/*
 * Binds each company-info section to a row showing its name and a status label that receives the
 * item's status code and status text.
 */
package com.cyneto.dyrsjm.pages.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.CompanyIndexItem;
import com.cyneto.dyrsjm.views.JMLabel;

public class CompanyInfoIndexAdapter extends BaseQuickAdapter <CompanyIndexItem, BaseViewHolder> {

    public CompanyInfoIndexAdapter() {
        super(R.layout.item_company_info_index);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyIndexItem item) {
        helper.setText(R.id.tv_company_info_title,item.getName());
        JMLabel jmLabel = helper.getView(R.id.jm_label);
        // The code and text are passed as stored, with no mapping done here.
        jmLabel.setCompanyIdentifyStatusItem(item.getStatus(),item.getStatus_name());
    }
}

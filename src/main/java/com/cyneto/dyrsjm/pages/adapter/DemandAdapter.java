/*
 * Binds each DemandItemBean into an item_demand row. The title and summary go into text views, and
 * ImageManager loads the medium cover image into the cover view.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.DemandItemBean;
import com.cyneto.dyrsjm.utils.image.ImageManager;

public class DemandAdapter extends BaseQuickAdapter<DemandItemBean, BaseViewHolder> {
    public DemandAdapter() {
        super(R.layout.item_demand);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandItemBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_des, item.getSummary());
        // Both branches are needed because rows are recycled. An empty or null summary hides the
        // description, and without the else branch a reused row could stay hidden.
        if (TextUtils.isEmpty(item.getSummary())){
            helper.getView(R.id.tv_des).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_des).setVisibility(View.VISIBLE);
        }

        ImageManager.getInstance().showImage(mContext, item.getCover_m(), (ImageView) helper.getView(R.id.img_cover));
    }
}

/*
 * Fills item_help_center rows from ItemHelpCenterBean with the title, the summary, and the medium
 * cover that ImageManager loads into img_cover.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.ItemHelpCenterBean;
import com.cyneto.dyrsjm.utils.image.ImageManager;

public class RecommendAapter extends BaseQuickAdapter<ItemHelpCenterBean,BaseViewHolder> {

    public RecommendAapter() {
        super(R.layout.item_help_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemHelpCenterBean item) {
        // Same layout and bean as HelpCenterAapter; only the description text (summary rather than
        // source) and the cover size differ.
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_des,item.getSummary());
        ImageManager.getInstance().showImage(mContext, item.getCover_m(), (ImageView) helper.getView(R.id.img_cover));

    }
}

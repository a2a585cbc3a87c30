/*
 * Fills item_help_center rows from ItemHelpCenterBean with the title, the source text beneath it,
 * and the small cover loaded through ImageManager.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.ItemHelpCenterBean;
import com.cyneto.dyrsjm.utils.image.ImageManager;

public class HelpCenterAapter extends BaseQuickAdapter<ItemHelpCenterBean,BaseViewHolder> {

    public HelpCenterAapter() {
        super(R.layout.item_help_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemHelpCenterBean item) {
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_des,item.getSource());
        // Uses getCover_s, while RecommendAapter binds the same layout with getCover_m and the
        // summary in place of the source.
        ImageManager.getInstance().showImage(mContext, item.getCover_s(), (ImageView) helper.getView(R.id.img_cover));

    }
}

/*
 * Binds Tender items into fixed-width item_home_tender cards. Each card shows title, description,
 * creation time and a position counter, plus one of two buttons chosen by whether the user has
 * bid.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltetor.base.common.utils.ActivityUtil;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.Tender;
import com.cyneto.dyrsjm.utils.DateTimeUtils;

public class HomeTenderAdapter extends BaseQuickAdapter<Tender, BaseViewHolder> {

    public HomeTenderAdapter() {
        super(R.layout.item_home_tender);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tender item) {
        int adapterPosition = helper.getLayoutPosition();

        helper.setText(R.id.tv_tender_title, item.getTitle())
                .setText(R.id.tv_tender_info, item.getDescription())
                .setText(R.id.tv_page_index, (adapterPosition + 1) + "/" + getData().size())
                .setText(R.id.tv_tender_time, DateTimeUtils.stampToDate(item.getCreate_time()));
        helper.setImageResource(R.id.iv_tender_icon, R.mipmap.gonggao);

        LinearLayout layout = helper.getView(R.id.ll_attenteion_item_container);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Each card takes 90% of the screen width, for example 972 px on a 1080 px screen.
        layoutParams.width = (int) (ActivityUtil.getScreenWidth(mContext) * 0.9);
        layout.setLayoutParams(layoutParams);

        // With user_is_bid 0, tv_tender_btn is shown and tv_tender_btn_delivery is hidden; any
        // other value swaps them. setGone(id, true) means visible.
        if (item.getUser_is_bid() == 0) {
            helper.setGone(R.id.tv_tender_btn, true)
                    .setGone(R.id.tv_tender_btn_delivery, false);
        } else {
            helper.setGone(R.id.tv_tender_btn, false)
                    .setGone(R.id.tv_tender_btn_delivery, true);
        }
    }
}

/*
 * Shows Bid records in the item_enterprise_tender layout shared with EnterpriseTenderAdapter. Each
 * row holds title, description, formatted creation time, and a status label placed in the delivery
 * button slot. Margins are set per row so the list opens with a top gap and rows are evenly
 * spaced.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltetor.base.common.utils.DateUtils;
import com.raltetor.base.common.utils.DensityUtil;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.Bid;

public class MyTenderAdapter extends BaseQuickAdapter<Bid, BaseViewHolder> {

    private int currentType = 0;
    private int dp10;
    private final int dp8;

    public MyTenderAdapter(Context context, int type) {
        super(R.layout.item_enterprise_tender);
        this.currentType = type;
        dp10 = DensityUtil.dp2px(context, 10f);
        dp8 = DensityUtil.dp2px(context, 8f);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bid item) {

        LinearLayout llContainer = helper.getView(R.id.ll_attenteion_item_container);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llContainer.getLayoutParams();
        // Only the first row gets the dp10 top margin, and every row gets dp8 below, so rows sit
        // dp8 apart.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.setMargins(dp10, dp10, dp10, dp8);
        } else {
            layoutParams.setMargins(dp10, 0, dp10, dp8);
        }

        String createTime = "";
        try {
            // A 10-digit value is read as seconds and multiplied by 1000L, so 1234567890 becomes
            // 1234567890000 ms. Any other digit count is taken as milliseconds, and an exception
            // leaves the time text empty.
            long createLong=String.valueOf(item.getCreate_time()).length() == 10 ? (item.getCreate_time() * 1000L) : item.getCreate_time();
            createTime = DateUtils.unixTimestampToDate(createLong);
        } catch (Exception e) {
        }
        helper.setText(R.id.tv_tender_title, item.getBidding_title())
                .setText(R.id.tv_tender_info, item.getBidding_description())
                .setText(R.id.tv_tender_time, createTime);
        String statusText = "";
        // Statuses 1 to 4 give bid placed, not won, won and given up. Any other value leaves the
        // label text empty.
        switch (item.getStatus()) {
            case 1://已投标
                statusText = "已投标";
                break;
            case 2://未中标
                statusText = "未中标";
                break;
            case 3://中标
                statusText = "中标";
                break;
            case 4://已放弃
                statusText = "放弃";
                break;
        }
        helper.setImageResource(R.id.iv_tender_icon, R.mipmap.gonggao)
                .setVisible(R.id.iv_tender_icon,true)
                .setGone(R.id.tv_tender_btn_delivery, true)
                .setText(R.id.tv_tender_btn_delivery, statusText)
                .setGone(R.id.iv_tender_hit_icon, false);
    }
}

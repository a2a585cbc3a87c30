/*
 * Renders Tender items in item_enterprise_tender rows, filling in title, description and creation
 * time. It then styles the icon, action buttons and read label by the list type fixed at
 * construction. The first row gets an extra top margin. setMyOpen is read on every bind, so it
 * must be called before rows bind, or be followed by a refresh, for the read label to reflect it.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltetor.base.common.utils.DateUtils;
import com.raltetor.base.common.utils.DensityUtil;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.Tender;
import com.cyneto.dyrsjm.pages.tender.TenderPageFragment;

/**
 * Tender list whose icon, buttons and read label depend on the type passed in. Only
 * TenderPageFragment's TENDER_NOTICE, TENDER_OPEN and TENDER_HIT change them.
 */
public class EnterpriseTenderAdapter extends BaseQuickAdapter<Tender, BaseViewHolder> {

    private int currentType = 0;
    private boolean isMyOpen = false;
    /**
     * Pixel sizes of 10 dp and 8 dp, computed once in the constructor from the given context's
     * density.
     */
    private int dp10;
    private final int dp8;

    public EnterpriseTenderAdapter(Context context, int type) {
        super(R.layout.item_enterprise_tender);
        this.currentType = type;
        dp10 = DensityUtil.dp2px(context, 10f);
        dp8 = DensityUtil.dp2px(context, 8f);


    }

    /**
     * Only used for TENDER_OPEN, where it decides whether the read/unread label is shown.
     */
    public void setMyOpen(boolean myOpen) {
        this.isMyOpen = myOpen;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tender item) {
        TextView readTv = helper.getView(R.id.iv_tender_read_state);
        LinearLayout llContainer = helper.getView(R.id.ll_attenteion_item_container);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llContainer.getLayoutParams();
        // Only the first row gets the dp10 top margin, and every row gets dp8 below. The list
        // opens with a gap and rows sit dp8 apart. The existing params object is changed in place.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.setMargins(dp10, dp10, dp10, dp8);
        } else {
            layoutParams.setMargins(dp10, 0, dp10, dp8);
        }


        String createTime = "";
        try {
            // A 10-character string is read as seconds and scaled by 1000, so "1234567890" becomes
            // 1234567890000 ms. Other lengths are parsed as milliseconds. A null or non-numeric
            // value throws, the exception is caught, and the time text stays empty.
            createTime = DateUtils.unixTimestampToDate(item.getCreate_time().length() == 10 ? (Long.valueOf(item.getCreate_time()) * 1000) : Long.valueOf(item.getCreate_time()));
        } catch (Exception e) {
        }
        helper.setText(R.id.tv_tender_title, item.getTitle())
                .setText(R.id.tv_tender_info, item.getDescription())
                .setText(R.id.tv_tender_time, createTime);
        switch (currentType) {
            case TenderPageFragment.TENDER_NOTICE:
                helper.setVisible(R.id.iv_tender_icon,true)
                        .setImageResource(R.id.iv_tender_icon, R.mipmap.gonggao);
                // With user_is_bid 0 the main button shows and the delivery button hides; any
                // other value does the reverse. In this library setGone(id, true) makes the view
                // visible.
                if (item.getUser_is_bid() == 0) {
                    helper.setGone(R.id.tv_tender_btn, true)
                            .setGone(R.id.tv_tender_btn_delivery, false);
                } else {
                    helper.setGone(R.id.tv_tender_btn, false)
                            .setGone(R.id.tv_tender_btn_delivery, true);
                }
                break;
            case TenderPageFragment.TENDER_OPEN:
                helper.setImageResource(R.id.iv_tender_icon, R.mipmap.noticeicon)
                        .setVisible(R.id.iv_tender_icon,true)
                        .setGone(R.id.tv_tender_btn, true)
                        .setText(R.id.tv_tender_btn, "查看详情");
                if (isMyOpen) {
                    readTv.setVisibility(View.VISIBLE);
                    // Status "1" shows the read text in the info color, and "2" shows the unread
                    // text in the unread color. Any other value leaves whatever text and color the
                    // label already had.
                    if (item.getStatus().equals("1")) {
                        readTv.setText("已读");
                        readTv.setTextColor(mContext.getResources().getColor(R.color.color_info_text));
                    } else if (item.getStatus().equals("2")) {
                        readTv.setText("未读");
                        readTv.setTextColor(mContext.getResources().getColor(R.color.color_unread));
                    }
                } else {
                    readTv.setVisibility(View.GONE);
                }

                break;
            case TenderPageFragment.TENDER_HIT:
                helper.setImageResource(R.id.iv_tender_icon, R.mipmap.noticeicon)
                        .setVisible(R.id.iv_tender_icon,true)
                        .setGone(R.id.tv_tender_btn, true)
                        .setText(R.id.tv_tender_btn, "查看详情")
                        .setGone(R.id.iv_tender_hit_icon, true);
                break;
        }
    }
}

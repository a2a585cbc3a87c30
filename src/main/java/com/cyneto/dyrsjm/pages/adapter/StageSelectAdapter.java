/*
 * Builds tag views for a list of CategoryBean.ChildBean items, giving each TextView one of three
 * fixed widths taken from the screen width, picked by how long its name measures. Items arrive
 * through onlyAddAll or clearAndAddAll, which notify the attached view, and getView reads them by
 * position. As an OnInitSelectedPosition it reports no position as selected at start.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetor.base.common.utils.ActivityUtil;
import com.raltetor.base.common.utils.DensityUtil;
import com.raltetor.base.common.widget.TagFlow.OnInitSelectedPosition;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class StageSelectAdapter extends BaseAdapter implements OnInitSelectedPosition {
    /**
     * Recomputed on every getView call from the screen width. Example on a 1080 px screen where
     * 30, 54 and 8 dp come to 90, 162 and 24 px: min is 918/3 = 306, middle is 306*2+24 = 636, max
     * is 1080-90 = 990.
     */
    private int maxWidth,middleWidth,minWigth;
    private final List<CategoryBean.ChildBean> mDataList;

    private final Context mContext;

    public StageSelectAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public CategoryBean.ChildBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_categorg_tag, null);
        TextView tv = (TextView) rootView.findViewById(R.id.tv_tag);
        String selection =getItem(position).getName();
        tv.setText(selection);
        float textViewLength = getTextViewLength(tv, selection);
        int measuredWidth = ActivityUtil.getScreenWidth(mContext);
        maxWidth = measuredWidth - DensityUtil.dp2px(mContext, 30);
        middleWidth = (measuredWidth - DensityUtil.dp2px(mContext, 54))/3*2+ DensityUtil.dp2px(mContext, 8);
        minWigth = (measuredWidth - DensityUtil.dp2px(mContext,54))/3;
        Log.e("TTT","minWidth = "+minWigth+",textViewLength = "+textViewLength);
        tv.setMinWidth(minWigth);
        tv.setMaxWidth(maxWidth);
        // With the numbers above, a name measuring 260 px including the margin gets 306, one of
        // 460 gets 636, and anything past 636 gets 990.
        if (textViewLength <= minWigth) {
            tv.setWidth(minWigth);
        } else if (textViewLength > minWigth && textViewLength <= middleWidth){
            tv.setWidth(middleWidth);
        } else {
            tv.setWidth(maxWidth);
        }
        tv.setGravity(Gravity.CENTER);
        return rootView;
    }

    /**
     * A null list is ignored; otherwise the items are appended after the current ones.
     */
    public void onlyAddAll(List<CategoryBean.ChildBean> list){
        if (list!=null){
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * With a null list the old items are still removed, but no change is notified.
     */
    public void clearAndAddAll(List<CategoryBean.ChildBean> list){
        mDataList.clear();
        onlyAddAll(list);
    }

    public static float getTextViewLength(TextView textView, String text){
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        float textLength = paint.measureText(text);
        // A fixed 20 dp is added to the glyph width, so getView compares text plus this margin
        // with the width steps.
        textLength = textLength + DensityUtil.dp2px(textView.getContext(), 20);
        return textLength;
    }

    /**
     * Always false, so no tag starts out selected.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }
}

/*
 * Feeds category child tags to a tag-flow layout as a BaseAdapter over an internal list. Callers
 * load data through onlyAddAll or clearAndAddAll, each of which refreshes the view. The tag flow
 * asks isSelectedPosition for the starting selection.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetor.base.common.widget.TagFlow.OnInitSelectedPosition;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.CompanyCategoryList;

import java.util.ArrayList;
import java.util.List;

public class FlowTagSelectAdapter extends BaseAdapter implements OnInitSelectedPosition {


    private final Context mContext;
    private List<CompanyCategoryList.ListBean.ChildBean> companyCategoryLists;

    public FlowTagSelectAdapter(Context context) {
        mContext = context;
        companyCategoryLists = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return companyCategoryLists.size();
    }

    @Override
    public CompanyCategoryList.ListBean.ChildBean getItem(int position) {
        // Returns the element at position, or null when position is outside the list.
        for (int i = 0; i < companyCategoryLists.size(); i++) {
            if (position == i) return companyCategoryLists.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh tag view is inflated on every call, and because the root is null the XML root's
        // layout params are not applied. The tag is made non-clickable and disabled so it does not
        // handle taps itself.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_category_flow_tab, null);
        layout.setClickable(false);
        layout.setEnabled(false);
        TextView textView = (TextView) layout.findViewById(R.id.tv_tag);
        textView.setText(getItem(position).getName());
        return layout;

    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Every position answers false, so no tag starts selected.
        return false;
    }


    public void onlyAddAll(List<CompanyCategoryList.ListBean.ChildBean> list) {
        if (list != null) {
            this.companyCategoryLists.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list still clears the data but sends no refresh, because onlyAddAll ignores null.
     */
    public void clearAndAddAll(List<CompanyCategoryList.ListBean.ChildBean> list) {
        this.companyCategoryLists.clear();
        onlyAddAll(list);
    }
}

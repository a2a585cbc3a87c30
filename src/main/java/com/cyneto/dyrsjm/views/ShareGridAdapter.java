/*
 * Feeds a share grid with icon-and-label items, falling back to a fixed WeChat and QQ pair when
 * the caller supplies an empty list. Each cell is inflated from layout_4_share_item and filled
 * from a ShareItem, which holds a drawable ID and a string ID.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneto.dyrsjm.R;

import java.util.ArrayList;
import java.util.List;

public class ShareGridAdapter extends BaseAdapter {
    private List<ShareItem> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * An empty, non-null list loads the two defaults into the adapter's own list and the passed
     * list is not used. A null list is stored as null, so getCount reports 0. Any non-empty list
     * is used as given.
     */
    public ShareGridAdapter(Context ctx, List<ShareItem> dataList) {
        this.mContext = ctx;
        if (dataList != null && dataList.size() == 0) {
            initDefaultData();
        } else {
            mDatas = dataList;
        }
    }

    /**
     * The order matters because ShareDialogFragment maps position 0 to WeChat and position 1 to
     * QQ.
     */
    private void initDefaultData() {
        mDatas.clear();
        mDatas.add(new ShareItem(R.mipmap.ic_wechat, R.string.share_wechat));
        mDatas.add(new ShareItem(R.mipmap.ic_qq, R.string.share_qq));
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ShareItem getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        ShareItem shareItem = mDatas.get(index);
        // A new cell is inflated on every call and convertView is not reused. This costs little
        // with the default two cells.
        convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_4_share_item, null);
        if (shareItem != null) {
            ImageView icon = (ImageView) convertView.findViewById(R.id.shareicon);
            icon.setImageResource(shareItem.getResID());
            TextView title = (TextView) convertView.findViewById(R.id.share_name);
            // itemName is a string resource ID, so it is resolved to text here.
            title.setText(convertView.getContext().getString(shareItem.getItemName()));
        }
        return convertView;
    }


    /**
     * resID is passed to setImageResource as a drawable, and itemName is passed to getString as a
     * string resource.
     */
    public static class ShareItem {

        @IdRes
        int resID;
        int itemName;


        public ShareItem(@NonNull @DrawableRes int resID, @NonNull @StringRes int itemName) {
            this.resID = resID;
            this.itemName = itemName;
        }

        public int getResID() {
            return resID;
        }

        public int getItemName() {
            return itemName;
        }
    }

}

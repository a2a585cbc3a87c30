/*
 * Feeds a grid of picked photos in which each tile shows the picture plus a spinner, a fail marker
 * or neither, depending on its upload state. That state lives in upLoadStatue, keyed by the
 * photo's pic string: 1 means uploaded, 2 means failed, and no entry means still uploading.
 * uploadSuccess, uploadFail and reload change the state and redraw, and getSuccess and getFail
 * collect the keys in each state. Taps on the picture, delete and fail icons all go to one
 * listener, with the row position stored as each view's tag.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.raltetor.base.common.utils.AppUtils;
import com.raltetor.base.common.utils.DensityUtil;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.PhotoBean;
import com.cyneto.dyrsjm.utils.image.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPhotoNewAdapter extends BaseAdapter {

    private final List<PhotoBean> mData;

    private final LayoutInflater layoutInflater;
    private final Context context;
    private final View.OnClickListener listener;
    /**
     * Two photos with the same pic string share one entry, so their tiles always show the same
     * state.
     */
    private Map<String, Integer> upLoadStatue = new HashMap<>();

    public AddPhotoNewAdapter(Context context, List<PhotoBean> photoList, View.OnClickListener listener) {
        this.context = context;
        this.mData = photoList;
        this.listener = listener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void uploadSuccess(String item){
        upLoadStatue.put(item,1);
        notifyDataSetChanged();
    }

    public void uploadFail(String item){
        upLoadStatue.put(item,2);
        notifyDataSetChanged();
    }

    /**
     * Removing the entry puts the tile back into the uploading look, with the spinner shown.
     */
    public void reload(String item){
       upLoadStatue.remove(item);
        notifyDataSetChanged();
    }
    /**
     * Unlike the other updaters this does not call notifyDataSetChanged, so the grid redraws only
     * on the next notify.
     */
    public void deletePhoto(String item){
        upLoadStatue.remove(item);
    }

    /**
     * Keys come out in HashMap iteration order, not in grid order.
     */
    public List<String> getFail(){
        List<String> fails = new ArrayList<>();
       for (String key:upLoadStatue.keySet()){
           if (upLoadStatue.get(key) == 2){
               fails.add(key);
           }
       }
        return fails;
    }
    public List<String> getSuccess(){
        List<String> successes = new ArrayList<>();
        for (String key:upLoadStatue.keySet()){
            if (upLoadStatue.get(key) == 1){
                successes.add(key);
            }
        }
        return successes;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder vh = null;
        View itemView = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_add_photo, null);
            vh.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            vh.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            vh.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            vh.iv_up_fail = (ImageView) convertView.findViewById(R.id.iv_up_fail);
            itemView = convertView;
            // Tiles are square, one third of the screen width less 50dp; at 1080px wide and
            // density 3 that is (1080 - 150) / 3 = 310px.
            int size = (AppUtils.getScreenWidth(context) - DensityUtil.dp2px(context,50)) / 3;
            convertView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Reset first because a recycled view may still show the fail icon from another photo.
        vh.iv_up_fail.setVisibility(View.GONE);
        String item = mData.get(position).getPic();  // 这里的item是String类型，根据自己的图片地址传值，若为其他类型，自己修改
        String picUrl = "";
        if (URLUtil.isNetworkUrl(item)) {
            picUrl = item;
        } else {
            picUrl = "file://" + item;
        }
        ImageManager.getInstance().showImage(context, picUrl, vh.imageView);
        vh.iv_delete.setVisibility(View.VISIBLE);
        // Uploaded hides the spinner, failed hides it and shows the fail icon, and any other case
        // shows the spinner.
        if (upLoadStatue.containsKey(item) && upLoadStatue.get(item) == 1){
            vh.progressBar.setVisibility(View.GONE);
        }else if (upLoadStatue.containsKey(item) && upLoadStatue.get(item) == 2){
            vh.iv_up_fail.setVisibility(View.VISIBLE);
            vh.progressBar.setVisibility(View.GONE);
        }else {
            vh.progressBar.setVisibility(View.VISIBLE);
        }
        // The listener reads the tag to learn which position was tapped, so the tags are set on
        // every bind, recycled views included.
        vh.imageView.setTag(position);
        vh.imageView.setOnClickListener(listener);

        vh.iv_delete.setTag(position);
        vh.iv_delete.setOnClickListener(listener);

        vh.iv_up_fail.setTag(position);
        vh.iv_up_fail.setOnClickListener(listener);

        vh.iv_delete.setVisibility(View.GONE);
        return itemView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView iv_delete;
        ProgressBar progressBar;
        ImageView iv_up_fail;
    }

}

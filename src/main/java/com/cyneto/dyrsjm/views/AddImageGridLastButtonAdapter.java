/*
 * Binds the shared photo list to grid cells and appends an add cell while fewer than MAXIMAGE
 * photos exist. Upload state lives in upLoadStatue keyed by photo path (1 success, 2 failure,
 * absent still uploading), set by the owning view through uploadSuccess, uploadFail, reload and
 * deletePhoto. Each bind also records in upLoadings which positions are not yet uploaded and, when
 * a cover listener is set, decides and reports the cover. Delete, retry and add clicks go to the
 * listener passed in, with the row position stored under tag_first.
 */
package com.cyneto.dyrsjm.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetor.base.common.utils.AppUtils;
import com.raltetor.base.common.utils.DensityUtil;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.callback.ISetCoverListener;
import com.cyneto.dyrsjm.utils.image.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加图片网格的适配器，末尾一项为添加按钮
 */

public class AddImageGridLastButtonAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The same list object the owning view mutates; it is not copied here.
     */
    private final List<String> mData;
    /**
     * Becomes true once a cover is chosen explicitly; until then getView treats row 0 as the
     * cover.
     */
    private boolean isClickCover;
    private final LayoutInflater layoutInflater;
    private View.OnClickListener listener;
    /**
     * Path to status: 1 success, 2 failure; a missing key means the upload is still pending.
     */
    private Map<String, Integer> upLoadStatue = new HashMap<>();
    /**
     * Positions whose photo is pending or failed, updated only in getView, so its size reflects
     * the rows bound so far.
     */
    private Set<Integer> upLoadings = new HashSet<>();
    private String coverUrl = "";
    private ISetCoverListener coverListener;
    public AddImageGridLastButtonAdapter(Context context, List<String> mData, View.OnClickListener listener) {
        this.context = context;
        this.mData = mData;
        this.listener = listener;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setBtnVisiable(ISetCoverListener coverListener) {
        this.coverListener = coverListener;
    }


    public void setMainUrl(String mainUrl) {
        coverUrl = mainUrl;
        // Marking the cover as explicit stops getView from replacing it with row 0.
        isClickCover = true;
        if (coverListener != null) {
            coverListener.onSetCover(mainUrl);
        }
    }
    //未点击设置封面显示返回第一个

    public String getMainUrl() {
        return coverUrl;
    }
    @Override
    public int getCount() {
        // Photos plus one add cell, e.g. 4 photos give 5 cells; at 9 photos the add cell is
        // dropped and exactly 9 cells remain.
        int count = 0;
        if (mData != null) {
            count = mData.size() + 1;
        }
        if (mData.size() >= AddImageGridLastButton.MAXIMAGE) {
            return mData.size();
        } else {
            return count;
        }
    }

    public void uploadSuccess(String path) {
        upLoadStatue.put(path, 1);
        notifyDataSetChanged();
    }

    public void uploadFail(String path) {
        upLoadStatue.put(path, 2);
        notifyDataSetChanged();
    }

    public void reload(String path) {
        // With no status the row renders as uploading again.
        upLoadStatue.remove(path);
        notifyDataSetChanged();
    }

    public void deletePhoto(String path) {
        // No redraw here; the caller removes the path from the list and then notifies.
        upLoadStatue.remove(path);
    }

    public List<String> getFail() {
        List<String> urls = new ArrayList<>();
        // HashMap iteration, so the order of the returned paths is unspecified; getSuccess behaves
        // the same way.
        for (String key : upLoadStatue.keySet()) {
            if (upLoadStatue.get(key) == 2) {
                urls.add(key);
            }
        }
        return urls;
    }

    public List<String> getSuccess() {
        List<String> urls = new ArrayList<>();
        for (String key : upLoadStatue.keySet()) {
            if (upLoadStatue.get(key) == 1) {
                urls.add(key);
            }
        }
        return urls;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_add_photo_add, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            viewHolder.iv_up_fail = (ImageView) convertView.findViewById(R.id.iv_up_fail);
            viewHolder.tvAddPhotoBtn = (TextView) convertView.findViewById(R.id.tv_add_photo_btn);
            // Square cells: screen width minus 60dp, divided by 3; if those give 1080 and 180
            // pixels, each cell is (1080 - 180) / 3 = 300 pixels.
            int widthAndHeight = (int) ((AppUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 60)) / 3);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(widthAndHeight, widthAndHeight));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may still show a previous row's failure icon, so it is reset before
        // every bind.
        viewHolder.iv_up_fail.setVisibility(View.GONE);
        if (mData == null || position >= mData.size()) {//向加号图片展示
            viewHolder.tvAddPhotoBtn.setVisibility(View.GONE);
            ImageManager.getInstance().showImage(context, R.mipmap.ic_add_photo, viewHolder.imageView);
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            // A deleted photo's position no longer holds a pending upload.
            upLoadings.remove(position);
        } else {//加载图片
            final String photoUrl = mData.get(position);
            boolean urled = URLUtil.isNetworkUrl(photoUrl);
            if (!urled) {
                ImageManager.getInstance().showImage(context, photoUrl, viewHolder.imageView);
            } else {
                ImageManager.getInstance().showImage(context, photoUrl, viewHolder.imageView);
            }
            if (coverListener != null) {//设置封面
                viewHolder.tvAddPhotoBtn.setVisibility(View.VISIBLE);
                // Until the user picks a cover or setMainUrl sets one, row 0 is the cover and is
                // reported again on every bind; after that, isClickCover stays true for the
                // adapter's lifetime.
                if (position == 0 && !isClickCover) {
                    // Row 0 as the automatic cover has no click action; clearing it drops any
                    // listener left on a recycled view.
                    viewHolder.tvAddPhotoBtn.setOnClickListener(null);
                    coverUrl = photoUrl;
                    coverListener.onSetCover(coverUrl);
                    viewHolder.tvAddPhotoBtn.setText("封面");
                    viewHolder.tvAddPhotoBtn.setBackgroundColor(Color.parseColor("#99FF5355"));
                } else {
                    // Other rows, and row 0 after an explicit choice, become the cover on click;
                    // the redraw turns the previous cover's label back.
                    viewHolder.tvAddPhotoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            coverUrl = photoUrl;
                            coverListener.onSetCover(coverUrl);
                            isClickCover = true;
                            notifyDataSetChanged();
                        }

                    });
                    if (photoUrl.equals(coverUrl)) {
                        viewHolder.tvAddPhotoBtn.setText("封面");
                        viewHolder.tvAddPhotoBtn.setBackgroundColor(Color.parseColor("#99FF5355"));
                    } else {
                        viewHolder.tvAddPhotoBtn.setText("设为封面");
                        viewHolder.tvAddPhotoBtn.setBackgroundColor(Color.parseColor("#99000000"));
                    }
                }
            }
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            // Success hides the progress bar and drops the position from the pending set.
            if (upLoadStatue.containsKey(photoUrl) && upLoadStatue.get(photoUrl) == 1) {
                viewHolder.progressBar.setVisibility(View.GONE);
                if (upLoadings.contains(position)) {
                    upLoadings.remove(position);
                }
            } else if (upLoadStatue.containsKey(photoUrl) && upLoadStatue.get(photoUrl) == 2) {
                viewHolder.iv_up_fail.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
                upLoadings.add(position);
            } else {
                // No status yet means the upload is in flight.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                upLoadings.add(position);
            }
        }
        // Positions are tagged again on every bind because recycled views carry old positions.
        viewHolder.imageView.setTag(R.id.tag_first, position);
        viewHolder.imageView.setOnClickListener(listener);
        viewHolder.iv_delete.setTag(R.id.tag_first, position);
        viewHolder.iv_delete.setOnClickListener(listener);
        viewHolder.iv_up_fail.setTag(R.id.tag_first, position);
        viewHolder.iv_up_fail.setOnClickListener(listener);
        return convertView;
    }

    public int getUpLoadings() {
       return upLoadings.size();
    }
    class ViewHolder {
        ImageView imageView;
        ImageView iv_delete;
        ProgressBar progressBar;
        ImageView iv_up_fail;
        TextView tvAddPhotoBtn;
    }

}

/*
 * Supplies each home banner page. createView makes a bare ImageView and keeps it in the field,
 * then UpdateUI loads the item's picture URL into that same view through the shared ImageManager,
 * so UpdateUI must run after createView on the same holder.
 */
package com.cyneto.dyrsjm.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.raltetor.base.common.pages.banner.holder.Holder;
import com.cyneto.dyrsjm.bean.IndexBean;
import com.cyneto.dyrsjm.utils.image.ImageManager;

/**
 * One home banner page: an image loaded from the banner's picture URL.
 */
public class NetworkImageHolderView implements Holder<IndexBean.BannerListBean> {

    /**
     * Set by createView and drawn into by UpdateUI, so one holder serves one page.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, IndexBean.BannerListBean data) {
        ImageManager.getInstance().showImage(context, data.getPic(), imageView);
    }
}

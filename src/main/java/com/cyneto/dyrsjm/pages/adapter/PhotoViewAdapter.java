/*
 * Pages a list of PhotoBean images as PhotoViewFragment instances in a ViewPager, passing each
 * fragment its image URLs and a reference back to this adapter. setPrimaryItem records the visible
 * fragment and its index for callers. The forwarding methods pass fragment events on to the
 * ImageViewClickInterface given at construction.
 */
package com.cyneto.dyrsjm.pages.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.raltetor.base.common.widget.photoview.ImageViewClickInterface;
import com.cyneto.dyrsjm.bean.PhotoBean;
import com.cyneto.dyrsjm.pages.mine.company.PhotoViewFragment;

import java.util.List;

public class PhotoViewAdapter extends FragmentStatePagerAdapter {

    private List<PhotoBean> photoList;
    private int mChildCount = 0;
    private PhotoViewFragment mCurrentFragment;
    private Context mContext;
    private int mPosition;
    ImageViewClickInterface viewClickInterface;

    public PhotoViewAdapter(FragmentManager fm, Context context, List<PhotoBean> photoList, ImageViewClickInterface viewClickInterface) {
        super(fm);
        this.photoList = photoList;
        this.mContext = context;
        this.viewClickInterface = viewClickInterface;
    }

    @Override
    public void notifyDataSetChanged() {
        // Arms getItemPosition with the current page count so the calls that follow force existing
        // pages to be rebuilt.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_NONE, which makes the ViewPager drop and recreate the page, for as many
        // calls as mChildCount allows. With 3 photos the next 3 calls return it, and later calls
        // fall back to the default answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;

        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call and handed this adapter, through which it can
        // reach switchFooter, exitFullScreen and showDelete.
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setAdapter(this);
        PhotoBean photoBean = photoList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("imgFile", photoBean.getPic_big());
        bundle.putString("thumb_imgfile", photoBean.getPic());
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentFragment = (PhotoViewFragment) object;
        mPosition = position;
    }
    public PhotoViewFragment getCurrentFragment() {
        return mCurrentFragment;
    }
    public int getCurrentIndex() {
        return mPosition;
    }

    public void switchFooter() {
        viewClickInterface.onGestureImageViewClick();
    }

    public void exitFullScreen() {
        viewClickInterface.onClickExitFullScreen();
    }
    public void showDelete() {
        viewClickInterface.onShowDelete();
    }
}

/*
 * A FrameLayout that stacks a ViewPager under a horizontal row of dot images. setPages copies the
 * items, installs a pager adapter that asks the holder creator for a fresh Holder per page, and
 * rebuilds the dots. setPageIndicator supplies the two dot drawables, so dots appear only once
 * both it and setPages have run, in either order. Every page change recolours the dots.
 * startTurning posts a self-repeating task on the view's handler that advances the page, and touch
 * handling cancels and reposts that task.
 */
package com.raltetor.base.common.pages.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetor.base.common.pages.banner.holder.CBViewHolderCreator;
import com.raltetor.base.common.pages.banner.holder.Holder;
import com.raltetor.base.common.pages.banner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages with a row of dots at the bottom. Once started it turns to the next page at
 * a fixed interval (from the last back to the first), pausing while touched.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private final List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    private long mTurningTime;
    private boolean mTurning;
    /**
     * Reposts itself each time, so after the first post it runs every mTurningTime ms until it is
     * removed; with zero or one item it only reschedules.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                // Example: with 3 items the pages go 0→1→2→0. The jump back to 0 has smooth
                // scrolling off, so the pager does not visibly slide back across every page.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Added first, so the dot row added after it draws on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Lifts the dot row 10 dp above the bottom edge.
        lp.bottomMargin = dp(10);
        addView(mDots, lp);
        // Fires for swipes and for timed turns alike, so the highlighted dot follows both.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows one page per item, each made by a holder from the creator. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        // Copies into the banner's own list, so later changes to the caller's list show only after
        // setPages runs again.
        mDatas.clear();
        mDatas.addAll(datas);
        // A new adapter on each call makes the pager rebuild its pages from the new items.
        mViewPager.setAdapter(new BannerPagerAdapter());
        buildDots();
        return this;
    }

    /** The dot drawables: [0] for other pages, [1] for the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** Turns to the next page every autoTurningTime ms; calling it again restarts the timer. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        mTurningTime = autoTurningTime;
        mTurning = true;
        // Removing first leaves a single pending task, so repeated calls do not speed up the
        // turning.
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only after startTurning: a press stops the timer, and a release or cancel restarts a
        // full interval, so the page neither turns under a finger nor right after it lifts. The
        // event still goes on to the pager.
        if (mTurning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTurnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTurnTask);
                postDelayed(mTurnTask, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildDots() {
        mDots.removeAllViews();
        // Without indicator drawables the row stays empty.
        if (mIndicatorIds == null) return;
        // One dot per item; each stays blank until updateDots sets its image.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
        updateDots();
    }

    private void updateDots() {
        if (mIndicatorIds == null) return;
        // The dot whose index equals the pager's current item gets drawable [1] and all others get
        // [0], so the array needs at least two entries.
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder for every instantiated page, because a holder keeps the view it made;
            // the unchecked cast relies on the creator producing holders for T.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            // UpdateUI runs once, when the page is created, with the page's index in mDatas.
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            // The captured position makes the listener report the data index of this page.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            // The returned view is the key object: isViewFromObject matches it and destroyItem
            // removes it.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Turns an adapter into wrapping rows of tag views with a check state. setAdapter registers an
 * observer, and any data change rebuilds every child and resets the checks through reloadData.
 * Taps go to onTagClick, which updates the checked positions, repaints the selection and calls the
 * listener. onMeasure and onLayout apply the same wrap rule to widths that include margins; with
 * the row limit on, both stop at LIMIT_LINES rows, and measuring also records how many tags fit.
 */
package com.raltetor.base.common.widget.TagFlow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the adapter's tag views left to right in wrapping rows. A tap checks or unchecks a tag
 * (shown through View.setSelected). While limited, only the first LIMIT_LINES rows are shown.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;
    /** Review status "passed": the tags are locked. */
    public static final int STATUS_LOCKED = 2;
    private static final int LIMIT_LINES = 2;

    private ListAdapter mAdapter;
    /**
     * Every notifyDataSetChanged on the adapter rebuilds all tag views, so any checks made by taps
     * are lost at that point.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };
    /**
     * Checked state keyed by adapter position; a child's index equals its position because
     * reloadData adds one child per position, in order.
     */
    private final SparseBooleanArray mChecked = new SparseBooleanArray();
    private OnTagSelectListener mOnTagSelectListener;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private int mStatus;
    private boolean mIsLimitLine;
    /**
     * Count of visible tags in the first LIMIT_LINES rows, recomputed on each measure.
     */
    private int mNum;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int avail = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, fullHeight = 0, limitHeight = 0, line = 0;
        mNum = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds a tag, so a tag wider than the space still
            // gets a row of its own, and an unspecified width keeps everything on one row. With an
            // inner width of 300 and tags 120 wide, two tags fit (240); the third would make 360,
            // so it starts row 1.
            if (lineWidth > 0 && !unbounded && lineWidth + cw > avail) {
                fullHeight += lineHeight;
                line++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, lineWidth);
            // With LIMIT_LINES at 2, tags on rows 0 and 1 are counted, and limitHeight follows the
            // bottom of row 1 as that row grows.
            if (line < LIMIT_LINES) {
                mNum++;
                limitHeight = fullHeight + lineHeight;
            }
        }
        fullHeight += lineHeight;
        // The limit changes only the height reported; every child is measured either way.
        int height = (mIsLimitLine ? limitHeight : fullHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), right = r - l - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0, line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Must match the wrap test in onMeasure, because the measured height assumes the same
            // row breaks.
            if (x > left && x + cw > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
                line++;
            }
            if (mIsLimitLine && line >= LIMIT_LINES) {
                // Rows past the limit are laid out as empty rectangles, so none of them is drawn
                // while the views stay attached.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int cl = x + lp.leftMargin, ct = y + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams(p), so the MarginLayoutParams casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Detaches from the previous adapter so its later changes no longer rebuild this
            // layout.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        mChecked.clear();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            // Initial checks come only from an adapter that implements OnInitSelectedPosition;
            // with any other adapter, nothing starts checked.
            if (mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                mChecked.put(i, true);
            }
            child.setSelected(mChecked.get(i));
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(child);
        }
    }

    private void onTagClick(int position) {
        if (mStatus == STATUS_LOCKED || mTagCheckMode == FLOW_TAG_CHECKED_NONE) return;
        boolean wasChecked = mChecked.get(position);
        // In single mode, tapping an unchecked tag clears the others first, while tapping the
        // checked tag only unchecks it and leaves none. With {1} checked, tapping 3 gives {3};
        // tapping 3 again gives {} and calls onItemInvert(3).
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && !wasChecked) {
            mChecked.clear();
        }
        mChecked.put(position, !wasChecked);
        refreshChecked();
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, getCurrentCheckIndexs());
            if (wasChecked) {
                mOnTagSelectListener.onItemInvert(this, position);
            }
        }
    }

    private void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mChecked.get(i));
        }
    }

    /** A new list of the checked positions, ascending; the caller may change it. */
    public List<Integer> getCurrentCheckIndexs() {
        List<Integer> list = new ArrayList<>();
        // Only positions that have a child are reported, so any set beyond the adapter's count are
        // dropped.
        for (int i = 0; i < getChildCount(); i++) {
            if (mChecked.get(i)) list.add(i);
        }
        return list;
    }

    /** Checks exactly the given positions and reports the selection to the listener. */
    public void setCurrentCheck(List<Integer> positions) {
        // Ignores the check mode and the lock status, and never calls onItemInvert; a null list
        // simply unchecks everything.
        mChecked.clear();
        if (positions != null) {
            for (Integer position : positions) {
                mChecked.put(position, true);
            }
        }
        refreshChecked();
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, getCurrentCheckIndexs());
        }
    }

    public void setTagCheckedMode(int tagMode) {
        // Leaves the existing checks alone, so switching to single mode keeps several tags checked
        // until the next tap on an unchecked tag.
        mTagCheckMode = tagMode;
    }

    /** The review status of the tags; STATUS_LOCKED ignores taps. */
    public void setStatus(int status) {
        mStatus = status;
    }

    public void setIsLimitLine(boolean isLimitLine) {
        mIsLimitLine = isLimitLine;
        // A new measure is needed because the limit changes the reported height and which rows
        // onLayout places.
        requestLayout();
    }

    public boolean getIsLimitLine() {
        return mIsLimitLine;
    }

    /** How many tags fit in the limited rows, as of the last measure. */
    public int getNum() {
        return mNum;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }
}

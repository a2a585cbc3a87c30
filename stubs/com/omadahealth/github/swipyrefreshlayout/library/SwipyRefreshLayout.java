// Stand-in for SwipyRefreshLayout (com.omadahealth): a refresh layout pulled from the top or, past the end of its list, from the bottom.
package com.omadahealth.github.swipyrefreshlayout.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The top pull is SwipeRefreshLayout's own. A bottom pull is an upward drag of more than 64dp
 * made while the child can no longer scroll down; it shows the spinner and reports BOTTOM.
 * The layout attribute app:srl_direction (top, bottom, both) sets the direction; TOP by default.
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private final float bottomDistance;
    private float bottomStartY = -1;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomDistance = 64 * context.getResources().getDisplayMetrics().density;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("srl_direction".equals(attrs.getAttributeName(i))) {
                direction = SwipyRefreshLayoutDirection.values()[attrs.getAttributeIntValue(i, 0)];
            }
        }
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    /** With BOTTOM only, the top pull never starts. */
    @Override
    public boolean canChildScrollUp() {
        return direction == SwipyRefreshLayoutDirection.BOTTOM || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = getTarget();
                if (bottomStartY < 0 && direction != SwipyRefreshLayoutDirection.TOP && child != null
                        && !child.canScrollVertically(1)) {
                    bottomStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (bottomStartY >= 0 && bottomStartY - ev.getY() > bottomDistance && !isRefreshing()) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                    }
                }
                bottomStartY = -1;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
                bottomStartY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The content child (SwipeRefreshLayout's own spinner is an ImageView). */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ImageView)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }
}

/*
 * Lets horizontal drags pass through to child views while keeping the parent refresh layout's
 * vertical pull behaviour. onInterceptTouchEvent records the touch-down point and compares later
 * movement with the system touch slop. Once a move is judged horizontal, the layout stops
 * intercepting for the rest of that gesture.
 */
package com.cyneto.dyrsjm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * 横向滑动时不拦截事件，交给子View处理；其余情况按父类逻辑处理
 */

public class KvSwipeRefreshLayout extends SwipyRefreshLayout {

    private final int mTouchSlop;//系统认定为滑动的最小距离
    private float startX;
    private float startY;
    /**
     * Set once a gesture is judged horizontal, and reset on the next down or on cancel.
     */
    private boolean mIsViewDragger;

    public KvSwipeRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public KvSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * 在onInterceptTouchEvent中去判断横向滑动还是纵向的模式来决定是否要拦截掉此次事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                mIsViewDragger = false;//是否正在横向拖动
                break;
            case MotionEvent.ACTION_MOVE:
                // This decision holds for the whole gesture, so a later vertical turn still goes
                // to the child.
                if (mIsViewDragger) {//横向拖动中，不拦截
                    return false;
                }
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = Math.abs(startX - endX);
                float distanceY = Math.abs(startY - endY);
                //X方向滑动距离超过系统阈值且大于Y方向距离时，不拦截，交给子View处理
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsViewDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsViewDragger = false;
                break;
        }
        // Down, cancel and vertical moves all still reach the parent, so it keeps the state it
        // needs for pull-to-refresh.
        return super.onInterceptTouchEvent(ev);
    }
}

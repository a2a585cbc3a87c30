/*
 * Draws a divider under every row of a RecyclerView except the last. getItemOffsets reserves the
 * gap and onDraw paints a grey bar into it, and both use the same position test.
 */
package com.raltetor.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A thin grey line between the rows of a vertical list. */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;

    public SimpleItemDecoration(Context context) {
        mPaint.setColor(0xFFE5E5E5);
        // Half the density, truncated, but at least 1px: density 1 or 3 gives 1px and density 4
        // gives 2px.
        mHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter position gets no offset, so no line trails the list.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                float top = child.getBottom();
                // The bar starts at the child's bottom edge and spans the list's width between its
                // paddings.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
            }
        }
    }
}

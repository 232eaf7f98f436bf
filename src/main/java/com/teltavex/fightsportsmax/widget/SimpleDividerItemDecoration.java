/*
 * Reserves a one-pixel gap below each list row except the last, and paints a filled rectangle in
 * the divider colour into that gap. getItemOffsets and onDraw apply the same position test, so
 * lines are drawn only under rows that were given the extra space.
 */
package com.teltavex.fightsportsmax.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px line between the rows of a vertical list: under every row but the last, across the
 * list's width less its padding.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used both as the bottom offset and as the drawn rectangle's height, so changing it keeps the
     * gap and the line the same size.
     */
    private static final int DIVIDER_HEIGHT = 1;
    private static final int DIVIDER_COLOR = 0xFF2B2B2B;

    private final Paint mPaint;

    public SimpleDividerItemDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view whose adapter position is not known reports NO_POSITION and gets no gap. With 5
        // items, positions 0 to 3 get the gap and position 4 does not.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, DIVIDER_HEIGHT);
        } else {
            // Clears any offset, so the last row and unplaced rows take no extra space.
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same test as in getItemOffsets, so no line is drawn where no gap was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + DIVIDER_HEIGHT;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}

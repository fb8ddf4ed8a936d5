/*
 * Adds a thin grey line to the right and bottom of every grid cell. getItemOffsets reserves that
 * space beside each child, and onDraw paints into it for every child that is currently attached.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格菜单的分割线：每个格子的右边和下边各画一条细线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int dividerSize;

    public GridDividerDecoration(Context context) {
        // About half a density unit, but never less than one pixel; e.g. density 3 gives
        // round(1.5) = 2px, and density 1 gives round(0.5) = 1px.
        dividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#dadada"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same inset, so the last column and the last row get lines too.
        outRect.set(0, 0, dividerSize, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // The vertical line runs dividerSize past the child's bottom, so it fills the corner
            // square where the two lines meet.
            View child = parent.getChildAt(i);
            // 右边的竖线
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerSize,
                    child.getBottom() + dividerSize, paint);
            // 下边的横线
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + dividerSize, paint);
        }
    }
}

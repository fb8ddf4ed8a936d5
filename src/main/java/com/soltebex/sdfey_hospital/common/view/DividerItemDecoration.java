/*
 * Draws a thin line after each child of a RecyclerView that uses a linear layout, and reserves
 * room for it. The constructor reads the theme's listDivider drawable, checks the orientation and
 * builds a fill paint. onDraw then picks the vertical or horizontal pass, which paints a rectangle
 * of dividerSize pixels just past each visible child's bottom or right edge. getItemOffsets
 * follows the same orientation, so each item is pushed aside in the direction its line is drawn.
 */
package com.soltebex.sdfey_hospital.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private Paint dividerPaint;
    /**
     * Thickness in pixels of the painted line, and also the offset used when the theme gives no
     * divider drawable.
     */
    private int dividerSize = 1;
    private int dividerColor = Color.parseColor("#dadada");

    private int orientation;
    private Context context;

    public DividerItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        // The TypedArray must be recycled once the drawable has been read; index 0 matches the
        // single entry in ATTRS.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // Rejects anything but HORIZONTAL or VERTICAL, so the else branch in onDraw always means
        // horizontal.
        setOrientation(orientation);
        // Field initializers have already run at this point, so the paint picks up dividerColor.
        initPaint();
    }


    // 初始化画笔
    private void initPaint() {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the parent's width minus its left and right padding and starts past the
        // child's bottom margin: a child ending at 120 px with an 8 px margin and dividerSize 1
        // gets a rectangle from 128 to 129.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            } else {
                divider.setBounds(left, top, right, bottom);//分割线尺寸
                divider.draw(c);//绘制
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            } else {
                divider.setBounds(left, top, right, bottom);//分割线尺寸
                divider.draw(c);//绘制
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists add space only under each item and horizontal lists only to its
            // right. The amount is dividerSize when no listDivider drawable was found, otherwise
            // that drawable's intrinsic height or width.
            outRect.set(0, 0, 0, divider == null ? dividerSize : divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider == null ? dividerSize : divider.getIntrinsicWidth(), 0);
        }
    }
}

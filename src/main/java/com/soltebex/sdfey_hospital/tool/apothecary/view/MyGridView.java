/*
 * A GridView that takes its full content height and can report touches that land outside every
 * item. onMeasure replaces the height spec with a very large AT_MOST bound, so the grid measures
 * all its rows at once. When an OnInvalidTouchListener is set, onTouchEvent still passes every
 * enabled touch to GridView. For touches that hit no item, it returns the listener's answer
 * instead of GridView's.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

    private OnInvalidTouchListener invalidTouchListener;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(
            OnInvalidTouchListener listener) {
        invalidTouchListener = listener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // With no listener set, touch handling is exactly GridView's.
        if (invalidTouchListener == null) {
            return super.onTouchEvent(event);
        }
        if (!isEnabled()) {
            // A disabled grid consumes the event when it is clickable or long-clickable, without
            // reaching GridView or the listener.
            return isClickable() || isLongClickable();
        }
        // 触摸位置不在任何item上
        if (pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            // GridView still sees the event so its own touch state stays current. Its result is
            // discarded in favour of the listener's.
            super.onTouchEvent(event);
            return invalidTouchListener.onInvalidTouch(event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting Integer.MAX_VALUE right by two keeps the size inside a MeasureSpec's size bits.
        // With AT_MOST, the grid may grow as tall as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    public interface OnInvalidTouchListener {
        /**
         * 处理GridView中item以外区域的点击事件。
         *
         * @param action 取值于{@link MotionEvent#ACTION_DOWN}、{@link MotionEvent#ACTION_MOVE}、{@link MotionEvent#ACTION_UP}、{@link MotionEvent#ACTION_CANCEL}、{@link MotionEvent#ACTION_OUTSIDE}
         * @return 返回true如果事件被处理，返回false如果事件还没处理完
         */
        boolean onInvalidTouch(int action);
    }

}

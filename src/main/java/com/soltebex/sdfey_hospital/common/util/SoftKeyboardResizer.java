/*
 * Attach once for each activity after setContentView. It listens to global layouts of the content
 * view. When the keyboard hides more than a quarter of the screen it shrinks that view to the
 * visible window height, and otherwise it sets the height back to match_parent.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏布局（SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN）下 adjustResize 不起作用，
 * 这里在软键盘弹出时把内容高度缩到可见区域，收起时恢复
 */
public class SoftKeyboardResizer implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mContent;
    private int mLastVisibleHeight;

    public static void attach(Activity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        // Before setContentView the container has no child, and nothing is attached.
        if (container.getChildCount() == 0) return;
        View content = container.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardResizer(content));
    }

    private SoftKeyboardResizer(View content) {
        mContent = content;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContent.getWindowVisibleDisplayFrame(rect);
        // rect.bottom is the lowest visible y in window coordinates, and that becomes the content
        // height.
        int visibleHeight = rect.bottom;
        // Skipping an unchanged height keeps the requestLayout below from firing this listener
        // again and again.
        if (visibleHeight == mLastVisibleHeight) return;
        mLastVisibleHeight = visibleHeight;
        int rootHeight = mContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        // 被遮住的高度超过四分之一时认为软键盘已弹出
        if (rootHeight - visibleHeight > rootHeight / 4) {
            // e.g. root height 1920 and visible 1100: 820 hidden is more than 480, so the content
            // becomes 1100 tall.
            params.height = visibleHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mContent.requestLayout();
    }
}

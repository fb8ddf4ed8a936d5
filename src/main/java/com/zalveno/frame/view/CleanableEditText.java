/*
 * An edit text that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties itself when a touch is released over that icon. Focus changes and
 * text changes both call updateClearIcon. updateClearIcon keeps the left, top and bottom drawables
 * and replaces only the right one.
 */
package com.zalveno.frame.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalveno.frame.R;

/**
 * 描述: 带清除按钮的输入框, 获得焦点且有内容时显示, 点击清空
 */
public class CleanableEditText extends AppCompatEditText {
    /**
     * Loaded once in init. Its bounds are set there because setCompoundDrawables uses a drawable's
     * existing bounds rather than its intrinsic size.
     */
    private Drawable mClearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.clear_text);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Losing focus or reaching zero length both put null in the right slot. The hit test in
        // onTouchEvent relies on this null to tell whether the icon is showing.
        Drawable right = hasFocus() && length() > 0 ? mClearDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // called from the super constructor before init()
        if (mClearDrawable != null)
            updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only x is tested, so a release anywhere in the right-hand strip clears the text. For
        // example, width 300, right padding 10 and a 40-pixel icon clear on any x ≥ 250, whatever
        // the y.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            // This fires onTextChanged, and the zero length then hides the icon. Returning true
            // consumes the release, so super never treats it as a click.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

// Stand-in for FlycoTabLayout (com.flyco.tablayout), not served from Maven Central: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of segments, one per title; a tap selects a segment (highlighted) and tells the listener,
 * or, when given fragments, shows the segment's fragment in the container.
 */
public class SegmentTabLayout extends LinearLayout {
    private static final int BAR_COLOR = Color.parseColor("#1E88E5");

    private OnTabSelectListener listener;
    private FragmentActivity activity;
    private int containerId;
    private ArrayList<Fragment> fragments;
    private int currentTab;

    /**
     * The attributes go to LinearLayout only; the library's own tab styling attributes are not
     * read, so the segment colors stay fixed.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselect = position == currentTab;
                    setCurrentTab(position);
                    if (listener != null) {
                        if (reselect) {
                            listener.onTabReselect(position);
                        } else {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // An empty array does not throw in this stub: currentTab becomes -1 and no segment is
        // selected, whereas the library throws IllegalStateException for empty titles.
        setCurrentTab(Math.min(currentTab, titles.length - 1));
    }

    /** Titles whose segments switch the given fragments in the container. */
    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragmentList) {
        activity = fa;
        containerId = containerViewId;
        fragments = fragmentList;
        FragmentTransaction transaction = fa.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) {
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        transaction.commit();
        setTabData(titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? Color.WHITE : BAR_COLOR);
            tab.setTextColor(i == position ? BAR_COLOR : Color.WHITE);
        }
        if (fragments != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
        }
    }

}

/*
 * Shows the long-term and temporary advice of one in-hospital patient as two swipeable pages under
 * a segmented tab strip. initViews creates both fragments from the same key_1 extra and puts them
 * in the fragments list. It sets the pager adapter to serve that list, then links tab taps and
 * page swipes so both controls always show the same index. The pager and tab strip get their page
 * count and labels from titles.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.patient.fragment.LongAdviceFragment;
import com.soltebex.sdfey_hospital.patient.fragment.TempAdviceFragment;

import java.util.ArrayList;

/**
 * 医嘱
 */

public class AdviceActivity extends BaseActivity {
    @BindView(R.id.actionbar) FrameLayout actionbar;
    @BindView(R.id.stl_patient) SegmentTabLayout mTabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    /**
     * Gives the pager its page count and the tab strip its labels; index i must pair with
     * fragments.get(i).
     */
    private String titles[] = {"长期医嘱", "临时医嘱"};

    /**
     * Filled once in initViews, with LongAdviceFragment at 0 and TempAdviceFragment at 1; getItem
     * returns these same instances.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // key_1 holds the in-hospital number, and both fragments receive the same value (null if
        // the extra is absent).
        String inHospitalNumber = getIntent().getStringExtra("key_1");
        fragments.add(LongAdviceFragment.newInstance(inHospitalNumber));
        fragments.add(TempAdviceFragment.newInstance(inHospitalNumber));
        AdvicePagerAdapter pagerAdapter = new AdvicePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabData(titles);
        // Tab taps move the pager; the page listener below moves the tab back, so either control
        // keeps the other on the same position.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {}
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes, including ones not started by a tab tap, update the tab highlight.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Public with a single View parameter, the shape an XML onClick handler takes; it only
     * finishes the activity.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected boolean shouldShowToolbar() {
        // The base toolbar is turned off for this screen, whose layout carries its own actionbar
        // view.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }


    /**
     * Serves the prebuilt fragments by position; because getCount comes from titles, titles and
     * fragments must have the same length or getItem throws IndexOutOfBoundsException.
     */
    private class AdvicePagerAdapter extends FragmentPagerAdapter {

        public AdvicePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}

/*
 * Hosts two InPatientFragment pages, created with "my" and "other", behind a segmented tab strip.
 * initViews finds the tab strip and pager in the decor view, fills the fragments list and sets the
 * adapter. It then links tab taps and page swipes so both controls always show the same index. The
 * adapter returns the prebuilt fragments and takes its page count and titles from titles.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalveno.frame.util.ViewUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.patient.fragment.InPatientFragment;

import java.util.ArrayList;

/**
 * 住院信息
 */

public class InPatientActivity extends BaseActivity {

    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Its length sets the page count; position i pairs with fragments.get(i), so both must stay
     * the same size.
     */
    private String titles[] = {"我的患者", "其他患者"};

    private ArrayList<Fragment>fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        // Views are looked up through ViewUtil in the window's decor view rather than bound by
        // ButterKnife.
        final View view = getWindow().getDecorView();
        tabLayout = (SegmentTabLayout) ViewUtil.findView(view, R.id.stl_patient);
        viewPager = (ViewPager) ViewUtil.findView(view, R.id.viewPager);

        fragments.add(InPatientFragment.newInstance("my"));
        fragments.add(InPatientFragment.newInstance("other"));

        InPatientPagerAdapter pagerAdapter = new InPatientPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setTabData(titles);
        // Tab taps move the pager, and the page listener below moves the tab back; reselecting the
        // current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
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
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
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
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient;
    }

    private class InPatientPagerAdapter extends FragmentPagerAdapter {

        public InPatientPagerAdapter(FragmentManager fm) {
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

        /**
         * FragmentPagerAdapter asks for an item only when its manager lacks that page's fragment,
         * and this always returns the same prebuilt instance for a position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}

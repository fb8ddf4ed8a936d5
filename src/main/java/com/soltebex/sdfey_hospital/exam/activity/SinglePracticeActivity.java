/*
 * Hosts single-choice practice pages for one question type, which the launching intent supplies.
 * createFragments reads the type id from key_1 and a category from key_2. A positive category
 * gives one page, titled from key_3, with the tab strip hidden. A missing or zero category gives
 * three pages for categories 1, 2 and 3 under the tabs from getTabTitles.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.adapter.MyPagerAdapter;
import com.soltebex.sdfey_hospital.common.view.UnScrollViewPager;
import com.soltebex.sdfey_hospital.exam.fragment.SinglePracticeFragment;

import java.util.ArrayList;
import java.util.List;

public class SinglePracticeActivity extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.usViewPager)
    UnScrollViewPager usViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_practice;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.title_single_practice);
        ButterKnife.bind(this);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), getTabTitles(), createFragments());
        usViewPager.setAdapter(adapter);
        // With a limit of 3, all three difficulty pages stay loaded while the user switches tabs.
        usViewPager.setOffscreenPageLimit(3);
        slidingTabLayout.setViewPager(usViewPager);
    }

    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        String typeId = getIntent().getStringExtra("key_1");
        int category = getIntent().getIntExtra("key_2", 0);
        // Example: TypeActivity sends key_2 = 2 for a name containing 中, so this branch builds a
        // single fragment with category 2.
        if (category > 0) {
            titleView.setText(getIntent().getStringExtra("key_3"));
            slidingTabLayout.setVisibility(View.GONE);
            fragments.add(SinglePracticeFragment.newInstance(typeId, category));
        } else {
            fragments.add(SinglePracticeFragment.newInstance(typeId, 1));
            fragments.add(SinglePracticeFragment.newInstance(typeId, 2));
            fragments.add(SinglePracticeFragment.newInstance(typeId, 3));
        }
        return fragments;
    }

    /**
     * These titles match the fragments for categories 1, 2 and 3 by index: easy, medium and hard.
     */
    protected String[] getTabTitles() {
        return new String[]{"易", "中", "难"
        };
    }
}

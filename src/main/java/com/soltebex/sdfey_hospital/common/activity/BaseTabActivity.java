/*
 * Builds a tabbed screen: initViews runs the subclass's preInit, binds the pager and tab strip,
 * and passes the subclass's titles and fragments through MyPagerAdapter to the ViewPager, which
 * the SlidingTabLayout then mirrors.
 */
package com.soltebex.sdfey_hospital.common.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.MyPagerAdapter;

import java.util.List;

public abstract class BaseTabActivity extends BaseActivity {
    @BindView(R.id.slidingTabLayout)
    protected SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    @Override
    public void initViews() {
        preInit();
        ButterKnife.bind(this);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), getTitles(), getFragments());
        viewPager.setAdapter(adapter);
        // Runs after setAdapter because the tab layout builds its tabs from the pager's adapter
        // and titles.
        slidingTabLayout.setViewPager(viewPager);
    }

    protected abstract void preInit();

    protected abstract String[] getTitles();

    protected abstract List<Fragment> getFragments();

    @Override
    public int getLayoutId() {
        return R.layout.base_tab;
    }
}

/*
 * Multi-step login request flow on a three-page pager: phone binding, SMS check, then chest badge
 * upload. Pages advance only through StatusResult events from EventBus, whose code picks the next
 * step. The SMS and chest fragments are held in fields so the phone carried by the step-1 result
 * can be given to both before their pages are shown.
 */
package com.soltebex.sdfey_hospital.main.activity;

import android.support.v4.app.Fragment;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.adapter.MyPagerAdapter;
import com.soltebex.sdfey_hospital.common.view.UnScrollViewPager;
import com.soltebex.sdfey_hospital.main.fragment.ChestFragment;
import com.soltebex.sdfey_hospital.main.fragment.PhoneFragment;
import com.soltebex.sdfey_hospital.main.fragment.SmsFragment;
import com.soltebex.sdfey_hospital.main.result.StatusResult;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：登录申请：绑定手机号、验证短信、上传胸牌
 */
public class VerifyActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    UnScrollViewPager viewPager;

    /**
     * These fragments are created with the activity, not inside initViews, so onStatusResult can
     * reach them through the fields.
     */
    private SmsFragment smsFragment = new SmsFragment();
    private ChestFragment chestFragment = new ChestFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText(R.string.title_verify);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PhoneFragment());
        fragments.add(smsFragment);
        fragments.add(chestFragment);
        // All three titles are empty strings, because the adapter needs one title per page.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), new String[]{"", "", ""}, fragments));
        // The offscreen limit is 3, so all three steps stay alive and keep what was entered while
        // the pager moves on.
        viewPager.setOffscreenPageLimit(fragments.size());
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onStatusResult(StatusResult result) {
        // Code 1 carries the bound phone in its message and moves to page 1. Code 2 moves to page
        // 2. Code 3 closes the flow. Any other code does nothing. For example, a result with code
        // 1 and message set to the phone passes that phone to both later fragments and then shows
        // the SMS page.
        switch (result.getCode()) {
            case 1:
                // The phone is set before the page changes, so the SMS page has it as soon as it
                // appears.
                smsFragment.setPhone(result.getMessage());
                chestFragment.setPhone(result.getMessage());
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // initViews always registers, so unregistering needs no guard.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

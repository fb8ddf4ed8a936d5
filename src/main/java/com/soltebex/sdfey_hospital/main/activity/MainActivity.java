package com.soltebex.sdfey_hospital.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.RongConnectionHelper;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.adapter.MyPagerAdapter;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.common.view.UnScrollViewPager;
import com.soltebex.sdfey_hospital.home.event.FlagEvent;
import com.soltebex.sdfey_hospital.home.event.KickEvent;
import com.soltebex.sdfey_hospital.tool.ToolFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：主页，各模块的标签页；处理退出登录和被踢下线
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        if (SharedPrefs.getUser(this) == null) {
            toLogin();
            return;
        }
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("工具");
        fragments.add(new ToolFragment());
        UnScrollViewPager viewPager = (UnScrollViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titles.toArray(new String[0]), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        ((TabLayout) findViewById(R.id.tl_main)).setupWithViewPager(viewPager);
        EventBus.getDefault().register(this);
        RongConnectionHelper.fetchTokenAndConnect(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlagEvent(FlagEvent event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickEvent(KickEvent event) {
        if (!event.getNeedShow()) {
            logout();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage("账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logout();
                    }
                })
                .show();
    }

    private void logout() {
        SharedPrefs.clearUser(this);
        SharedPrefs.setToken(this, "");
        RongConnectionHelper.logout();
        toLogin();
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

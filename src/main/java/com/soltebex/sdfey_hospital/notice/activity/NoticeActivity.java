/*
 * Shows notices in one of two layouts, chosen at setup by the int extra key_1. Type 1 hides the
 * tab bar, sets the critical-value title and adds a single NoticeFragment straight into vp_affair.
 * Type 2 shows a received/sent segment control whose two NoticeFragments differ only by the "my"
 * argument. The back icon finishes the activity in every case.
 */
package com.soltebex.sdfey_hospital.notice.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.notice.fragment.NoticeFragment;

import java.util.ArrayList;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tab_affair)
    SegmentTabLayout tabAffair;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Tab labels, received first and then sent; their order must match the order in which case 2
     * adds the fragments.
     */
    String[] types = {"已接收", "已发送"};
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sender_notice;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the Intent that getIntent returns; without it, getIntent would keep
        // returning the Intent that started the activity.
        setIntent(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // A missing extra gives 0, which matches neither case, so no fragment is added and only
        // the back button is wired.
        int type = getIntent().getIntExtra("key_1", 0);
        switch (type){
            case 1:
                tabAffair.setVisibility(View.GONE);
                tvTitle.setText("危急值通知");
                NoticeFragment fragment = NoticeFragment.newInstance(1, null);
                getSupportFragmentManager().beginTransaction().add(R.id.vp_affair,fragment).commit();

                break;
            case 2:
                tabAffair.setVisibility(View.VISIBLE);
                NoticeFragment receivedFragment = NoticeFragment.newInstance(2, null);
                fragments.add(receivedFragment);
                NoticeFragment sentFragment = NoticeFragment.newInstance(2, "my");
                fragments.add(sentFragment);
                tabAffair.setTabData(types,this,R.id.vp_affair,fragments);
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}

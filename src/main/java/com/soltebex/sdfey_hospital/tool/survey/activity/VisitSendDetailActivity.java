/*
 * Shows response statistics for one sent visit survey: the title comes from the launching intent,
 * and a token request fetches send and receive counts plus a list of questions. Each question
 * becomes an OptionFragment in a shared list, which the inner pager adapter serves page by page. A
 * page listener keeps the header's right text as "current/total", and the success callback sets
 * the first "1/N" itself.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.VisitDetail;
import com.soltebex.sdfey_hospital.tool.survey.fragment.OptionFragment;

import java.util.ArrayList;
import java.util.List;

public class VisitSendDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_send_number)
    TextView tvSendNumber;
    @BindView(R.id.tv_answer_number)
    TextView tvAnswerNumber;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_visit_send_detail)
    LinearLayout activityVisitSendDetail;
    /**
     * Filled only in the request's success callback, and read by both the adapter and the page
     * listener, so it must be complete before the adapter is attached.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_send_detail;
    }

    @Override
    protected void initViews() {
        // Must run first, since every annotated view field is null until binding.
        ButterKnife.bind(this);
        titleView.setText("统计结果");
        tvTitle.setText(getIntent().getStringExtra("title"));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based and the int addition runs before concatenation, so
                // position 2 of 5 pages gives "3/5".
                rightTextView.setText(position + 1 + "/" + fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadVisitDetail();
    }

    private void loadVisitDetail() {
        // Category 6 plus the survey id from the caller's "id" extra select which survey's
        // statistics are returned; the token is appended last.
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/visit/show.jsp");
        request.putParam("category", 6);
        request.putParam("id", getIntent().getStringExtra("id"));

        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // Both counts are shown as the raw response strings, and the send count is also
                // handed to every question page.
                String send = apiResult.getValue("send");
                String recive = apiResult.getValue("receiver");
                tvSendNumber.setText(send);
                tvAnswerNumber.setText(recive);
                List<VisitDetail> visitDetails = apiResult.getList("quests", new TypeToken<List<VisitDetail>>() {
                });
                for (int i = 0; i < visitDetails.size(); i++) {
                    // Numbering starts at 1, so index 2 becomes question 3.
                    fragments.add(OptionFragment.newInstance(visitDetails.get(i), send, i + 1));
                }
                // The adapter is set only after the list is complete, and the first page gets its
                // "1/N" label directly here.
                viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
                rightTextView.setText("1/" + fragments.size());
            }

            @Override
            public void onFailure(ApiResult apiResult) {

            }
        });
    }

    /**
     * Reads the outer fragments list, so count and items always match what the success callback
     * added.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

/*
 * Shows one notice passed in as the serialized "affair" extra. Depending on its is_confirmed
 * field, the screen either lists the notice's receivers or lets the user confirm it. An empty
 * is_confirmed hides the confirm control, and when category is above 0, loadReceivers fetches each
 * receiver's state into NoticeDetailAdapter. Otherwise the receiver list is hidden, and tapping
 * the confirm text calls confirmNotice, which on success posts ConfirmNoticeEvent and closes the
 * screen.
 */
package com.soltebex.sdfey_hospital.notice.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.view.ScrollViewListView;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.Notice;
import com.soltebex.sdfey_hospital.model.NoticeDetail;
import com.soltebex.sdfey_hospital.notice.adapter.NoticeDetailAdapter;
import com.soltebex.sdfey_hospital.notice.event.ConfirmNoticeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeDetailActivity extends BaseActivity {


    @BindView(R.id.tv_affair_title)
    TextView tvTitle;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.sl_notice_status)
    ScrollViewListView slNoticeStatus;
    @BindView(R.id.ll_receiver)
    LinearLayout llReceiver;
    private Notice notice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText("通知详情");
        // The notice is kept in a field because loadReceivers and confirmNotice both send its id
        // later.
        notice = (Notice) getIntent().getSerializableExtra("affair");
        tvTitle.setText(notice.getTitle());
        tvSendTime.setText(notice.getSend_time());
        tvContent.setText(notice.getContent());
        // TextUtils.isEmpty treats both null and "" as empty, so either value takes the receiver
        // branch.
        if (TextUtils.isEmpty(notice.getIs_confirmed())) {
            tvConfirm.setVisibility(View.GONE);
            if (notice.getCategory() > 0) {
                loadReceivers();
            }
        } else {
            llReceiver.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            // Only the exact text "0" leaves the control usable; any other non-empty value, such
            // as "1", disables it and labels it confirmed.
            if (notice.getIs_confirmed().equals("0")) {
                tvConfirm.setText("确认");
            } else {
                tvConfirm.setEnabled(false);
                tvConfirm.setText("已确认");
            }
        }

    }

    /**
     * Sends the notice id as id and, on success, reads the data array as NoticeDetail entries. The
     * receiver section is made visible only when at least one entry comes back, so an empty or
     * missing list leaves its visibility untouched. A failure changes nothing on screen.
     */
    private void loadReceivers() {
        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/push/show");
        tokenRequest.putParam("id", notice.getId());
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                List<NoticeDetail> data = apiResult.getList("data", new TypeToken<List<NoticeDetail>>() {
                });
                if (data != null && data.size() > 0) {
                    llReceiver.setVisibility(View.VISIBLE);
                    NoticeDetailAdapter adapter = new NoticeDetailAdapter
                            (NoticeDetailActivity.this, data);
                    slNoticeStatus.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(ApiResult apiResult) {

            }
        });
    }

    private void confirmNotice() {
        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/push/confirm");
        tokenRequest.putParam("nid", notice.getId());
        tokenRequest.addTokenParam();
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                // Subscribers to ConfirmNoticeEvent receive only the id and must find the matching
                // notice themselves. The event is posted before finish, so it goes out while this
                // screen is closing.
                EventBus.getDefault().post(new ConfirmNoticeEvent(notice.getId()));
                finish();
            }

            @Override
            public void onFailure(ApiResult apiResult) {

            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        confirmNotice();
    }
}

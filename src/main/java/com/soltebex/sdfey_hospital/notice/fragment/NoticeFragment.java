package com.soltebex.sdfey_hospital.notice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveno.frame.base.ApiResult;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.fragment.BaseListFragment;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.Notice;
import com.soltebex.sdfey_hospital.notice.activity.NoticeDetailActivity;
import com.soltebex.sdfey_hospital.notice.adapter.NoticeAdapter;
import com.soltebex.sdfey_hospital.notice.event.ConfirmNoticeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Notice
 */

public class NoticeFragment extends BaseListFragment<Notice> {
    private int selectedPosition;
    private String act;

    public static NoticeFragment newInstance(int type, String act) {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        args.putInt("key_1", type);
        args.putString("key_2", act);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        EventBus.a().a(this);
        addDivider();
        setOnItemClickListener(new com.chad.library.a.a.c.b() {
            @Override
            public void e(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                intent.putExtra("affair", (Notice) adapter.g(position));
                intent.putExtra("key_1", getArguments().getInt("key_1"));
                startActivity(intent);
            }
        });
        act = getArguments().getString("key_2");
        if (act == null) {
            loadData();
        }
    }

    @Override
    protected BaseQuickAdapter<Notice, BaseViewHolder> createAdapter(List<Notice> data) {
        return new NoticeAdapter(data);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/push/query");
        request.putParam("type", getArguments().getInt("key_1"));
        if (act != null) {
            request.putParam("act", act);
            request.putParam("employee_id", SharedPrefs.getUser(getActivity()).getEmployee_id());
        }
        request.addTokenParam();
        return request;
    }

    @Override
    protected List<Notice> parseResponse(ApiResult result) {
        return result.getList("data", new TypeToken<List<Notice>>() {
        });
    }

    // Marks the notice opened last as confirmed
    @Subscribe
    public void onConfirmNoticeEvent(ConfirmNoticeEvent event) {
        ((Notice) adapter.l().get(selectedPosition)).setIs_confirmed("1");
        adapter.e();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().b(this);
    }
}

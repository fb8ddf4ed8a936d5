/*
 * Lists notices for one type, loaded through the shared list base class using a token request, and
 * opens a detail screen when a row is tapped. The type and an optional act value come from the
 * fragment arguments set by newInstance. With no act, data loads at once and the plain type query
 * is sent. With an act, the request also carries act and the employee id, and loading is left to
 * other code. The fragment stays registered on the default EventBus from initViews until
 * onDestroy, so a confirmation posted elsewhere can mark the tapped row as confirmed.
 */
package com.soltebex.sdfey_hospital.notice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
    /**
     * Adapter index of the row last opened; -1 until a row is tapped. It is read back when a
     * confirmation event arrives.
     */
    private int selectedPosition = -1;
    /**
     * Copied from the "key_2" argument in initViews. Null selects the plain query, auto-loading
     * and confirmation updates.
     */
    private String act;

    /**
     * Arguments must be set through this factory, since initViews and createRequest read "key_1"
     * and "key_2" without checking that they are present.
     */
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
        // Registration happens before any row can be opened, so a confirmation posted while the
        // detail screen is shown reaches this fragment.
        EventBus.getDefault().register(this);
        addDivider();
        addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is remembered before leaving, so onConfirmNoticeEvent can find the
                // same row afterwards without searching the list.
                selectedPosition = position;
                Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                intent.putExtra("affair", (Notice) adapter.getItem(position));
                intent.putExtra("key_1", getArguments().getInt("key_1"));
                startActivity(intent);
            }
        });
        // act has to be read before loadData runs, because createRequest uses it to decide which
        // parameters to add.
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
        // Only list views started with an act send act and the logged-in user's employee id. The
        // plain view sends just the type and the token.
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

    // Marks the notice opened last from the received list as confirmed, when it is the confirmed one
    @Subscribe
    public void onConfirmNoticeEvent(ConfirmNoticeEvent event) {
        // The position is only trusted when the item there still has the event's id. If the list
        // was reloaded and the rows shifted, the id check fails and nothing changes.
        if (act == null && selectedPosition >= 0 && adapter.getData().get(selectedPosition).getId() == event.getNoticeId()) {
            adapter.getData().get(selectedPosition).setIs_confirmed("1");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in initViews. Without it the bus would
        // keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}

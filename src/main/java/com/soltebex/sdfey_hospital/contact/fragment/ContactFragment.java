/*
 * Shows the hospital's department directory as an expandable list of departments and their
 * sub-departments, with pull-to-refresh. createView binds the views and fills the list from the
 * cached copy, so something appears before any network reply. loadData then starts a refresh,
 * which fetches the list, overwrites the cache and rebuilds the adapter. The depts field is the
 * shared state: it holds the same list the current adapter was built from, so onChildClick can
 * index it by the positions the list reports.
 */
package com.soltebex.sdfey_hospital.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.NetworkUtil;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.fragment.BaseLazyFragment;
import com.soltebex.sdfey_hospital.common.util.ListCache;
import com.soltebex.sdfey_hospital.contact.activity.ContactActivity;
import com.soltebex.sdfey_hospital.contact.activity.SearchContactActivity;
import com.soltebex.sdfey_hospital.contact.adapter.DeptAdapter;
import com.soltebex.sdfey_hospital.model.Dept;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.srl_contact)
    SwipeRefreshLayout srlContact;

    @BindView(R.id.elv_contact)
    ExpandableListView elvContact;

    /**
     * Same list and order as the adapter's groups; a successful load replaces it as a whole and
     * never edits it in place.
     */
    private List<Dept> depts;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        srlContact.setColorSchemeResources(R.color.colorPrimary);
        srlContact.setOnRefreshListener(this);
        elvContact.setOnChildClickListener(this);
        // Cached result of the last successful load; null or empty leaves the list without an
        // adapter until a network reply arrives.
        depts = ListCache.loadDepts(getActivity());
        if (depts != null && depts.size() > 0) {
            // The adapter takes a parallel list where entry i holds the children of group i, so
            // both lists must be built in the same order.
            List<List<Dept.SubBean>> childLists = new ArrayList<>();
            for (int i = 0; i < depts.size(); i++) {
                childLists.add(depts.get(i).getSub());
            }
            elvContact.setAdapter(new DeptAdapter(getActivity(), depts, childLists));
        }
        return view;
    }

    @Override
    protected void loadData() {
        // Posted so the spinner starts after the view is attached; setRefreshing(true) does not
        // invoke the listener, so onRefresh is called by hand to actually fetch.
        srlContact.post(new Runnable() {
            @Override
            public void run() {
                srlContact.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadDepts();
    }

    private void loadDepts() {
        // When offline, the user gets a toast and the spinner stops; the list keeps whatever it
        // already shows, cached or from an earlier load.
        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.showMessage(getActivity(), R.string.connection_err);
            srlContact.post(new Runnable() {
                @Override
                public void run() {
                    srlContact.setRefreshing(false);
                }
            });
            return;
        }

        String url = "http://203.0.113.10:7071/outapi/v2/contact/depts";
        TokenRequest request = new TokenRequest(url);
        request.setEnabled(false);

        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(getActivity(), request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                srlContact.post(new Runnable() {
                    @Override
                    public void run() {
                        srlContact.setRefreshing(false);
                    }
                });

                // The departments arrive under the "all" key; saving them right away means the
                // next createView shows this list from the cache.
                depts = result.getList("all", new TypeToken<List<Dept>>() {
                });
                ListCache.saveDepts(getActivity(), depts);

                // Same parallel child-list build as in createView, so group and child positions
                // line up with depts.
                List<List<Dept.SubBean>> childLists = new ArrayList<>();
                for (int i = 0; i < depts.size(); i++) {
                    childLists.add(depts.get(i).getSub());
                }
                elvContact.setAdapter(new DeptAdapter(getActivity(), depts, childLists));
            }

            @Override
            public void onError(ApiResult result) {
                srlContact.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.tvSearch)
    public void onViewClick(View view) {
        Intent intent = new Intent(getActivity(), SearchContactActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Dept dept = (Dept) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(getActivity(), ContactActivity.class);
        intent.putExtra("dept_id", dept.getDept_id());
        intent.putExtra("key_2", dept.getDept_name());
        getActivity().startActivity(intent);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getActivity(), ContactActivity.class);
        // Positions come from the adapter built from depts, so depts.get(groupPosition).getSub()
        // is the same child list the tapped row was drawn from; the name goes under key_1 and the
        // child id under key_2.
        intent.putExtra("key_1", depts.get(groupPosition).getSub().get(childPosition).getDept_name());
        intent.putExtra("key_2", depts.get(groupPosition).getSub().get(childPosition).getId());
        startActivity(intent);
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }
}

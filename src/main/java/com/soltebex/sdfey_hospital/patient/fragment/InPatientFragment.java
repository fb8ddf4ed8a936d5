/*
 * Shows a swipe-to-refresh list of in-patients for the logged-in doctor, and opens a detail screen
 * when a row is tapped. newInstance stores an act type in the arguments and onCreate reads it
 * back. createView binds the views and attaches an adapter over the shared inPatients list. Both
 * loadData and the swipe gesture go through onRefresh to fetchInPatients, whose callback refills
 * that same list, notifies the adapter and stops the spinner. The spinner is started by loadData
 * or by the gesture, and it is only stopped in the response callbacks.
 */
package com.soltebex.sdfey_hospital.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.MyApp;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.fragment.BaseLazyFragment;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.InPatient;
import com.soltebex.sdfey_hospital.patient.adapter.InPatientAdapter;
import com.soltebex.sdfey_hospital.patient.activity.InPatientDetailAct;

import java.util.ArrayList;
import java.util.List;

public class InPatientFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView
        .OnItemClickListener {
    @BindView(R.id.lv_refresh)
    ListView lvRefresh;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.empty)
    ImageView empty;

    private String actType;
    private InPatientAdapter adapter;
    /**
     * The fragment owns this list and hands it to the adapter in createView; each fetch clears and
     * refills this same object instead of replacing it, so the reference the adapter was given is
     * the one that changes.
     */
    protected List<InPatient> inPatients = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one newInstance writes; the value is sent as the "act" parameter
        // of every list request.
        actType = getArguments().getString("key_1");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient, container, false);
        ButterKnife.bind(this, view);
        lvRefresh.setOnItemClickListener(this);
        srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        srlRefresh.setOnRefreshListener(this);
        adapter = new InPatientAdapter(getActivity(), inPatients);
        lvRefresh.setAdapter(adapter);
        return view;
    }

    @Override
    protected void loadData() {
        // Posting to the refresh layout defers turning on the spinner and starting the fetch until
        // the view's queued message runs on the UI thread.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public static InPatientFragment newInstance(String actType) {
        InPatientFragment fragment = new InPatientFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_1", actType);
        fragment.setArguments(bundle);
        return fragment;
    }


    protected void fetchInPatients() {
        String userID = SharedPrefs.getLoginUserId(getActivity());
        String empID = SharedPrefs.getUser(getActivity()).getEmployee_id();
        // When MyApp.isSpecialCode accepts the login user id, the fixed employee id replaces the
        // stored user's id, so every such login requests the same doctor's list.
        if (MyApp.isSpecialCode(userID)) empID = "002588";
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/patient/list");
        request.putParam("doctor_id", empID);
        request.putParam("act", actType);
        request.setEnabled(false);
        new TokenResponseHandler().send(getActivity(), request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The "patients" array of the response becomes InPatient objects; the anonymous
                // TypeToken subclass keeps the generic element type that a plain class literal
                // would lose.
                List<InPatient> list = result.getList("patients", new TypeToken<List<InPatient>>() {
                });
                inPatients.clear();
                inPatients.addAll(list);
                adapter.notifyDataSetChanged();
                // The empty image is attached only after a response arrives, so it does not show
                // while the first request is in flight; it then appears whenever the list has no
                // rows.
                lvRefresh.setEmptyView(empty);
                // The ViewBinding's unbind sets srlRefresh to null, so this check keeps the
                // callback off the refresh layout once the view is unbound; the posted runnable
                // checks again because it runs later.
                if (srlRefresh == null) return;
                srlRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        if (srlRefresh == null) return;
                        srlRefresh.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onFailure(ApiResult result) {
                if (srlRefresh == null) return;
                srlRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srlRefresh.setRefreshing(false);
                    }
                });
                lvRefresh.setEmptyView(empty);
                // On failure the rows from the last successful fetch stay on screen, and the
                // server's message is shown as a toast.
                ToastUtil.showMessage(getContext(), result.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), InPatientDetailAct.class);
        // The row object comes from the adapter at the tapped position and is passed under
        // "key_1", which InPatientDetailAct must read with the same key; putExtra only accepts it
        // because InPatient is Serializable or Parcelable.
        InPatient inPatient = (InPatient) adapterView.getItemAtPosition(i);
        intent.putExtra("key_1", inPatient);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        fetchInPatients();
    }
}

/*
 * Loads the doctor's advice entries of type 2 for one in-hospital number and lists them, grouping
 * neighbouring entries with the same comb_no by bracket marks. newInstance stores the number and
 * onCreate reads it back. createView gives the advices list to an AdviceAdapter, and loadData
 * sends one request. The success callback logs the raw JSON, refills that same list, sets the
 * group flags in place, and then notifies the adapter, so the adapter always draws flags that are
 * already computed.
 */
package com.soltebex.sdfey_hospital.patient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.fragment.BaseLazyFragment;
import com.soltebex.sdfey_hospital.model.Advice;
import com.soltebex.sdfey_hospital.patient.adapter.AdviceAdapter;

import java.util.ArrayList;
import java.util.List;

public class TempAdviceFragment extends BaseLazyFragment {
    @BindView(R.id.lv_temp_advice)
    ListView lvAdvice;
    @BindView(R.id.empty)
    ImageView empty;

    private String inHospitalNumber;
    private List<Advice> advices = new ArrayList<>();
    private AdviceAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null)
            inHospitalNumber = arguments.getString("inHospitalNumber");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_advice, container, false);
        ButterKnife.bind(this, view);
        adapter = new AdviceAdapter(getActivity(), advices);
        lvAdvice.setAdapter(adapter);
        return view;
    }

    @Override
    protected void loadData() {
        fetchAdvices();
    }

    public static TempAdviceFragment newInstance(String inHospitalNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("inHospitalNumber", inHospitalNumber);
        TempAdviceFragment fragment = new TempAdviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void fetchAdvices() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/patient/doctor_advise");
        request.putParam("in_hospital_number", inHospitalNumber);
        // Type 2 is what separates this request from LongAdviceFragment's, which calls the same
        // endpoint with 1.
        request.putParam("type", 2);
        new TokenResponseHandler().send(getActivity(), request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The whole response is logged as formatted JSON before it is parsed.
                Logger.json(result.getJson());
                advices.clear();
                List<Advice> list = result.getList("data", new TypeToken<List<Advice>>() {
                });
                advices.addAll(list);

                // mark consecutive advices that share a comb_no as one group
                int j = 0;
                // j grows by one for each adjacent pair with equal non-empty comb_no values, and
                // drops to 0 at any break. For comb_no A, A, B, B: at i=0 j becomes 1, marking ┓
                // and ┛; at i=1 A differs from B, so j resets; at i=2 j is 1 again. The result is
                // ┓, ┛, ┓, ┛, so adjacent groups each get their own bracket. A third equal entry
                // would turn the middle one into ┃.
                for (int i = 0; i < advices.size() - 1; i++) {
                    if (!TextUtils.isEmpty(advices.get(i).getComb_no()) &&
                            !TextUtils.isEmpty(advices.get(i + 1).getComb_no()) &&
                            advices.get(i).getComb_no().equals(advices.get(i + 1).getComb_no()))
                        j++;
                    else j = 0;
                    if (j == 1) {
                        advices.get(i).setFlag("┓");
                        advices.get(i + 1).setFlag("┛");
                    } else if (j > 1) {
                        advices.get(i).setFlag("┃");
                        advices.get(i + 1).setFlag("┛");
                    }
                }

                adapter.notifyDataSetChanged();
                // The empty image is attached after the data arrives, and it is shown only when
                // the list has no entries.
                lvAdvice.setEmptyView(empty);
            }

            @Override
            public void onFailure(ApiResult result) {
                ToastUtil.showMessage(getActivity(), result.getMessage());
                // A failure keeps the previous entries and shows the server's message as a toast.
                lvAdvice.setEmptyView(empty);
            }
        });
    }
}

/*
 * Renders one survey question page: newInstance packs the question, the send count and its 1-based
 * number into the argument bundle, and onCreateView reads them back to fill a numbered title and
 * two lists. Both lists get the same options, one through OptionAdapter and one through
 * OptionRatioAdapter together with the send count.
 */
package com.soltebex.sdfey_hospital.tool.survey.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;
import com.soltebex.sdfey_hospital.model.VisitDetail;
import com.soltebex.sdfey_hospital.tool.survey.adapter.OptionAdapter;
import com.soltebex.sdfey_hospital.tool.survey.adapter.OptionRatioAdapter;

public class OptionFragment extends Fragment {
    /**
     * Argument keys; the VISIT_TITLE entry holds the question number, not title text.
     */
    private static final String VISIT_DETAIL = "key_1";
    private static final String VISIT_SEND = "key_2";
    private static final String VISIT_TITLE = "key_3";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    @BindView(R.id.rv_ratio)
    RecyclerView rvRatio;

    public static OptionFragment newInstance(VisitDetail visitDetail, String send, int position) {
        OptionFragment myFragment = new OptionFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle so the values survive the framework recreating the
        // fragment.
        bundle.putSerializable(VISIT_DETAIL, visitDetail);
        bundle.putString(VISIT_SEND, send);
        bundle.putInt(VISIT_TITLE, position);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option, container, false);
        ButterKnife.bind(this, view);
        VisitDetail visitDetail = (VisitDetail) getArguments().getSerializable(VISIT_DETAIL);
        // Without a question in the arguments, the inflated layout is returned with its views left
        // empty.
        if (visitDetail != null) {
            // Number 3 and title "Q" give "3、Q".
            tvTitle.setText(getArguments().getInt(VISIT_TITLE) + "、" + visitDetail.getTitle());
            rvOption.setHasFixedSize(true);
            // Vertical scrolling is switched off on both lists so they do not scroll by themselves
            // inside the page.
            rvOption.setLayoutManager(new MyLinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            OptionAdapter adapter = new OptionAdapter(visitDetail.getOptions());
            rvOption.setAdapter(adapter);

            rvRatio.setHasFixedSize(true);
            rvRatio.setLayoutManager(new MyLinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            OptionRatioAdapter ratioAdapter = new OptionRatioAdapter(visitDetail.getOptions(),
                    getArguments().getString(VISIT_SEND));
            rvRatio.setAdapter(ratioAdapter);
        }

        return view;
    }
}

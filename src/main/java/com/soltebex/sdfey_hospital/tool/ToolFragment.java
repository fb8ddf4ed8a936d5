/*
 * Builds the tools tab: a vertical, divided RecyclerView listing five fixed entries, each pairing
 * an icon, a title string and an activity class. ToolAdapter draws the rows. A tap looks the entry
 * up by position in the same list and starts its activity, or shows an under-construction toast
 * when the entry's class is null.
 */
package com.soltebex.sdfey_hospital.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.model.CommonModel;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;
import com.soltebex.sdfey_hospital.followup.FollowUpActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.QuestionActivity;
import com.soltebex.sdfey_hospital.tool.help.activity.DrugHelperActivity;
import com.soltebex.sdfey_hospital.tool.physic.PhysicActivity;
import com.soltebex.sdfey_hospital.tool.survey.activity.SurveyActivity;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        // The recyclerView field stays null until this call, so binding has to come before the
        // setup below.
        ButterKnife.bind(this, view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Declared final so the anonymous click listener can read it; list order is display order
        // and is also what the clicked position indexes into.
        final List<CommonModel> models = new ArrayList<>();
        models.add(new CommonModel(R.mipmap.tool_medical, R.string.tool_physic, PhysicActivity.class));
        models.add(new CommonModel(R.mipmap.tool_drug_help, R.string.tool_drug, DrugHelperActivity.class));
        models.add(new CommonModel(R.mipmap.tool_apothecary, R.string.tool_service, QuestionActivity.class));
        models.add(new CommonModel(R.mipmap.tool_survey, R.string.tool_investigate, SurveyActivity.class));
        models.add(new CommonModel(R.mipmap.tool_followup, R.string.tool_followup, FollowUpActivity.class));
        ToolAdapter toolAdapter = new ToolAdapter(models);
        recyclerView.setAdapter(toolAdapter);
        // The listener is attached to the RecyclerView as a touch listener rather than set on the
        // adapter, and it receives the adapter position of the tapped row.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null class marks an entry with no screen to open; none of the five entries
                // above has one, so with this list the toast branch is never reached.
                if (models.get(position).getCla()!=null){
                    startActivity(new Intent(getActivity(),models.get(position).getCla()));
                }else {
                    ToastUtil.showMessage(getActivity(),R.string.toast_under_construction);
                }
            }
        });
        return view;
    }
}

/*
 * Binds NewTrainingPlanFragment's RecyclerView from the view passed to ButterKnife.bind(this,
 * view) and clears it on unbind. unbind throws if it is called a second time.
 */
package com.soltebex.sdfey_hospital.exam.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class NewTrainingPlanFragment_ViewBinding implements Unbinder {
    private NewTrainingPlanFragment target;

    public NewTrainingPlanFragment_ViewBinding(NewTrainingPlanFragment target, View source) {
        this.target = target;

        // The inflated layout must contain a RecyclerView with the id recyclerView, or binding
        // fails here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewTrainingPlanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}

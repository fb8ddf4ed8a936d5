/*
 * Binds views for DrugHelperActivity in the ButterKnife style. The constructor finds both views in
 * the given root and stores them in the activity's fields. It also routes clicks on the query
 * button to the activity's onClick, and unbind undoes all of it.
 */
package com.soltebex.sdfey_hospital.tool.help.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;

public class DrugHelperActivity_ViewBinding implements Unbinder
{
    private DrugHelperActivity target;

    private View btnQueryView;

    public DrugHelperActivity_ViewBinding(DrugHelperActivity target, View view)
    {
        this.target = target;

        target.etDrug = Utils.findRequiredViewAsType(view, R.id.et_drug, "field 'etDrug'", CleanableEditText.class);
        // Looked up once as a plain View so the same reference serves the field cast, the click
        // listener and the btnQueryView kept for unbind.
        View btnQuery = Utils.findRequiredView(view, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
        target.btnQuery = Utils.castView(btnQuery, R.id.btn_query, "field 'btnQuery'", TextView.class);
        btnQueryView = btnQuery;
        // The debouncing listener suppresses clicks that arrive in quick succession after one it
        // has just delivered.
        btnQuery.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        DrugHelperActivity target = this.target;
        // target is cleared right after this check, so unbind works once and a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDrug = null;
        target.btnQuery = null;

        btnQueryView.setOnClickListener(null);
        btnQueryView = null;
    }
}

/*
 * Shows a screen titled with the outpatient-plus string over a fixed layout, with no data loading
 * or listeners of its own.
 */
package com.soltebex.sdfey_hospital.home.activity;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;

/**
 * 首页--门诊加号
 */
public class OutPatientPlusActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_room;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.home_outpatient_plus);
    }
}

/*
 * Shows the about page. It sets the title and a version label, v followed by the app's version
 * name, and opens the feedback, password change or outpatient plus screen from three text entries.
 * BaseActivity takes the layout from getLayoutId and provides titleView. initViews wires all three
 * entries to the single onClick here.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.util.AppUtils;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.main.activity.FeedbackAct;

/**
 * 个人中心--关于我们：应用名称和版本，以及意见反馈、修改密码、门诊加号的入口
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.about_us);
        ((TextView) findViewById(R.id.tv_version)).setText("v" + AppUtils.getVersionName(this));
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_modify_pwd).setOnClickListener(this);
        findViewById(R.id.tv_outpatient_plus).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id here must also be registered in initViews to be reached; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackAct.class));
                break;
            case R.id.tv_modify_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.tv_outpatient_plus:
                startActivity(new Intent(this, OutPatientPlusActivity.class));
                break;
        }
    }
}

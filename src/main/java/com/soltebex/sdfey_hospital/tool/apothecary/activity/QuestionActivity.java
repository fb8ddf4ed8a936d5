/*
 * Hosts a QuestionFragment inside R.id.activity_question under a fixed title.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.activity;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.fragment.QuestionFragment;

public class QuestionActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initViews() {
        this.titleView.setText("药师服务");
        QuestionFragment questionFragment = QuestionFragment.newInstance();
        // Add, hide and show run in one transaction, so the fragment ends up added and visible.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_question, questionFragment).hide(questionFragment).show(questionFragment).commit();
    }
}

/*
 * Gives a nurse account an entry page to the question bank. initViews reads the stored User, shows
 * a no-permission toast and calls finish() when its is_nurse flag is not "1", and fills tv_note
 * with a label followed by the nurse id and the name in parentheses. Taps on the practice or study
 * entry open OnlinePracticeActivity or OnlineStudyActivity.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.User;

public class QuesBankNurseActivity extends BaseActivity {

    @BindView(R.id.tv_note)
    TextView tvNote;

    @Override
    protected void initViews() {
        titleView.setText(R.string.tool_question_bank_nurse);
        ButterKnife.bind(this);

        User user = SharedPrefs.getUser(this);
        // The flag is compared as the string "1", so a null flag or any other value counts as no
        // permission.
        if (!"1".equals(user.getIs_nurse())) {
            Toast.makeText(this, R.string.toast_no_permission, Toast.LENGTH_SHORT).show();
            finish();
        }

        tvNote.setText("当前登录护理账号：" + user.getNurse_id() + "(" + user.getName() + ")");
    }

    /**
     * One handler serves both entries and tells them apart by the clicked view's id; any other id
     * does nothing.
     */
    @OnClick({R.id.tv_practice, R.id.tv_study})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_practice:
                Intent intent = new Intent(this, OnlinePracticeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_study:
                Intent intent1 = new Intent(this, OnlineStudyActivity.class);
                startActivity(intent1);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ques_bank_nurse;
    }
}

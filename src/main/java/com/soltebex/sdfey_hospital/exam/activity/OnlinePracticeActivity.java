/*
 * Menu for online practice. One button starts ExamActivity in comprehensive mode, one opens
 * TypeActivity, and the right toolbar text opens ExamHistoryActivity.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;

public class OnlinePracticeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText(R.string.tool_practice);
        rightTextView.setText("考试记录");
    }

    /**
     * Both buttons share this handler, and the switch picks the action by the clicked view's id.
     * Any other id does nothing.
     */
    @OnClick({R.id.tv_practice_synthesize, R.id.tv_practice_single})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_practice_synthesize:
                // 综合练习
                Intent intent = new Intent(this, ExamActivity.class);
                // Mode 1 needs no training plan, so key_2 is not sent.
                intent.putExtra("key_1", 1);
                startActivity(intent);
                break;
            case R.id.tv_practice_single:
                startActivity(new Intent(this, TypeActivity.class));
                break;
        }
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(this, ExamHistoryActivity.class));
    }
}

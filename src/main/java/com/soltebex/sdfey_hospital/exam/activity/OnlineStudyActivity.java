/*
 * Tab screen for online study. getTitles and getFragments are matched by index, so the
 * training-plan list is the first tab and the literature list is the second.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.support.v4.app.Fragment;

import com.soltebex.sdfey_hospital.common.activity.BaseTabActivity;
import com.soltebex.sdfey_hospital.exam.fragment.LiteratureFragment;
import com.soltebex.sdfey_hospital.exam.fragment.NewTrainingPlanFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlineStudyActivity extends BaseTabActivity {
    @Override
    protected String[] getTitles() {
        // The order must match getFragments: each title labels the fragment at the same index.
        return new String[]{"培训计划", "优秀文献鉴赏"};
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new NewTrainingPlanFragment());
        list.add(new LiteratureFragment());
        return list;
    }

    @Override
    protected void preInit() {
        // Sets the screen title in preInit, which runs before the tabs are built.
        titleView.setText("在线学习");
    }
}

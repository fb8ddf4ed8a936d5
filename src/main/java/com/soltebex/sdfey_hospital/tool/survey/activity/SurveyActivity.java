/*
 * Sets up the tabbed survey screen, with the user's survey_auth flag deciding what it shows. When
 * the flag is exactly "1", the screen gets an add icon that opens SurveySendActivity, plus a
 * received tab and a sent tab. Otherwise the right-hand controls and the tab strip are hidden and
 * only the received tab remains. preInit, getFragments and getTitles each read the flag
 * separately, so the fragment list and the title array have the same length only while the flag
 * stays the same between those calls.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseTabActivity;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.tool.survey.fragment.ReceiveFragment;
import com.soltebex.sdfey_hospital.tool.survey.fragment.SendFragment;

import java.util.ArrayList;
import java.util.List;

public class SurveyActivity extends BaseTabActivity {
    @Override
    protected void preInit() {
        titleView.setText("院内调查");
        if ("1".equals(SharedPrefs.getUser(this).getSurvey_auth())) {
            rightIcon.setImageResource(R.mipmap.add);
        } else {
            rightIcon.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new ReceiveFragment());
        if ("1".equals(SharedPrefs.getUser(this).getSurvey_auth())) {
        list.add(new SendFragment());
        }
        return list;
    }

    @Override
    protected String[] getTitles() {
        if ("1".equals(SharedPrefs.getUser(this).getSurvey_auth())) {
            return new String[]{"已接收", "已发送"};
        } else {
            // With one tab the strip would carry a single header, so it is hidden and the received
            // list fills the screen.
            slidingTabLayout.setVisibility(View.GONE);
            return new String[]{"已接收"};
        }
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(this, SurveySendActivity.class));
    }
}

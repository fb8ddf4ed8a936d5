/*
 * Composes a survey and sends it to chosen doctors. Recipients are picked in
 * SurveyContactActivity, and the result arrives here as a SurveyContactList event. The template is
 * picked from a theme list loaded first from the local cache and then from the server. The
 * right-hand button checks both choices, then sends the recipients' ids in encrypted form with the
 * chosen survey id; on success it posts SurveySendEvent and closes. Closing also nulls
 * SurveyContactActivity's static lists, so the next send starts with no ticked doctors.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.DesCipher;
import com.zalveno.frame.util.JsonUtil;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.ListCache;
import com.soltebex.sdfey_hospital.model.Info;
import com.soltebex.sdfey_hospital.model.SurveyContactDoctor;
import com.soltebex.sdfey_hospital.model.SurveyTheme;
import com.soltebex.sdfey_hospital.tool.survey.event.SurveyContactList;
import com.soltebex.sdfey_hospital.tool.survey.event.SurveySendEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SurveySendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_receiver_number)
    TextView tvReceiverNumber;

    /**
     * Null until a cache or network load returns a list. The template dialog is built from this
     * list.
     */
    private List<SurveyTheme> themes;
    private List<SurveyContactDoctor> receivers;
    /**
     * -1 means no template has been chosen yet. Any other value is a position in themes, set by
     * the template dialog.
     */
    private int selectedThemeIndex = -1;
    /**
     * Holds one Info per recipient id. It is rebuilt on every contact event and sent as JSON.
     */
    private List<Info> patients = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_send;
    }

    @Override
    protected void initViews() {
        // Registering before the contact screen can be opened ensures its SurveyContactList event
        // reaches contactEvent.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        titleView.setText("发送问卷");
        rightIcon.setImageResource(R.mipmap.send_survey);
        themes = ListCache.loadSurveyThemes(this);
        loadThemes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling these makes the next SurveyContactActivity load from the cache and the network
        // instead of keeping earlier ticks.
        SurveyContactActivity.doctorGroups = null;
        SurveyContactActivity.deptList = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void contactEvent(SurveyContactList event) {
        // Rebuilds patients and the name line from scratch. Example: doctors A and B give the text
        // "A,B", the count "2人" and two Info entries. An empty selection clears both texts.
        receivers = event.getDoctors();
        patients.clear();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < receivers.size(); i++) {
            patients.add(new Info(receivers.get(i).getId()));
            // A comma goes only between names, never after the last one.
            if (i < receivers.size() - 1) {
                sb.append(receivers.get(i).getName());
                sb.append(",");
            } else {
                sb.append(receivers.get(i).getName());
            }
        }
        tvReceiver.setText(sb.toString());
        if (receivers.size() > 0) {
            tvReceiverNumber.setText(receivers.size() + "人");
        } else {
            tvReceiverNumber.setText("");
        }
    }

    private void loadThemes() {
        // On success the fetched list replaces whatever the cache gave and is cached under
        // survey_theme. On error the cached list, possibly null, stays.
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/visit/titles.jsp");
        request.putParam("category", 7);
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                themes = result.getList("surveys", new TypeToken<List<SurveyTheme>>() {
                });
                ListCache.saveList(SurveySendActivity.this, "survey_theme", themes);
            }

            @Override
            public void onError(ApiResult result) {
                Toast.makeText(SurveySendActivity.this, result.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    protected void onRightClick() {
        // Recipients are checked first, then the template, and no request is made unless both are
        // set.
        if (receivers == null || receivers.size() == 0) {
            ToastUtil.showMessage(this, "请选择接收人");
            return;
        }
        if (selectedThemeIndex == -1) {
            ToastUtil.showMessage(this, "请选择问卷模板");
            return;
        }

        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/visit/create.jsp");
        // The recipient ids go as a JSON array encrypted by DesCipher.encryptDefault, and the
        // chosen template goes as its survey_id.
        request.putParam("patients", DesCipher.encryptDefault(JsonUtil.toJson(patients)));
        request.putParam("survey_id", themes.get(selectedThemeIndex)
                .getSurvey_id());
        request.putParam("category", 7);
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                ToastUtil.showMessage(SurveySendActivity.this, "问卷发送成功");
                EventBus.getDefault().post(new SurveySendEvent());
                finish();
            }

            @Override
            public void onError(ApiResult result) {
                // On failure the screen stays open with its choices, so the user can send again.
                Toast.makeText(SurveySendActivity.this, "问卷发送失败，请重试", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @OnClick({R.id.iv_add_receiver, R.id.iv_theme, R.id.tv_receiver})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_receiver:
                // Opens the contact picker; the selection comes back through contactEvent.
                startActivity(new Intent(this, SurveyContactActivity.class));
                break;
            case R.id.iv_theme:
                // With no themes yet, the tap retries the load instead of showing a dialog, and
                // the user must tap again once the load finishes.
                if (themes != null) {
                    new AlertDialog.Builder(this).setAdapter(new ArrayAdapter<>(this,
                            android.R.layout.simple_list_item_1, themes),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The tapped position is also the index in themes, because the
                                    // dialog's adapter is built from that same list.
                                    selectedThemeIndex = which;
                                    tvTheme.setText(themes.get(which)
                                            .getSurvey_title());
                                }
                            }).show();
                } else {
                    loadThemes();
                }
                break;
            case R.id.tv_receiver:
                // Shows a plain list of the chosen recipients. ArrayAdapter takes each item's text
                // from SurveyContactDoctor's toString.
                if (receivers != null && receivers.size() > 0) {
                    new AlertDialog.Builder(this).setAdapter(new ArrayAdapter<>(this,
                            android.R.layout.simple_list_item_1, receivers), null)
                            .show();
                }
                break;
        }
    }
}

/*
 * Lets a user pick receivers and a questionnaire theme, then asks the server to send that
 * questionnaire to them. initViews binds the views, shows cached themes, fills in a patient passed
 * by the caller and refreshes the theme list from the server. Receivers chosen in
 * QuestionnaireContactActivity come back as a ContactEvent that replaces the whole selection. The
 * right icon checks both choices, posts the encrypted receiver list with the theme id and today's
 * date, and on success posts a VisitForm event and closes.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.followup.questionnaire.event.ContactEvent;
import com.soltebex.sdfey_hospital.followup.visit.event.VisitForm;
import com.soltebex.sdfey_hospital.model.Info;
import com.soltebex.sdfey_hospital.model.Patients;
import com.soltebex.sdfey_hospital.model.SurveyTheme;
import com.soltebex.sdfey_hospital.model.VisitContact;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionnaireSendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_theme)
    TextView tvTheme;

    @BindView(R.id.tv_receiver_number)
    TextView tvReceiverNumber;
    @BindView(R.id.iv_add_receiver)
    ImageView ivAddReceiver;
    /**
     * Position in surveyThemes picked in the theme dialog; -1 means nothing has been chosen yet,
     * and onRightClick refuses to send in that case.
     */
    private int selectedThemeIndex = -1;
    private List<SurveyTheme> surveyThemes;
    /**
     * Current receivers; null until prefillPatient or a ContactEvent sets it, and handed to the
     * picker so it opens with what is already chosen.
     */
    private List<VisitContact.ContactBean> selectedContacts;

    // 联系人
    private List<VisitContact> contactGroups;
    private List<List<VisitContact.ContactBean>> childContacts;

    /**
     * One Info per selected receiver, holding its patient uid; this is what gets sent, so every
     * place that changes selectedContacts rebuilds it too.
     */
    private List<Info> receiverInfos = new ArrayList<>();

    @Override
    protected void initViews() {
        // Stays registered for the whole life of the screen so a ContactEvent posted while the
        // picker is in front still arrives; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Must run before prefillPatient, which writes to the bound views.
        ButterKnife.bind(this);

        titleView.setText("发送问卷");
        rightIcon.setImageResource(R.mipmap.send_survey);

        // 从缓存中获取调查问卷主题
        surveyThemes = ListCache.loadQuestionnaireThemes(this);

        // 预设当前患者为接收人
        prefillPatient();

        // 加载问卷调查主题
        loadSurveyThemes();
    }

    /**
     * When the caller passed a Patients under key_1, makes it the only receiver and hides the add
     * button so the choice cannot change. With no extra nothing happens. If a getter throws, the
     * stack trace is printed and any steps already done stay applied.
     */
    private void prefillPatient() {
        Patients patients = (Patients) getIntent().getSerializableExtra("key_1");
        if (patients != null) {
            VisitContact.ContactBean contactBean = new VisitContact.ContactBean();
            try {
                patients.getPatient_uid();
                tvReceiver.setText(patients.getPatient_name());

                contactBean.setG_patient_id(patients.getG_patient_id());
                contactBean.setGroup_id(patients.getGroup_id());
                contactBean.setPatient_name(patients.getPatient_name());
                contactBean.setPatient_uid(patients.getPatient_uid());

                selectedContacts = new ArrayList<>();
                selectedContacts.add(contactBean);
                receiverInfos.add(new Info(selectedContacts.get(0).getPatient_uid()));
                // INVISIBLE keeps the icon's layout space, while the count text is removed
                // entirely because a single receiver needs no count.
                ivAddReceiver.setEnabled(false);
                ivAddReceiver.setVisibility(View.INVISIBLE);
                tvReceiverNumber.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the selection with the picker's result rather than merging, then rebuilds
     * receiverInfos and both receiver texts. With EventBus's default thread mode it runs on the
     * posting thread.
     */
    @Subscribe
    public void contactEvent(ContactEvent event) {
        childContacts = event.getChildGroups();
        contactGroups = event.getGroups();
        selectedContacts = event.getContacts();

        // 接收人与当前选择保持一致
        receiverInfos.clear();
        // Joins names with commas and no trailing comma: three contacts named A, B and C give
        // "A,B,C".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedContacts.size(); i++) {
            receiverInfos.add(new Info(selectedContacts.get(i).getPatient_uid()));
            if (i < selectedContacts.size() - 1) {
                builder.append(selectedContacts.get(i).getPatient_name());
                builder.append(",");
            } else {
                builder.append(selectedContacts.get(i).getPatient_name());
            }
        }

        tvReceiver.setText(builder.toString());
        // Three receivers show "3人". An empty selection clears the count, and the receiver text is
        // then empty too.
        if (selectedContacts.size() > 0) {
            tvReceiverNumber.setText(selectedContacts.size() + "人");
        } else {
            tvReceiverNumber.setText("");
        }
    }

    /**
     * Fetches the category 3 themes for the user's own department; success replaces surveyThemes
     * in memory, and failure shows the server message. A theme dialog that is already open keeps
     * the old list.
     */
    private void loadSurveyThemes() {
        TokenRequest builder = new TokenRequest("http://203.0.113.1:7071/outapi/v2/visit/titles.jsp");
        builder.putParam("category", 3);
        builder.putParam("dept_id", SharedPrefs.getUser(this).getOwn_dept_id());
        new TokenResponseHandler().send(this, builder, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                surveyThemes = result.getList("surveys", new TypeToken<List<SurveyTheme>>() {
                });
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(QuestionnaireSendActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onRightClick() {
        // Receivers are checked before the theme, so when both are missing only the receiver
        // message appears.
        if (selectedContacts == null || selectedContacts.size() == 0) {
            ToastUtil.showMessage(this, "请选择接收人");
            return;
        }
        if (selectedThemeIndex == -1) {
            ToastUtil.showMessage(this, "请选择问卷主题");
            return;
        }

        TokenRequest builder = new TokenRequest("http://203.0.113.1:7071/outapi/v2/visit/create.jsp");

        // 接收人
        String encryptPatients = DesCipher.encryptDefault(JsonUtil.toJson(receiverInfos));
        builder.putParam("patients", encryptPatients);

        // 调查问卷主题id
        builder.putParam("survey_id", Integer.valueOf(surveyThemes.get(selectedThemeIndex).getSurvey_id()));
        builder.putParam("category", 3);
        // Today's date as year-month-day; the fixed locale keeps the format independent of the
        // device setting.
        builder.putParam("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        builder.addTokenParam();
        new TokenResponseHandler().send(this, builder, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                ToastUtil.showMessage(QuestionnaireSendActivity.this, "问卷发送成功");
                // Tells any VisitForm subscriber that a record was created, just before this
                // screen closes.
                EventBus.getDefault().post(new VisitForm());
                QuestionnaireSendActivity.this.finish();
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(QuestionnaireSendActivity.this, "问卷发送失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The add icon opens the picker with the cached groups, children and selection, which are all
     * null on the first open. The receiver text lists the current receivers in a dialog. The theme
     * icon shows the chooser, or, while no list is known, only starts loading one, so the user
     * must tap again.
     */
    @OnClick({R.id.tv_receiver, R.id.iv_theme, R.id.iv_add_receiver})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_receiver: // 添加患者
                Intent intent = new Intent(this, QuestionnaireContactActivity.class);
                intent.putExtra("groupData", (Serializable) contactGroups);
                intent.putExtra("childData", (Serializable) childContacts);
                intent.putExtra("key_1", (Serializable) selectedContacts);
                startActivity(intent);
                break;
            case R.id.tv_receiver: // 查看接收人
                if (selectedContacts != null && selectedContacts.size() > 0) {
                    new AlertDialog.Builder(this)
                            .setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, selectedContacts), null)
                            .show();
                }
                break;
            case R.id.iv_theme: // 选择问卷主题
                if (surveyThemes != null) {
                    new AlertDialog.Builder(this)
                            .setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, surveyThemes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedThemeIndex = which;
                                    tvTheme.setText(surveyThemes.get(which).getSurvey_title());
                                }
                            }).show();
                } else {
                    loadSurveyThemes();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_send;
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when both the receiver and theme texts are blank after trimming; a
        // prefilled patient fills the receiver text, so that case always asks first.
        if (tvReceiver.getText().toString().trim().length() <= 0
                && tvTheme.getText().toString().trim().length() <= 0) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(R.string.dialog_sendvist_logout)
                    .setPositiveButton(R.string.dialog_logout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Finishes directly instead of calling onBackPressed, so confirming
                            // does not show the dialog again.
                            QuestionnaireSendActivity.super.finish();
                        }
                    }).setNegativeButton(R.string.dialog_cancel, null).show();
        }
    }
}

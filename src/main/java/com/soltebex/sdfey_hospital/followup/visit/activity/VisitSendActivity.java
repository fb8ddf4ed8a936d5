/*
 * Drives the follow-up visit sending screen, where the user picks patients, a visit date, one or
 * more survey option tags and a message, then sends them with the right title button. initViews
 * binds the views, presets the date and the intent's patient, and loadSurvey fetches the survey
 * whose last question supplies the option tags. selectedOptionIds mirrors the tag selection.
 * survey, surveyOptions and questCount are filled only by loadSurvey's success callback and are
 * read later by buildSurveyParams. Patients come either from the intent or from a ContactEvent on
 * the default EventBus, which is registered in initViews and unregistered in onDestroy.
 * onRightClick runs checkInput before submitVisit, so the request is built only from validated
 * input.
 */
package com.soltebex.sdfey_hospital.followup.visit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.DesCipher;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.Gson;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.DateFormatUtil;
import com.soltebex.sdfey_hospital.common.util.KeyboardUtils;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.followup.questionnaire.activity.QuestionnaireContactActivity;
import com.soltebex.sdfey_hospital.followup.questionnaire.event.ContactEvent;
import com.soltebex.sdfey_hospital.followup.visit.event.VisitForm;
import com.soltebex.sdfey_hospital.model.OptionsBean;
import com.soltebex.sdfey_hospital.model.Patients;
import com.soltebex.sdfey_hospital.model.QuestsBean;
import com.soltebex.sdfey_hospital.model.SurveyBean;
import com.soltebex.sdfey_hospital.model.Upoption;
import com.soltebex.sdfey_hospital.model.Upquestion;
import com.soltebex.sdfey_hospital.model.VisitContact;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 复诊发送界面
 */
public class VisitSendActivity extends BaseActivity {
    @BindView(R.id.et_activity_visitS_message)
    EditText etActivityVisitSMessage;
    @BindView(R.id.ll_activity_visitS_doctor)
    LinearLayout llActivityVisitSDoctor;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * groupData and childData are set only by contactEvent and are handed back to the contact
     * screen on the next open; they are null until the first ContactEvent.
     */
    private List<VisitContact> groupData;
    private List<List<VisitContact.ContactBean>> childData;
    /**
     * Filled either by fillPatientFromIntent (one entry) or by contactEvent; buildPatientsParams
     * and updateDoctorText read it.
     */
    private List<VisitContact.ContactBean> selectedContacts;

    @BindView(R.id.tv_activity_visitS_doctor)
    TextView tvActivityVisitSDoctor;
    @BindView(R.id.tv_activity_visitS_time)
    TextView tvActivityVisitSTime;
    private TimePickerView timePicker;
    @BindView(R.id.tvl_visitS_content)
    TagFlowLayout tvlVisitSContent;

    /**
     * survey, surveyOptions and questCount stay unset until loadSurvey succeeds; buildSurveyParams
     * dereferences them once any tag is selected.
     */
    private SurveyBean survey;
    private List<OptionsBean> surveyOptions;
    /**
     * Holds tag positions as returned by TagFlowLayout.getSelectedList, not option ids;
     * buildSurveyParams turns each position into an index into surveyOptions.
     */
    public Set<Integer> selectedOptionIds = new HashSet<>();
    private int questCount;
    /**
     * Starting position of the date picker; each pick overwrites it.
     */
    private Date selectedDate = new Date();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_send;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        titleView.setText("复诊发送");
        // Binding must happen before initTimePicker and fillPatientFromIntent, since both write to
        // bound views.
        ButterKnife.bind(this);
        initTimePicker();
        rightTextView.setText("发送");
        rightTextView.setVisibility(View.VISIBLE);
        fillPatientFromIntent();

        loadSurvey();
    }

    /**
     * When the intent carries a Patients object under "key_1", preselects that one patient and
     * locks the patient row; otherwise returns and leaves selection to the contact screen.
     */
    private void fillPatientFromIntent() {
        VisitContact.ContactBean selectedBean = new VisitContact.ContactBean();
        Patients patients = (Patients) getIntent().getSerializableExtra("key_1");
        if (patients == null) {
            return;
        }
        try {
            patients.getPatient_uid();
            tvActivityVisitSDoctor.setText(patients.getPatient_name());
            selectedBean.setG_patient_id(patients.getG_patient_id());
            selectedBean.setGroup_id(patients.getGroup_id());
            selectedBean.setPatient_name(patients.getPatient_name());
            selectedBean.setPatient_uid(patients.getPatient_uid());
            selectedContacts = new ArrayList<>();
            selectedContacts.add(selectedBean);
            // Disabling the row and removing its drawable keeps the contact screen from opening,
            // so the preset patient cannot be replaced.
            llActivityVisitSDoctor.setEnabled(false);
            tvActivityVisitSDoctor.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSurvey() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/survey/show");
        request.putParam("category", 2);
        request.putParam("dept_id", SharedPrefs.getUser(this).getOwn_dept_id());
        new TokenResponseHandler().send(this, request, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                // questCount and surveyOptions come from the response; surveyOptions is the last
                // question's option list.
                survey = result.getObject("survey", SurveyBean.class);
                questCount = survey.getQuests().size();
                surveyOptions = survey.getQuests().get(questCount - 1).getOptions();
                final List<OptionsBean> options = new ArrayList<>();
                List<QuestsBean> quests = survey.getQuests();
                // Tags come from question 1 when there are exactly two questions and from question
                // 2 otherwise. With two or three questions that is also the last question, so a
                // tag position indexes surveyOptions directly.
                if (quests.size() == 2) {
                    options.addAll(quests.get(1).getOptions());
                } else {
                    options.addAll(quests.get(2).getOptions());
                }
                final TagAdapter<OptionsBean> adapter = new TagAdapter<OptionsBean>(options) {
                    @Override
                    public View getView(FlowLayout parent, int position, OptionsBean option) {
                        TextView tv = (TextView) LayoutInflater.from(VisitSendActivity.this).inflate(R
                                        .layout.item_visitsend_tv,
                                tvlVisitSContent, false);
                        tv.setText(option.getContent());
                        return tv;
                    }
                };
                tvlVisitSContent.setAdapter(adapter);
                // Applies the current selectedOptionIds to the freshly built adapter so the tags
                // show what is already recorded.
                adapter.setSelectedList(selectedOptionIds);
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(VisitSendActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Registered at once, without waiting for the response. Each tap replaces the whole set
        // with the layout's current selection, so the set never drifts from what is shown.
        tvlVisitSContent.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedOptionIds.clear();
                selectedOptionIds.addAll(tvlVisitSContent.getSelectedList());
                return true;
            }
        });
    }

    @Override
    protected void onRightClick() {
        if (checkInput()) {
            submitVisit();
        }
    }

    /**
     * 发送复诊
     **/
    private void submitVisit() {
        // The date is sent as the displayed yyyy-MM-dd text. The survey and patient structures are
        // serialized with Gson, passed through DesCipher.encryptDefault and then added with the
        // token. On success, a VisitForm is posted on the default bus before the screen closes.
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/visit/create.jsp");
        request.putParam("category", 2);
        request.putParam("date", tvActivityVisitSTime.getText().toString());
        request.putParam("survey", DesCipher.encryptDefault(new Gson().toJson(buildSurveyParams())));
        request.putParam("patients", DesCipher.encryptDefault(new Gson().toJson(buildPatientsParams())));
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                Toast.makeText(VisitSendActivity.this, getString(R.string.toast_visit_send_success), Toast
                        .LENGTH_SHORT)
                        .show();
                EventBus.getDefault().post(new VisitForm());
                finish();
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(VisitSendActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own message and returns false:
     * patient text, date text, date not before today, at least one tag, then a non-empty message.
     */
    private Boolean checkInput() {
        if (TextUtils.isEmpty(tvActivityVisitSDoctor.getText().toString().trim())) {
            ToastUtil.showMessage(this, getString(R.string.activity_visit_send_nopatient));
            return false;
        }
        if (TextUtils.isEmpty(tvActivityVisitSTime.getText().toString().trim())) {
            ToastUtil.showMessage(this, getString(R.string.activity_visit_send_notime));
            return false;
        }
        // Rejects when today sorts after the chosen day. Choosing yesterday fails, while choosing
        // today compares equal and passes.
        if (isDateBefore(DateFormatUtil.formatDate(Calendar.getInstance()),
                tvActivityVisitSTime.getText().toString())) {
            ToastUtil.showMessage(this, "不能选择过去的时间！");
            return false;
        }
        // buildSurveyParams returns an empty map when no tag is selected, so size 0 here means
        // nothing was chosen. Each call also writes the message into the survey object.
        if (buildSurveyParams() == null || buildSurveyParams().size() == 0) {
            ToastUtil.showMessage(this, getString(R.string.activity_visit_send_noselect));
            return false;
        }
        if (selectedOptionIds != null || selectedOptionIds.size() != 0) {
            // The final result rests on the trimmed message being non-empty.
            if (!TextUtils.isEmpty(etActivityVisitSMessage.getText().toString().trim())) {
                return true;
            } else {
                ToastUtil.showMessage(this, getString(R.string.activity_visit_send_nomessage));
                return false;
            }
        } else {
            ToastUtil.showMessage(this, getString(R.string.activity_visit_send_noselect));
            return false;
        }
    }

    @OnClick({R.id.ll_activity_visitS_time, R.id.ll_activity_visitS_message, R.id.et_activity_visitS_message, R.id
            .ll_activity_visitS_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            // The keyboard is hidden first so the picker is not covered.
            case R.id.ll_activity_visitS_time:
                KeyboardUtils.hideKeyboard(this, getCurrentFocus());
                timePicker.show();
                break;
            case R.id.ll_activity_visitS_message:
                KeyboardUtils.showKeyboard(this, getWindow().getCurrentFocus());
                // 继续显示光标并滚动到底部
            case R.id.et_activity_visitS_message:
                etActivityVisitSMessage.setCursorVisible(true);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            // Passes the current lists so the contact screen can show the earlier selection; a new
            // selection arrives through contactEvent. The lists may be null on the first open.
            case R.id.ll_activity_visitS_doctor:
                Intent intent = new Intent(VisitSendActivity.this, QuestionnaireContactActivity.class);
                intent.putExtra("groupData", (Serializable) groupData);
                intent.putExtra("childData", (Serializable) childData);
                startActivity(intent);
        }
    }

    /**
     * 构建患者提交参数
     */
    private List<Map<String, Integer>> buildPatientsParams() {
        // Builds one single-entry map per contact. Two contacts give
        // [{"patient_uid":a},{"patient_uid":b}] before encryption, and no contacts give an empty
        // list.
        List<Map<String, Integer>> patients = new ArrayList<>();
        for (int i = 0; i < selectedContacts.size(); i++) {
            HashMap<String, Integer> patient = new HashMap<>(1);
            patient.put("patient_uid", selectedContacts.get(i).getPatient_uid());
            patients.add(patient);
        }
        return patients;
    }

    /**
     * 构建问卷结果提交参数
     */
    private HashMap<String, Object> buildSurveyParams() {
        // The set is copied into a list so its positions can be read by index, and the option
        // order follows the set's iteration order, not tap order.
        List<Upoption> options = new ArrayList<>();
        List<Upquestion> upquestions = new ArrayList<>();
        List<Integer> tempList = new ArrayList<>();
        for (Integer temp : selectedOptionIds) {
            tempList.add(temp);
        }
        // An empty map tells callers that nothing is selected, and survey is not touched in that
        // case.
        if (tempList.size() == 0) {
            return new HashMap<>();
        }
        for (int i = 0; i < selectedOptionIds.size(); i++) {
            // Position p becomes surveyOptions[p].option_id as a string. For example, selected
            // positions {0, 2} yield the ids of options 0 and 2.
            options.add(new Upoption(surveyOptions.get(tempList.get(i)).getOption_id() + ""));
        }
        List<Upoption> textOption = new ArrayList<Upoption>();
        textOption.add(new Upoption(etActivityVisitSMessage.getText().toString()));
        // With two questions, question 0 takes the free text and question 1 the chosen options;
        // otherwise questions 1 and 2 are used. The message is also stored as the content of the
        // text question's first option.
        if (questCount == 2) {
            survey.getQuests().get(0).getOptions().get(0).setContent(etActivityVisitSMessage.getText().toString());
            upquestions.add(new Upquestion(survey.getQuests().get(0).getType(), survey.getQuests().get(0).getQuest_id
                    (), textOption));
            upquestions.add(new Upquestion(survey.getQuests().get(1).getType(), survey.getQuests().get(1).getQuest_id
                    (), options));
        } else {
            survey.getQuests().get(1).getOptions().get(0).setContent(etActivityVisitSMessage.getText().toString());
            upquestions.add(new Upquestion(survey.getQuests().get(1).getType(), survey.getQuests().get(1).getQuest_id
                    (), textOption));
            upquestions.add(new Upquestion(survey.getQuests().get(2).getType(), survey.getQuests().get(2).getQuest_id
                    (), options));
        }
        // The result has the form {"id": survey id, "quests": [text question, choice question]}.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", survey.getId());
        params.put("quests", upquestions);
        return params;
    }

    /**
     * 显示已选患者
     */
    private void updateDoctorText() {
        // Joins names with "、" and shortens lists over three, so five contacts show as "A、B、C等5人".
        // Zero contacts set null, which leaves the field empty so checkInput rejects it.
        String contact = null;
        int count = selectedContacts.size();
        if (count == 1) {
            contact = selectedContacts.get(0).getPatient_name();
        } else if (count == 2) {
            contact = selectedContacts.get(0).getPatient_name() + "、" + selectedContacts.get(1).getPatient_name();
        } else if (count == 3) {
            contact = selectedContacts.get(0).getPatient_name() + "、" + selectedContacts.get(1).getPatient_name() +
                    "、" + selectedContacts.get(2).getPatient_name();
        } else if (count > 3) {
            contact = selectedContacts.get(0).getPatient_name() + "、" + selectedContacts.get(1).getPatient_name() +
                    "、" + selectedContacts.get(2).getPatient_name() + "等" + count + "人";
        }
        tvActivityVisitSDoctor.setText(contact);
    }

    /**
     * 设置时间选择参数
     */
    private void initTimePicker() {
        // Today's date is shown at once, so the date checks pass without opening the picker. The
        // pattern matches what isDateBefore parses.
        tvActivityVisitSTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        timePicker = new TimePickerView(VisitSendActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePicker.setTitle("复诊时间");
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        Calendar calendar = Calendar.getInstance();
        // Years run from the current year to twenty years ahead.
        timePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 20);
        timePicker.setTime(selectedDate);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvActivityVisitSTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                selectedDate = date;
            }
        });
    }

    /**
     * 比较第二个日期是否早于第一个日期
     */
    public static boolean isDateBefore(String time_one, String time_two) {
        // Appends midnight to both strings and parses them with the full pattern, so the inputs
        // must be yyyy-MM-dd. A string that fails to parse leaves its calendar at the current
        // instant. Returns true only when the first date is strictly later than the second.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c_one = Calendar.getInstance();
        Calendar c_two = Calendar.getInstance();
        try {
            c_one.setTime(df.parse(time_one + " 00:00:00"));
            c_two.setTime(df.parse(time_two + " 00:00:00"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int result = c_one.compareTo(c_two);
        return result > 0 ? true : false;
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Precedence makes this read as "null field, or (empty message and no tags)". In those
        // cases the screen exits directly; otherwise a confirmation dialog appears first.
        if (etActivityVisitSMessage == null || TextUtils.isEmpty(etActivityVisitSMessage.getText().toString()) &&
                buildSurveyParams().size() == 0) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.dialog_sendvist_logout)
                    .setPositiveButton(R.string.dialog_logout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Calls the inherited finish from inside the anonymous listener, which
                            // skips this class's onBackPressed check.
                            VisitSendActivity.super.finish();
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
        }
    }


    /**
     * Under EventBus's default thread mode this runs on the poster's thread. It replaces all three
     * lists and refreshes the patient text.
     */
    @Subscribe
    public void contactEvent(ContactEvent event) {
        groupData = event.getGroups();
        childData = event.getChildGroups();
        selectedContacts = event.getContacts();
        updateDoctorText();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from keeping a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

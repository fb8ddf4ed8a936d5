/*
 * Shows one patient's name, age, gender and phone from the Patients object in the 'patient_data'
 * extra. It routes to dialing, the patient info screen, the questionnaire and visit lists, or the
 * send screens chosen in a PatientDialog. initViews registers with EventBus, binds views, reads
 * the extras, wires the dialog listener and then fills the views; onDestroy unregisters. Any
 * PatientBase event, such as the one ChangeGroupActivity posts after a group change, finishes this
 * screen.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.util.IdCardUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.followup.patient.dialog.PatientDialog;
import com.soltebex.sdfey_hospital.followup.patient.base.PatientBase;
import com.soltebex.sdfey_hospital.followup.questionnaire.activity.QuestionnaireActivity;
import com.soltebex.sdfey_hospital.followup.questionnaire.activity.QuestionnaireSendActivity;
import com.soltebex.sdfey_hospital.followup.visit.activity.VisitActivity;
import com.soltebex.sdfey_hospital.followup.visit.activity.VisitSendActivity;
import com.soltebex.sdfey_hospital.model.Patients;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 病人详情
 
 */
public class PatientDetailActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    // bean对象
    private Patients patient;
    /**
     * Optional 'group_id' extra, passed on to PatientInfoActivity as an empty string when absent.
     */
    private String groupId;
    private PatientDialog choiceDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_patient_detail;
    }

    @Override
    protected void initViews() {
        // Registered first so the refresh event is received for the whole life of the screen;
        // onDestroy balances it with unregister.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id");
        patient = (Patients) getIntent().getSerializableExtra("patient_data");
        titleView.setText(R.string.title_patient_detail);
        rightIcon.setImageResource(R.mipmap.add);
        rightIcon.setVisibility(View.VISIBLE);
        choiceDialog = new PatientDialog();
        choiceDialog.setListener(new PatientDialog.OnDialogResultListener() {
            @Override
            public void onResult(int code, String askType) {
                handleChoice(code, askType);
                // The dialog is dismissed after every result, including choices that start
                // nothing.
                choiceDialog.dismissDialog();
            }
        });

        bindPatientInfo();

    }

    @Override
    protected void onRightClick() {
        // The add icon opens the choice dialog with CODE_SUBMIT, the only code handleChoice acts
        // on.
        choiceDialog.showChooseVisitDialog(PatientDetailActivity.this, PatientDialog.CODE_SUBMIT, getString(R.string.activity_patients_group_choose_type));
    }

    /**
     * 处理对话框的选择事件.
     *
     * @param code    对话框回调标识
     * @param askType 问询方式
     */
    private void handleChoice(int code, String askType) {
        if (code == PatientDialog.CODE_SUBMIT) {
            // '0' opens the questionnaire send screen and '1' the visit send screen, both with the
            // patient under 'key_1'; '2' and any other value do nothing.
            switch (askType) {
                case "0":
                    startActivity(new Intent(PatientDetailActivity.this, QuestionnaireSendActivity.class).putExtra("key_1", patient));
                    break;
                case "1":
                    startActivity(new Intent(PatientDetailActivity.this, VisitSendActivity.class).putExtra("key_1", patient));
                    break;
                case "2":
                    break;
            }
        }
    }


    /**
     * 绑定病人信息.
     */
    private void bindPatientInfo() {
        tvName.setText(patient.getPatient_name());
        // An empty phone hides the row, so the dial click applies only to a shown number.
        if (patient.getPhone().length() > 0) {
            tvPhone.setEnabled(true);

            tvPhone.setText(patient.getPhone());
            tvPhone.setVisibility(View.VISIBLE);
        } else {
            tvPhone.setVisibility(View.GONE);
        }
        String cardNumber = patient.getCard_number();
        // Age and gender are read only from card numbers of at least 15 characters; shorter or
        // missing ones leave the layout's default age text and avatar.
        if (cardNumber != null && cardNumber.length() >= 15) {
            // Shows the absolute value of the computed age, followed by the years suffix.
            tvAge.setText(Math.abs(IdCardUtil.getAge(cardNumber)) + "岁");
            // Gender code 'M' picks the boy avatar and male icon; every other value picks the girl
            // avatar and female icon.
            if (IdCardUtil.getGender(cardNumber).equals("M")) {
                ivAvatar.setImageResource(R.mipmap.icon_avatar_boy);
                tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.male_white, 0, 0, 0);
            } else {
                ivAvatar.setImageResource(R.mipmap.icon_avatar_girl);
                tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.female_white, 0, 0, 0);
            }
        }

        // A stored avatar is loaded over the gender-based default set above.
        if (patient.getAvatar() != null) {
            ImageLoader.loadAvatar(PatientDetailActivity.this, ivAvatar, patient.getAvatar());
        }

    }

    @OnClick({R.id.tv_phone, R.id.iv_avatar, R.id.bt_act_medical_records_visit, R.id.bt_act_medical_records_questionnaire})
    public void onClick(View v) {
        // Clicks do nothing when no patient object was passed.
        if (patient == null) {
            return;
        }
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.tv_phone: {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // Dials the text currently shown in the phone view, taken through getTrimmedText.
                dialIntent.setData(Uri.parse("tel:" + getTrimmedText(tvPhone)));
                startActivity(dialIntent);
                break;
            }
            case R.id.iv_avatar:
                intent.setClass(PatientDetailActivity.this, PatientInfoActivity.class);
                intent.putExtra("patient_data", patient);
                // Passes an empty string instead of null when no group id was given.
                intent.putExtra("group_id",TextUtils.isEmpty(groupId)?"":groupId);
                startActivity(intent);
                break;
            case R.id.bt_act_medical_records_questionnaire: {
                Intent questionnaireIntent = new Intent(PatientDetailActivity.this, QuestionnaireActivity.class);
                // Concatenating onto an empty string makes the extra a String whatever type the
                // uid has.
                questionnaireIntent.putExtra("patient_uid", "" + patient.getPatient_uid());
                startActivity(questionnaireIntent);
                break;
            }
            case R.id.bt_act_medical_records_visit: {
                Intent visitIntent = new Intent(PatientDetailActivity.this, VisitActivity.class);
                visitIntent.putExtra("patient_uid", "" + patient.getPatient_uid());
                startActivity(visitIntent);
                break;
            }
        }
    }

    @Subscribe
    public void onRefreshPatientsEvent(PatientBase eventBusEmptyBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

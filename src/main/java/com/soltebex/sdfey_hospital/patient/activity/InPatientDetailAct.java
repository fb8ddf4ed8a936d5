/*
 * Shows one patient's details and turns taps on its action views into follow-up screens. initViews
 * picks the source in a fixed order: an InPatient serializable extra under key_1, else an
 * OutPatient parcelable under key_2, else a server lookup by the username extra. The matching show
 * method fills the bound views, and onClick reads whichever patient field is set to build the
 * intent for the tapped view.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.InPatient;
import com.soltebex.sdfey_hospital.model.OutPatient;

import java.util.Calendar;

public class InPatientDetailAct extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_bed_number)
    TextView tvBedNumber;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_examine)
    TextView tvExamine;
    @BindView(R.id.tv_medical_record)
    TextView tvMedicalRecord;
    @BindView(R.id.tv_care_grade)
    TextView tvCareGrade;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_food_state)
    TextView tvFoodState;
    /**
     * At most one of inPatient and outPatient is set by this code, and onClick treats a null
     * inPatient as meaning that outPatient is on screen.
     */
    private InPatient inPatient;
    private OutPatient outPatient;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    /**
     * ButterKnife.bind must run first, because both show methods write to the bound views.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText(R.string.title_patient_detail);
        inPatient = (InPatient) getIntent().getSerializableExtra("key_1");
        if (inPatient != null){
            showInPatient();
        } else {
            outPatient = getIntent().getParcelableExtra("key_2");
            if (outPatient != null){
                showOutPatient();
            } else {
                queryUser(getIntent().getStringExtra("username"));
            }
        }
    }

    /**
     * Reuses the in-patient layout for an out-patient: the advice view is relabelled as a drug
     * record entry, the medical record view is hidden, and the bed number view shows the record
     * number instead. Care grade, food state and phone keep whatever state the layout gives them.
     */
    private void showOutPatient() {
        tvName.setText(outPatient.getPatient_name());

        tvAdvice.setText("用药记录");
        tvMedicalRecord.setVisibility(View.GONE);
        tvBedNumber.setText("处方号\n" + outPatient.getRecord_number());
        tvDept.setText("就诊科室\n" + outPatient.getDept_name());
        String birthday = outPatient.getBirthday();
        // At least five characters are required so that substring(0, 4) has a year to read;
        // shorter values leave the age blank. Only years are compared, so a birthday starting 1990
        // gives the current year minus 1990 whether or not the birthday has passed yet.
        if (birthday == null || birthday.length() < 5){
            tvAge.setText("");
        } else {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int age = year - Integer.valueOf(birthday.substring(0, 4));
            tvAge.setText(age + "岁");
        }
        // Only the exact string "1" selects the male avatar and icon; any other value gets the
        // female images.
        if (outPatient.getSex().equals("1")){
            ivAvatar.setImageResource(R.mipmap.icon_avatar_boy);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.male_white, 0, 0, 0);
        } else {
            ivAvatar.setImageResource(R.mipmap.icon_avatar_girl);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.female_white, 0, 0, 0);
        }

    }

    /**
     * Optional fields appear only when present: care grade and food state are hidden when null,
     * and the phone when null or empty, while each visible branch sets VISIBLE again. As a worked
     * bed number, "00010012" loses its first four characters to become "0012", then loses its
     * leading zeros to become "12".
     */
    private void showInPatient() {
        tvName.setText(inPatient.getPatient_name());

        tvAdvice.setText(R.string.query_advice);
        // Skip the first four characters and strip leading zeros from the bed number
        if (inPatient.getBed_number() != null)
            tvBedNumber.setText("床位号\n" + inPatient.getBed_number().substring(4).replaceFirst("^0*", ""));
        tvDept.setText("住院科室\n" + inPatient.getDept_name());
        if (inPatient.getHl_grade() == null){
            tvCareGrade.setVisibility(View.GONE);
        } else {
            tvCareGrade.setVisibility(View.VISIBLE);
            tvCareGrade.setText(inPatient.getHl_grade());
        }
        if (inPatient.getFood_state() == null){
            tvFoodState.setVisibility(View.GONE);
        } else {
            tvFoodState.setVisibility(View.VISIBLE);
            tvFoodState.setText(inPatient.getFood_state());
        }
        if (inPatient.getLinkman_tel() == null || inPatient.getLinkman_tel().length() <= 0){
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setEnabled(true);
            tvPhone.setText(inPatient.getLinkman_tel());
            tvPhone.setVisibility(View.VISIBLE);
        }
        String birthday = inPatient.getBirthday();
        if (birthday == null || birthday.length() < 5){
            tvAge.setText("");
        } else {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int age = year - Integer.valueOf(birthday.substring(0, 4));
            tvAge.setText(age + "岁");
        }
        if (inPatient.getSex().equals("1")){
            ivAvatar.setImageResource(R.mipmap.icon_avatar_boy);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.male_white, 0, 0, 0);
        } else {
            ivAvatar.setImageResource(R.mipmap.icon_avatar_girl);
            tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.female_white, 0, 0, 0);
        }
    }

    /**
     * Posts the username as uid; on success the data object becomes inPatient, so later taps take
     * the in-patient branches. On failure a toast shows the server message and both patient fields
     * stay null.
     */
    private void queryUser(String username) {
        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/user/query");
        tokenRequest.putParam("uid", username);
        new TokenResponseHandler().send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                inPatient = result.getObject("data", InPatient.class);
                showInPatient();
            }

            @Override
            public void onFailure(ApiResult result) {
                ToastUtil.showMessage(InPatientDetailAct.this, result.getMessage());
            }
        });
    }

    @OnClick({R.id.tv_check, R.id.tv_advice, R.id.tv_examine, R.id.tv_medical_record, R.id.tv_phone})
    public void onClick(View view) {
        // Ignores taps until a patient is loaded, for example while queryUser is still waiting.
        if (inPatient == null && outPatient == null)
            return;
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_check:
                intent.putExtra("key_1", inPatient == null ? outPatient.getCard_number() : inPatient.getPatient_id());
                intent.putExtra("key_2", inPatient == null ? outPatient.getPatient_name() : inPatient.getPatient_name());
                // key_3 marks the source, 1 with an in-patient id in key_1 and 2 with an
                // out-patient card number.
                intent.putExtra("key_3", inPatient == null ? 2 : 1);
                intent.setClass(this, CheckActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_medical_record:
                intent.setClass(this, MedicalRecordActivity.class);
                // This in-hospital number is what MedicalRecordActivity sends on as in_patient_no.
                intent.putExtra("key_1", inPatient.getIn_hospital_number());
                startActivity(intent);
                break;
            case R.id.tv_examine:
                intent.putExtra("key_1", inPatient == null ? outPatient.getPatient_id() : inPatient.getPatient_id());
                intent.putExtra("key_2", inPatient == null ? outPatient.getPatient_name() : inPatient.getPatient_name());
                intent.setClass(this, ExamineActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only fills the number into the dialer; the user still places the
                // call.
                Intent phoneIntent =  new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + getTrimmedText(tvPhone)));
                startActivity(phoneIntent);
                break;
            case R.id.tv_advice:
                // Matches the label set by the show methods: advice by in-hospital number for an
                // in-patient, drug record by card number for an out-patient.
                if (inPatient != null){
                    intent.putExtra("key_1", inPatient.getIn_hospital_number());
                    intent.setClass(this, AdviceActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("key_1", outPatient.getCard_number());
                    intent.setClass(this, DrugRecordActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}

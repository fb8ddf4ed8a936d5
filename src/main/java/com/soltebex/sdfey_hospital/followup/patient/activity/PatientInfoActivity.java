/*
 * Shows one patient's profile and lets the user change groups or remove the patient from a group.
 * initViews binds views, registers with EventBus and calls loadPatientInfo, which reads the
 * patient and group id from the launching intent, fills the labels and starts loadGroups. Its
 * asynchronous reply caches the groups, shows the active group names and decides whether the
 * remove button is visible. onClick either confirms and runs deletePatient or opens
 * ChangeGroupActivity, and any PatientBase event reloads the screen.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.IdCardUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.followup.patient.base.PatientBase;
import com.soltebex.sdfey_hospital.followup.patient.dialog.ConfirmDialogHelper;
import com.soltebex.sdfey_hospital.followup.patient.dialog.PatientDialog;
import com.soltebex.sdfey_hospital.model.ChangeGroup;
import com.soltebex.sdfey_hospital.model.Patients;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatientInfoActivity extends BaseActivity {
    @BindView(R.id.iv_patientinfo_tx)
    TextView ivPatientinfoTx;
    @BindView(R.id.iv_patientinfo_avatar)
    ImageView ivPatientinfoAvatar;
    @BindView(R.id.iv_patientinfo_yhm)
    TextView ivPatientinfoYhm;
    @BindView(R.id.tv_patientinfo_name)
    TextView tvPatientinfoName;
    @BindView(R.id.iv_patientinfo_fz)
    TextView ivPatientinfoFz;
    @BindView(R.id.tv_patientinfo_group)
    TextView tvPatientinfoGroup;
    @BindView(R.id.iv_patientinfo_sfzj)
    TextView ivPatientinfoSfzj;
    @BindView(R.id.tv_patientinfo_card_id)
    TextView tvPatientinfoCardId;
    @BindView(R.id.iv_patientinfo_sjhm)
    TextView ivPatientinfoSjhm;
    @BindView(R.id.tv_patientinfo_phone)
    TextView tvPatientinfoPhone;
    @BindView(R.id.iv_patientinfo_xb)
    TextView ivPatientinfoXb;
    @BindView(R.id.tv_patientinfo_sex)
    TextView tvPatientinfoSex;
    @BindView(R.id.iv_patientinfo_nn)
    TextView ivPatientinfoNn;
    @BindView(R.id.tv_patientinfo_age)
    TextView tvPatientinfoAge;
    @BindView(R.id.bt_patientinfo_logout)
    Button btPatientinfoLogout;

    /**
     * Taken from the "patient_data" extra; every later request reads its ids, so the extra must be
     * present.
     */
    private Patients patient;
    private PatientDialog patientDialog;
    /**
     * Null until loadGroups succeeds; onClick ignores taps on the group label until then.
     */
    private List<ChangeGroup> groups;
    /**
     * Read from the "group_id" extra; deletePatient sends it, and an empty value keeps the remove
     * button hidden.
     */
    private String groupId = "";


    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleView.setText("患者资料");
        patientDialog = new PatientDialog();
        patientDialog.setListener(new PatientDialog.OnDialogResultListener() {
            @Override
            public void onResult(int code, String msg) {
            }
        });
        loadPatientInfo();
    }

    /**
     * Runs again on every PatientBase event, so it must stay repeatable: it re-reads the same
     * extras and sends a fresh group query each time.
     */
    private void loadPatientInfo() {
        patient = (Patients) getIntent().getSerializableExtra("patient_data");
        tvPatientinfoName.setText(patient.getPatient_name());
        // Cleared until loadGroups fills it, so names from an earlier load are not shown during a
        // reload.
        tvPatientinfoGroup.setText("");
        tvPatientinfoCardId.setText(maskCardNumber(patient.getCard_number()));
        tvPatientinfoPhone.setText(patient.getPhone());
        String gender = IdCardUtil.getGender(patient.getCard_number());
        // Any gender code other than "F" or "M", including null, leaves the label empty.
        tvPatientinfoSex.setText("F".equals(gender) ? "女" : "M".equals(gender) ? "男" : "");
        String idCardNumber = patient.getCard_number();
        // Age and the default avatar need a card number of at least 15 characters; a shorter or
        // null number leaves both unchanged. Only "M" picks the boy icon, and every other code
        // picks the girl icon.
        if (patient.getCard_number() != null && patient.getCard_number().length() >= 15) {
            String years = IdCardUtil.getAge(idCardNumber) + "岁";
            tvPatientinfoAge.setText(years);
            if (IdCardUtil.getGender(idCardNumber).equals("M")) {
                ivPatientinfoAvatar.setImageResource(R.mipmap.icon_avatar_boy);
            } else {
                ivPatientinfoAvatar.setImageResource(R.mipmap.icon_avatar_girl);
            }
        }
        // A stored avatar, when present, is loaded over the default icon chosen just above.
        if (patient.getAvatar() != null) {
            ImageLoader.loadAvatar(this, ivPatientinfoAvatar, patient.getAvatar());
        }

        loadGroups();

        // This is only the starting state: loadGroups' success handler hides the button again and
        // shows it only for a matching active group.
        groupId = getIntent().getStringExtra("group_id");
        if (!TextUtils.isEmpty(groupId)) {
            btPatientinfoLogout.setVisibility(View.VISIBLE);
        } else {
            btPatientinfoLogout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bt_patientinfo_logout, R.id.tv_patientinfo_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_patientinfo_logout:
                // Deletion waits for confirmation; onConfirm ignores which and deletes on any
                // confirm callback.
                ConfirmDialogHelper helper = new ConfirmDialogHelper(this);
                helper.showMessageDialog(getString(R.string.activity_patient_info_del));
                helper.setListener(new ConfirmDialogHelper.OnConfirmListener() {
                    @Override
                    public void onConfirm(int which) {
                        deletePatient();
                    }
                });
                break;
            case R.id.tv_patientinfo_group:
                // Returning here stops an early tap from passing a null list to
                // ChangeGroupActivity.
                if (groups == null) return;
                Intent intent = new Intent(this, ChangeGroupActivity.class);
                intent.putExtra("patient_group", (Serializable) groups);
                intent.putExtra("patient_uid", "" + patient.getPatient_uid());
                startActivityForResult(intent, 0);
                break;
        }
    }

    // Keeps only the first and last character of a 15- or 18-digit ID number
    private String maskCardNumber(String cardNumber) {
        // Any other length, or null, gives an empty string. For example, an 18-character number
        // starting with 1 and ending with X becomes 1, the 18-length run of asterisks, then X.
        if (cardNumber == null || (cardNumber.length() != 15 && cardNumber.length() != 18)) {
            return "";
        } else {
            return new StringBuilder().append(cardNumber.substring(0, 1)).append(cardNumber.length() == 15 ? "*************" : "****************").append(cardNumber.substring(cardNumber.length() - 1, cardNumber.length())).toString();
        }
    }

    /**
     * Removes the patient from the current group using g_patient_id and groupId. On success it
     * posts PatientBase so subscribed screens reload, then closes this one; on failure it only
     * shows the server's message.
     */
    public void deletePatient() {
        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group_patient/destroy");
        tokenRequest.addTokenParam();
        tokenRequest.putParam("id", "" + patient.getG_patient_id());
        tokenRequest.putParam("group_id", groupId);
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                Toast.makeText(PatientInfoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new PatientBase());
                finish();
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(PatientInfoActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Queries the patient's groups with act=changeTab. The reply drives both the group label and
     * the remove button, and it is cached for the group screen.
     */
    protected void loadGroups() {
        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group/query");
        tokenRequest.putParam("act", "changeTab");
        tokenRequest.putParam("patient_uid", patient.getPatient_uid() + "");
        tokenRequest.addTokenParam();
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                final List<ChangeGroup> list = result.getList("groups", new TypeToken<List<ChangeGroup>>() {
                });

                groups = list;
                tvPatientinfoGroup.setText(joinGroupNames(list));

                // The logout button is only shown when the patient is active in the current group
                btPatientinfoLogout.setVisibility(View.GONE);
                for (int i = 0; i < list.size(); i++) {
                    // Group ids are compared as strings against groupId. For example, with groupId
                    // "7", a group with id 7 and status 1 shows the button, while the same group
                    // with status 0 keeps it hidden.
                    if (("" + list.get(i).getGroup_id()).equals(groupId) && list.get(i).getStatus() == 1) {
                        btPatientinfoLogout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(PatientInfoActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Joins the names of groups whose status is 1 with the separator "、" and then trims the
     * trailing one. For example, statuses 1, 0, 1 for A, B, C yield "A、C", and no active group
     * yields "".
     */
    private String joinGroupNames(List<ChangeGroup> list) {
        String groups = "";
        for (ChangeGroup changeGroup : list) {
            if (changeGroup.getStatus() == 1) {
                groups += changeGroup.getGroup_name() + "、";
            }
        }
        if (TextUtils.isEmpty(groups)) {
            return groups;
        } else {
            return groups.substring(0, groups.length() - 1);
        }

    }

    /**
     * Receives the PatientBase posted by deletePatient or any other poster and reloads the whole
     * screen.
     */
    @Subscribe
    public void onRefreshPatientsEvent(PatientBase refreshEvent) {
        loadPatientInfo();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initViews; without it EventBus would keep a reference to the
        // destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_info;
    }
}

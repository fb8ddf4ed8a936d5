/*
 * Lists the patients of one group, with a search box that filters by name or by the pinyin of the
 * name, and lets the user add a patient by phone number. The group id and title come from the
 * intent extras set by PatientsGroupActivity. loadPatients keeps parallel state: allPatients holds
 * the server result, searchKeys holds a pinyin key at the same index for each patient, and
 * displayedPatients is the list the adapter draws, rebuilt by SearchTextWatcher. Adding a patient
 * posts a PatientBase event, which makes both this screen and the group screen reload from the
 * server.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.PinyinUtil;
import com.zalveno.frame.view.CleanableEditText;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.followup.patient.adapter.PatientAdapter;
import com.soltebex.sdfey_hospital.followup.patient.dialog.PatientDialog;
import com.soltebex.sdfey_hospital.followup.patient.base.PatientBase;
import com.soltebex.sdfey_hospital.model.Patients;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatientsListActivity extends BaseActivity{/**患者列表*/

    @BindView(R.id.rv_act_patient_list)
    RecyclerView rvActPatientList;
    private PatientAdapter patientAdapter;
    /**
     * Pinyin of each patient name, index-aligned with allPatients and rebuilt on every load.
     */
    private List<String> searchKeys = new ArrayList<>();
    private List<Patients> allPatients = new ArrayList<>();
    private List<Patients> filteredPatients = new ArrayList<>();
    /**
     * The adapter was given this same list instance, so the list is only cleared and refilled,
     * never reassigned.
     */
    private List<Patients> displayedPatients = new ArrayList<>();
    private PatientDialog inputHelper;
    private View emptyView;
    private String emptyText = "";
    /**
     * Set from the intent in loadPatients and forwarded to PatientDetailActivity.
     */
    private String groupId = "";
    @BindView(R.id.patinentc_search)/**搜索框*/
            CleanableEditText patinentcSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patients_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText(getIntent().getStringExtra("group_name"));/**传递标题*/
        rightIcon.setImageResource(R.mipmap.add);
        rightIcon.setVisibility(View.VISIBLE);
        rvActPatientList.setLayoutManager(new LinearLayoutManager(this));
        rvActPatientList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        patientAdapter = new PatientAdapter(displayedPatients);

        emptyView = getLayoutInflater().inflate(R.layout.base_empty, (ViewGroup) rvActPatientList.getParent(), false);
        // The adapter shows this view when displayedPatients is empty, whether because the group
        // has no patients or because a search matched nothing.
        patientAdapter.setEmptyView(emptyView);

        rvActPatientList.setAdapter(patientAdapter);
        rvActPatientList.addOnItemTouchListener(new OnItemClickListener() {/**跳转到PatientDetailActivity*/
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent patientDetailIntent = new Intent(PatientsListActivity.this, PatientDetailActivity.class);
                // position indexes displayedPatients, the filtered list, not allPatients.
                patientDetailIntent.putExtra("patient_data", displayedPatients.get(position));
                patientDetailIntent.putExtra("group_id", groupId);
                startActivityForResult(patientDetailIntent, 0);
            }
        });

        patinentcSearch.setHint(getString(R.string.search_hint_patient));/**搜索提示语*/
        patinentcSearch.addTextChangedListener(new SearchTextWatcher());
        EventBus.getDefault().register(this);
        setupInputHelper();
        loadPatients();
    }

    private void setupInputHelper() {
        inputHelper = new PatientDialog();
        inputHelper.setListener(new PatientDialog.OnDialogResultListener() {

            @Override
            public void onResult(int resultCode, String input) {
                // Adding is a two-step flow: onRightClick shows the add-type dialog with
                // CODE_GROUP, and unless its input is "0" the phone dialog follows with
                // CODE_SELECT.
                if (resultCode == PatientDialog.CODE_CANCEL) {
                    inputHelper.dismissDialog();
                } else if (resultCode == PatientDialog.CODE_GROUP) {
                    inputHelper.dismissDialog();
                    if(!TextUtils.equals(input, "0")) {
                        inputHelper.showAddTextDialog(PatientsListActivity.this, PatientDialog.CODE_SELECT, getString(R.string.activity_patients_group_add_phone));
                    }
                } else if (resultCode == PatientDialog.CODE_SELECT) {
                    if (TextUtils.isEmpty(input)) {
                        Toast.makeText(PatientsListActivity.this, "患者电话号码不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (input.contains(" ")) {
                        Toast.makeText(PatientsListActivity.this, "手机号码不能包含空格！", Toast.LENGTH_SHORT).show();
                    } else if (!Pattern.matches("^1\\d{10}$", input)) {
                        Toast.makeText(PatientsListActivity.this, "手机号不合法！", Toast.LENGTH_SHORT).show();
                    } else if (!isPatientNew(input)) {
                        Toast.makeText(PatientsListActivity.this, "该用户已存在！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any failed check above only shows a toast and leaves the phone dialog
                        // open.
                        addPatientByPhone(input);
                        inputHelper.dismissDialog();
                    }
                } else {
                    inputHelper.dismissDialog();
                }
                // This check is separate from the chain above: for CODE_DELETE the final else
                // branch has already dismissed the dialog, and then the input text is shown as a
                // toast.
                if (resultCode == PatientDialog.CODE_DELETE) {
                    Toast.makeText(PatientsListActivity.this, input, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void addPatientByPhone(String phone) {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group_patient/create");/**添加患者接口*/
        request.putParam("act", "phone");/**按电话添加*/
        request.putParam("phone", phone);
        // The group id is read from the intent again rather than from the groupId field.
        request.putParam("group_id", getIntent().getStringExtra("group_id"));/**传递组id*/
        request.addTokenParam();
        new TokenResponseHandler().send(PatientsListActivity.this, request, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                Toast.makeText(PatientsListActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
                // Instead of reloading directly, this posts PatientBase. This activity's own
                // subscriber reloads the list, and PatientsGroupActivity reloads its groups.
                EventBus.getDefault().post(new PatientBase());
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(PatientsListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isPatientNew(String phone) {
        for (Patients patient : allPatients) {
            if (TextUtils.equals(patient.getPhone(), phone)) {
                return false;
            }
        }
        return true;
    }

    private void loadPatients() {
        groupId = getIntent().getStringExtra("group_id");
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group_patient/query");/**患者组查询接口*/
        request.putParam("group_id", groupId);
        // The doctor id comes from the user stored in SharedPrefs.
        request.putParam("doctor_uid", "" + SharedPrefs.getUser(this).getUid());
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                List<Patients> patients = result.getList("patients", new TypeToken<List<Patients>>() {});
                // Both lists are emptied before refilling, so a reload never keeps stale patients.
                displayedPatients.clear();
                allPatients.clear();
                allPatients.addAll(patients);
                displayedPatients.addAll(allPatients);
                patientAdapter.notifyDataSetChanged();
                searchKeys.clear();
                // The keys are built from displayedPatients right after it was copied from
                // allPatients, so searchKeys[i] matches allPatients[i].
                for (int i = 0; i < displayedPatients.size(); i++) {
                    searchKeys.add(PinyinUtil.toPinyin(displayedPatients.get(i).getPatient_name()));
                }
                // Reapplies whatever is in the search box, so a reload keeps the current filter.
                new SearchTextWatcher().afterTextChanged(patinentcSearch.getText());
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(PatientsListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onRightClick() {
        inputHelper.showAddPatientDialog(this, PatientDialog.CODE_GROUP, getString(R.string.activity_patients_group_add_type_));
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces are stripped first, so " ab c" searches for "abc". A keyword that ends up
            // empty shows every patient.
            String keyword = s.toString().replaceAll(" ", "");/**正则表达式*/
            filteredPatients.clear();
            if (keyword.length() > 0) {
                for (int i = 0; i < allPatients.size(); i++) {
                    // A patient matches if the keyword is a substring of the name or of its pinyin
                    // key. This relies on searchKeys being index-aligned with allPatients.
                    if (allPatients.get(i).getPatient_name().indexOf(keyword) >= 0 || searchKeys.get(i).indexOf(keyword) >= 0) {/**判断是否可查找*/
                        filteredPatients.add(allPatients.get(i));
                    }
                }
                displayedPatients.clear();
                displayedPatients.addAll(filteredPatients);
                patientAdapter.notifyDataSetChanged();
            } else {
                displayedPatients.clear();
                displayedPatients.addAll(allPatients);
                patientAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onRefreshPatientsEvent(PatientBase patientBase) {
        // Triggered by addPatientByPhone's own post, and by any other screen that posts
        // PatientBase.
        loadPatients();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

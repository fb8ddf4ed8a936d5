/*
 * Lets the user enter a keyword, sends a patient search request through the base list activity and
 * lists the results, and tapping a row opens a patient detail screen. A search can start from the
 * keyboard's search action or from the title bar's right button. Both paths go through
 * performSearch, which skips blank input, hides the keyboard and calls loadData. createRequest
 * then reads the same text field, and parseResponse takes the "patients" list from the reply.
 * loadData repeats the blank check so that no caller can send a request with an empty keyword.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.view.CleanableEditText;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.util.KeyboardUtils;
import com.soltebex.sdfey_hospital.followup.patient.adapter.PatientAdapter;
import com.soltebex.sdfey_hospital.model.Patients;

import java.util.List;

public class PatientsSearchActivity extends BaseListActivity<Patients> {
    @BindView(R.id.ed_activity_questionnaire_search)
    CleanableEditText patinentcSearch;

    @Override
    protected void setupContent() {
        titleView.setText("搜索患者");
        rightTextView.setText(R.string.search);
        addDividerDecoration();
        // The tapped Patients item is passed as an extra, and the detail screen is started for a
        // result with request code 0.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PatientsSearchActivity.this, PatientDetailActivity.class);
                intent.putExtra("patient_data", (Patients) adapter.getItem(position));
                intent.putExtra("group_id", "");
                startActivityForResult(intent, 0);
            }
        });
        patinentcSearch.setHint(getString(R.string.patients_search_hint));
        patinentcSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME actions arrive with a null keyEvent, hence the null check before reading the
                // key code. Returning true consumes the search action, and any other action
                // returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onRightClick() {
        performSearch();
    }

    @Override
    protected BaseQuickAdapter<Patients, BaseViewHolder> createAdapter(List<Patients> data) {
        return new PatientAdapter(data);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group_patient/search");
        // Trims the text and then removes every space inside it. For example, " Wang Fang "
        // becomes "WangFang". The regex " " removes only space characters, not tabs.
        request.putParam("keywords", patinentcSearch.getText().toString().trim().replaceAll(" ", ""));
        request.addTokenParam();
        return request;
    }

    @Override
    protected void loadData() {
        // Blank or all-space input returns early, so the list keeps its current contents and no
        // request is made.
        if (patinentcSearch.getText().toString().trim().equals("")) {
            return;
        }
        super.loadData();
    }


    @Override
    protected List<Patients> parseResponse(ApiResult result) {
        // The anonymous TypeToken subclass keeps the generic List<Patients> type, so Gson can
        // deserialize the "patients" array into Patients objects.
        return result.getList("patients", new TypeToken<List<Patients>>() {
        });
    }


    private void performSearch() {
        if (patinentcSearch.getText().toString().trim().equals("")) {
            return;
        }
        KeyboardUtils.hideKeyboard(this, patinentcSearch);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire;
    }
}

/*
 * Lets the user tick or untick the groups a patient belongs to and submit the changes. initViews
 * copies the list from the 'patient_group' extra into groups and shows it through
 * ChangeGroupAdapter; each tap flips a group's status and its change flag. The confirm button
 * calls buildChangedGroupsJson, which returns '-1' when nothing changed, '-2' when no group is
 * ticked, or otherwise the encrypted JSON of the changed groups. After a confirm dialog,
 * submitGroups sends that JSON with a token. On success it posts a PatientBase event, which closes
 * PatientDetailActivity, and finishes this screen.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.DesCipher;
import com.google.gson.Gson;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.followup.patient.adapter.ChangeGroupAdapter;
import com.soltebex.sdfey_hospital.followup.patient.dialog.ConfirmDialogHelper;
import com.soltebex.sdfey_hospital.followup.patient.base.PatientBase;
import com.soltebex.sdfey_hospital.model.ChangeGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeGroupActivity extends BaseActivity {

    @BindView(R.id.rcl_change_group)
    RecyclerView rclChangeGroup;

    /**
     * One shared list: the adapter displays it, and both the tap handler and
     * buildChangedGroupsJson read and modify it in place.
     */
    List<ChangeGroup> groups = new ArrayList<>();

    ChangeGroupAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_group;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        rightTextView.setText(R.string.confirm);

        titleView.setText("分组变更");

        adapter = new ChangeGroupAdapter(groups);
        rclChangeGroup.setLayoutManager(new LinearLayoutManager(this));
        rclChangeGroup.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rclChangeGroup.setAdapter(adapter);
        // The starting intent must carry a serializable list under 'patient_group'; its items are
        // added unchecked as ChangeGroup.
        List listExtra = (List) getIntent().getSerializableExtra("patient_group");
        groups.addAll(listExtra);
        adapter.notifyDataSetChanged();
        rclChangeGroup.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Status toggles between 0 and 1 while isChange flips, so tapping a row twice
                // restores its status and clears its change flag.
                groups.get(position).setStatus(groups.get(position).getStatus()==0?1:0);
                groups.get(position).setIsChange(!groups.get(position).getIsChange());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRightClick() {
        final String groupsJson = buildChangedGroupsJson();
        // These sentinel checks run before the dialog, so an unchanged or empty choice never
        // reaches the server.
        if (TextUtils.equals(groupsJson, "-2")) {
            Toast.makeText(this, R.string.activity_change_group_no_choice, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.equals(groupsJson, "-1")) {
            Toast.makeText(this,R.string.activity_change_group_no_change,Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialogHelper dialogHelper = new ConfirmDialogHelper(this);
        dialogHelper.showMessageDialog(getString(R.string.activity_change_group_change_group));
        dialogHelper.setListener(new ConfirmDialogHelper.OnConfirmListener() {
            @Override
            public void onConfirm(int i) {
                // Sends the string built before the dialog opened.
                submitGroups(groupsJson);
            }
        });
    }

    /**
     * 提交变更后的分组数据到服务端.
     */
    private void submitGroups(String groupsJson) {
        if (TextUtils.equals(groupsJson, "-1")) {
            Toast.makeText(this,R.string.activity_change_group_no_choice,Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(groupsJson, "-2")) {
            Toast.makeText(this,R.string.activity_change_group_no_change,Toast.LENGTH_SHORT).show();
        }
        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group_patient/create");
        // The encrypted JSON travels as the single 'groups' parameter, followed by the token
        // parameter.
        tokenRequest.putParam("groups", groupsJson);
        tokenRequest.addTokenParam();

        new TokenResponseHandler().send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                Toast.makeText(ChangeGroupActivity.this,"操作成功",Toast.LENGTH_SHORT).show();
                // Broadcasts the refresh event; PatientDetailActivity finishes when it receives
                // one.
                EventBus.getDefault().post(new PatientBase());
                finish();
            }

            @Override
            public void onFailure(ApiResult result) {
                // On failure the screen stays open and shows the server message.
                Toast.makeText(ChangeGroupActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 将改变了的分组数据变成json.
     */
    private String buildChangedGroupsJson() {
        List<ChangeGroup> changeGroups = new ArrayList<>();
        // Counts groups ticked after the edits, whether or not they changed.
        int check=0;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getStatus()==1) check++;
            if (groups.get(i).getIsChange()){
                changeGroups.add(groups.get(i));
            }
        }
        // The no-change test runs first, so an untouched list with no ticks yields '-1' rather
        // than '-2'.
        if (changeGroups.size()==0) return "-1";
        if (check==0) return "-2";
        for (int i = 0; i < changeGroups.size(); i++) {
            // Tags every changed group with the 'patient_uid' extra before serialising, writing
            // into the shared ChangeGroup objects.
            changeGroups.get(i).setPatient_uid(getIntent().getStringExtra("patient_uid"));
        }
        String srcJson = new Gson().toJson(changeGroups);
        // Serialised with Gson, then encrypted through DesCipher.encryptDefault.
        return DesCipher.encryptDefault(srcJson);
    }


}

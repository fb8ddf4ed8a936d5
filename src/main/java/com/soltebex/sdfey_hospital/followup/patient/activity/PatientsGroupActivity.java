/*
 * Shows the doctor's patient groups in a swipeable list and lets the user add, rename or delete a
 * group, or open one to see its patients. initViews sets up the toolbar icons, the text-input
 * dialog, the swipe menu and the adapter, then calls loadGroups. Every change is sent to the
 * server first and, on success, the whole list is fetched again by loadGroups instead of being
 * patched locally, so the adapter always mirrors the last query. The activity listens on EventBus
 * from initViews until onDestroy, so a PatientBase event posted by another screen also triggers a
 * reload.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;
import com.soltebex.sdfey_hospital.followup.patient.adapter.PatientGroupAdapter;
import com.soltebex.sdfey_hospital.followup.patient.dialog.PatientDialog;
import com.soltebex.sdfey_hospital.followup.patient.base.PatientBase;
import com.soltebex.sdfey_hospital.followup.patient.listener.OnPatientSelectListener;
import com.soltebex.sdfey_hospital.model.GroupBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatientsGroupActivity extends BaseActivity {

    @BindView(R.id.slv_activity_patients_group)
    SwipeMenuRecyclerView slvPatientsGroup;

    private View emptyView;
    private PatientDialog inputHelper;
    private PatientGroupAdapter groupAdapter;
    /**
     * Adapter index of the group being renamed. It is set when the edit swipe item is tapped and
     * read when the dialog returns CODE_CHOOSE, and it is -1 until the first edit.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patients_group;
    }

    @Override
    protected void initViews() {
        titleView.setText("患者分组");
        rightIcon.setImageResource(R.mipmap.add);
        rightIcon2.setImageResource(R.mipmap.contact_search);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon2.setVisibility(View.VISIBLE);
        // The second toolbar icon opens the patient search screen; the first (add) icon is handled
        // by onRightClick.
        rightIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PatientsGroupActivity.this, PatientsSearchActivity.class));
            }
        });
        // Binds slvPatientsGroup, so every use of the list below must come after this call.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it the PatientBase
        // subscriber below would never be called.
        EventBus.getDefault().register(this);
        initInputHelper();
        setupSwipeMenu();

        emptyView = getLayoutInflater().inflate(R.layout.base_empty, (ViewGroup) slvPatientsGroup.getParent(), false);

        slvPatientsGroup.setHasFixedSize(true);
        slvPatientsGroup.setLayoutManager(new MyLinearLayoutManager(this));
        slvPatientsGroup.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Starts empty; loadGroups fills it through replaceGroups once the query returns.
        groupAdapter = new PatientGroupAdapter(new ArrayList<GroupBean>());
        slvPatientsGroup.setAdapter(groupAdapter);

        groupAdapter.setListener(new OnPatientSelectListener() {
            @Override
            public void onItemSelected(int position) {
                Intent intent = new Intent(PatientsGroupActivity.this, PatientsListActivity.class);
                // position comes from the adapter, so it indexes the list that replaceGroups last
                // set. The id and name are sent as strings, which is how PatientsListActivity
                // reads them back with getStringExtra.
                GroupBean group = groupAdapter.getGroups().get(position);
                intent.putExtra("group_name", "" + group.getGroup_name());
                intent.putExtra("group_id", "" + group.getGroup_id());
                startActivityForResult(intent, 3);
            }
        });
        loadGroups();
    }

    @Override
    protected void onRightClick() {
        // The CODE_ADD result is routed by the listener in initInputHelper to createGroup.
        inputHelper.showAddTextDialog(this, PatientDialog.CODE_ADD, getString(R.string.activity_patients_group_add_group));
    }

    private void setupSwipeMenu() {
        // Each swipe button is as wide as one row is tall (item_height).
        final int height = getResources().getDimensionPixelSize(R.dimen.item_height);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                SwipeMenuItem editItem = new SwipeMenuItem(PatientsGroupActivity.this)
                        .setBackground(new ColorDrawable(Color.rgb(0xCF, 0xCD, 0xCD)))
                        .setImage(R.mipmap.swipemenu_edit)
                        .setWidth(height)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                // The order of addMenuItem fixes the menu positions read in the click listener:
                // edit is 0 and delete is 1.
                rightMenu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(PatientsGroupActivity.this)
                        .setBackground(new ColorDrawable(Color.rgb(249, 63, 37)))
                        .setImage(R.mipmap.swipemenu_trash)
                        .setWidth(height)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                rightMenu.addMenuItem(deleteItem);

            }
        };
        slvPatientsGroup.setSwipeMenuCreator(mSwipeMenuCreator);


        slvPatientsGroup.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // The adapter position picks the group, and the menu position picks the action.
                final int position = menuBridge.getAdapterPosition();
                int menuPosition = menuBridge.getPosition();
                switch (menuPosition) {
                    case 0:
                        // Only groups whose content is null can be renamed or deleted; a group
                        // with any content gets a refusal toast instead.
                        if(groupAdapter.getGroups().get(position).getContent() == null) {
                            selectedPosition = position;
                            inputHelper.showAddTextDialog(PatientsGroupActivity.this, PatientDialog.CODE_CHOOSE, getString(R.string.activity_patients_group_change_group));/**修改组名*/
                        } else {
                            Toast.makeText(PatientsGroupActivity.this, "该分组不支持名称修改", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        if(groupAdapter.getGroups().get(position).getContent() == null) {
                            // A group can be deleted only when its num is 0. Otherwise a toast is
                            // shown and no request is sent.
                            if (groupAdapter.getGroups().get(position).getNum() != 0) {
                                Toast.makeText(PatientsGroupActivity.this, R.string.activity_patients_group_no_patients, Toast.LENGTH_SHORT).show();
                            } else {
                                new AlertDialog.Builder(PatientsGroupActivity.this)
                                        .setTitle(R.string.dialog_title)
                                        .setMessage(R.string.activity_patients_group_dialog_message)
                                        .setPositiveButton(R.string.dialog_submit, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // position was captured as final when the swipe item
                                                // was tapped, so the id is read from the adapter at
                                                // the moment the user confirms.
                                                destroyGroup(groupAdapter.getGroups().get(position).getGroup_id(), position);
                                            }
                                        })
                                        .setNegativeButton(R.string.dialog_cancel, null)
                                        .show();
                            }
                        } else {
                            Toast.makeText(PatientsGroupActivity.this, "该分组不能被删除", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    private void initInputHelper() {
        inputHelper = new PatientDialog();
        inputHelper.setListener(new PatientDialog.OnDialogResultListener() {

            @Override
            public void onResult(int resultCode, String input) {
                // CODE_ADD and CODE_CHOOSE do not dismiss here. createGroup and renameGroup
                // dismiss the dialog only after their checks pass, so an invalid name leaves it
                // open for correction.
                if (resultCode == PatientDialog.CODE_CANCEL) {
                    inputHelper.dismissDialog();
                } else if (resultCode == PatientDialog.CODE_ADD) {
                    createGroup(input.trim());
                } else if (resultCode == PatientDialog.CODE_CHOOSE) {/**修改组名*/
                    renameGroup(input.trim(), selectedPosition);
                } else {
                    inputHelper.dismissDialog();
                }
            }

        });
    }

    //修改组名
    public Boolean renameGroup(String groupName, final int position) {
        // The name is already trimmed, so a name of spaces only counts as empty.
        if (TextUtils.isEmpty(groupName)) {
            Toast.makeText(this, "组名不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The limit is on String.length: a 21-character name is refused and a 20-character one
        // passes.
        if (groupName.length() > 20) {
            Toast.makeText(this, "组名不能超过20个字！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Every group is checked, including the one being renamed, so keeping the current name is
        // refused as a duplicate.
        for (int i = 0; i < groupAdapter.getGroups().size(); i++) {
            if (groupAdapter.getGroups().get(i).getGroup_name().equals(groupName)) {
                Toast.makeText(this, "已有该组名！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Returning true only means the request was sent; the server's answer arrives later in the
        // callback.
        inputHelper.dismissDialog();
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group/modify");
        // The id is taken from the group at the position stored when the edit item was tapped.
        request.putParam("id", "" + groupAdapter.getGroups().get(position).getGroup_id());
        request.putParam("group_name", groupName);
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                Toast.makeText(PatientsGroupActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // On success the list is queried again rather than renamed in place.
                loadGroups();
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(PatientsGroupActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        return true;
    }

    public Boolean createGroup(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            Toast.makeText(this, "组名不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (groupName.length() > 20) {
            Toast.makeText(this, "组名不能超过20个字！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Written as groupName.equals(...) so that a group whose name is null simply does not
        // match.
        for (int i = 0; i < groupAdapter.getGroups().size(); i++) {
            if (groupName.equals(groupAdapter.getGroups().get(i).getGroup_name())) {
                Toast.makeText(this, "已有该组！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        inputHelper.dismissDialog();
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group/create");
        request.putParam("group_name", groupName);
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                Toast.makeText(PatientsGroupActivity.this, R.string.activity_patients_group_add_group_success, Toast.LENGTH_SHORT).show();
                // Reloading brings in the new group with the id the server gave it.
                loadGroups();
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(PatientsGroupActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        return true;
    }

    public void destroyGroup(int id, final int position) {
        // Closes the text dialog if one is open; deletion is confirmed through the AlertDialog,
        // not this one.
        inputHelper.dismissDialog();
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group/destroy");
        request.putParam("id", id+"");
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                Toast.makeText(PatientsGroupActivity.this, R.string.activity_patients_group_del_group_success, Toast.LENGTH_SHORT).show();
                // The deleted row disappears through the reload, not through a local removal.
                loadGroups();
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(PatientsGroupActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadGroups() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/group/query");
        // The query sends only the token parameter.
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult result) {
                // Replaces the adapter's whole list with the doctor_groups array from the
                // response.
                List<GroupBean> groups = result.getList("doctor_groups", new TypeToken<List<GroupBean>>() {});
                groupAdapter.replaceGroups(groups);
            }

            @Override
            public void onFailure(ApiResult result) {
                // On failure the list keeps its previous contents.
                Toast.makeText(PatientsGroupActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe
    public void onRefreshPatientsEvent(PatientBase patientBase) {
        loadGroups();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

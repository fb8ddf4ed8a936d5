/*
 * Fetches the ward list, shows each ward's name, and on a tap opens RoomPlanActivity with the
 * whole InfectedPatch as the key_1 extra. The names are copied into a parallel list in response
 * order, so a row's position indexes straight back into patches.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.InfectedPatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页病房：病区列表，点击进入该病区的病房计划
 */
public class InfectedPatchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infected_patch;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.home_room);
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/treatment/patch.jsp");
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // patches is final so the click listener below can read the tapped ward from it.
                final List<InfectedPatch> patches = result.getList("data", new TypeToken<List<InfectedPatch>>() {});
                List<String> names = new ArrayList<>();
                for (InfectedPatch patch : patches) {
                    names.add(patch.getDept_name());
                }
                ListView patchList = (ListView) findViewById(R.id.lv_patch);
                // The simple list layout shows only the ward name; the other fields stay in
                // patches.
                patchList.setAdapter(new ArrayAdapter<>(InfectedPatchActivity.this, android.R.layout.simple_list_item_1, names));
                patchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The whole InfectedPatch object goes along as the key_1 extra, not just
                        // its name.
                        startActivity(new Intent(InfectedPatchActivity.this, RoomPlanActivity.class)
                                .putExtra("key_1", patches.get(position)));
                    }
                });
            }

            @Override
            public void onFailure(ApiResult result) {
                // On failure the list stays empty and only the server's message is shown.
                ToastUtil.showMessage(InfectedPatchActivity.this, result.getMessage());
            }
        });
    }
}

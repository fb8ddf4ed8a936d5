/*
 * Shows ward bed counts, and the beds of one ward, with the same activity used twice. Without a
 * key_1 extra it fetches all wards, lists one summary line per ward, and on a tap starts itself
 * again with that ward as key_1. With the extra it hides the list and fills a grid with the beds
 * carried inside the parcelled ward, sending no second request. The layout therefore has to
 * contain both lv_dept and gv_bed.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.BedBean;
import com.soltebex.sdfey_hospital.model.DeptBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页床位：各病区的床位数、空床和占用数；点击病区查看该病区每张床（key_1 为所选病区）
 */
public class BedActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bed;
    }

    @Override
    protected void initViews() {
        // The ward's bed list travels inside the parcelled DeptBean, so the second screen shows
        // what the first request returned.
        DeptBean dept = getIntent().getParcelableExtra("key_1");
        if (dept == null) {
            titleView.setText(R.string.home_bed);
            loadDepts();
        } else {
            titleView.setText(dept.getDept_name());
            showBeds(dept.getBed());
        }
    }

    /**
     * 加载病区床位统计
     */
    private void loadDepts() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/bed/query");
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // depts is final so the click listener can read it; rows are built in the same
                // order, so a row's position indexes straight back into depts.
                final List<DeptBean> depts = result.getList("data", new TypeToken<List<DeptBean>>() {});
                List<String> rows = new ArrayList<>();
                for (DeptBean dept : depts) {
                    // e.g. a ward with 40 beds, 12 free and 28 used reads: name  共40床  空床12  占用28.
                    rows.add(dept.getDept_name() + "  共" + dept.getBed_count() + "床  空床" + dept.getBed_free()
                            + "  占用" + dept.getBed_used());
                }
                ListView deptList = (ListView) findViewById(R.id.lv_dept);
                // The adapter is set only inside the success callback, so the list stays empty
                // until the response arrives.
                deptList.setAdapter(new ArrayAdapter<>(BedActivity.this, android.R.layout.simple_list_item_1, rows));
                deptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped ward opens a new BedActivity instead of changing this one, so
                        // going back returns to the ward list.
                        startActivity(new Intent(BedActivity.this, BedActivity.class).putExtra("key_1", depts.get(position)));
                    }
                });
            }

            @Override
            public void onFailure(ApiResult result) {
                // On failure the server's message is shown and the list stays empty.
                ToastUtil.showMessage(BedActivity.this, result.getMessage());
            }
        });
    }

    /**
     * 病区内每张床：床号，占用时显示住院号
     */
    private void showBeds(List<BedBean> beds) {
        // Hides the ward list so only the bed grid is visible.
        findViewById(R.id.lv_dept).setVisibility(View.GONE);
        GridView bedGrid = (GridView) findViewById(R.id.gv_bed);
        bedGrid.setVisibility(View.VISIBLE);
        bedGrid.setAdapter(new BaseListAdapter<BedBean>(this, beds) {
            @Override
            protected int getLayoutId() {
                return R.layout.grid_item_bed;
            }

            @Override
            protected void initViewHolder(CViewHolder holder, View view) {
                holder.textView_1 = (TextView) view.findViewById(R.id.tv_bed_number);
                holder.textView_2 = (TextView) view.findViewById(R.id.tv_inpatient_no);
            }

            @Override
            public void bindView(CViewHolder holder, BedBean item, int position) {
                // Flag "1" means occupied; any other value, null included, counts as a free bed.
                boolean used = "1".equals(item.getFlag());
                holder.textView_1.setText(item.getBed_number() + "床");
                // Occupied beds show the inpatient number and free ones show 空床, and the next line
                // colours the cell, the text's parent, to match.
                holder.textView_2.setText(used ? item.getInpatient_no() : "空床");
                ((View) holder.textView_1.getParent()).setBackgroundResource(used ? R.color.bed_used : R.color.bed_free);
            }
        });
    }
}

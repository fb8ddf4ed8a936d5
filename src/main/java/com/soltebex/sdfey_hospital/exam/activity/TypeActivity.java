/*
 * Lists exam question types as an expandable list of groups with their child types, and opens
 * SinglePracticeActivity for a tapped child. initViews first fills the list from the cached types,
 * if there are any. loadExamTypes then fetches the current list, stores it under "exam_type" and
 * replaces the adapter. A child tap passes the child's id, a difficulty category taken from its
 * name, and the name itself as intent extras.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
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
import com.soltebex.sdfey_hospital.common.util.ListCache;
import com.soltebex.sdfey_hospital.exam.adapter.ExamTypeAdapter;
import com.soltebex.sdfey_hospital.model.ExamType;

import java.util.ArrayList;
import java.util.List;

public class TypeActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    @BindView(R.id.elv_contact)
    ExpandableListView elvContact;

    @Override
    protected void initViews() {
        titleView.setText("题目类别");
        ButterKnife.bind(this);
        elvContact.setOnChildClickListener(this);
        // Expanding one group collapses every other group, so at most one group is open at a time.
        elvContact.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = elvContact.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        elvContact.collapseGroup(i);
                    }
                }
            }
        });
        // The cached list is shown at once. An empty or absent cache leaves the list without an
        // adapter until the request succeeds.
        List<ExamType> types = ListCache.loadExamTypes(this);
        if (types != null && types.size() > 0) {
            List<List<ExamType.TypesBean>> rawList = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                // A group with null children gets an empty list, so the adapter always receives
                // exactly one child list per group.
                rawList.add(types.get(i).getTypes() == null ? new ArrayList<ExamType.TypesBean>() : types.get(i).getTypes());
            }
            elvContact.setAdapter(new ExamTypeAdapter(this, types, rawList));
        }
        loadExamTypes();
    }

    private void loadExamTypes() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/exam/types");
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<ExamType> examTypes = result.getList("list", new TypeToken<List<ExamType>>() {
                });
                // The fresh list is saved under "exam_type" and then replaces whatever the cached
                // adapter was showing.
                ListCache.saveList(TypeActivity.this, "exam_type", examTypes);

                List<List<ExamType.TypesBean>> childList = new ArrayList<>();
                for (int i = 0; i < examTypes.size(); i++) {
                    List<ExamType.TypesBean> list = examTypes.get(i).getTypes() == null ? new ArrayList<ExamType.TypesBean>() : examTypes.get(i).getTypes();
                    childList.add(list);
                }
                elvContact.setAdapter(new ExamTypeAdapter(TypeActivity.this, examTypes, childList));
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(TypeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group is read through the list view by its group position, and the child by its
        // index in that group's types.
        ExamType examType = (ExamType) parent.getItemAtPosition(groupPosition);
        ExamType.TypesBean typesBean = examType.getTypes().get(childPosition);
        Intent intent = new Intent(this, SinglePracticeActivity.class);
        intent.putExtra("key_1", typesBean.getId());
        // category: 1, 简单
        if (typesBean.getName().contains("易")) {
            intent.putExtra("key_2", 1);
        } else // category: 2, 中等
            if (typesBean.getName().contains("中")) {
                intent.putExtra("key_2", 2);
            } else // category: 3, 困难
                if (typesBean.getName().contains("难")) {
                    intent.putExtra("key_2", 3);
                }
        // A name that holds none of the three marks never gets key_2, so SinglePracticeActivity
        // reads 0 and shows all three difficulty tabs. A name with several marks takes the first
        // match in the order 易, 中, 难.
        intent.putExtra("key_3", typesBean.getName());
        startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
    }

}

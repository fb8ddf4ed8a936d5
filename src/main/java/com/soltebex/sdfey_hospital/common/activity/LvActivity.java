/*
 * Base for a ListView screen of T items: initViews wires clicks to onListItemClick, lets the
 * subclass set up the list, takes items from getDataList or else calls loadData, then attaches the
 * subclass's adapter over items.
 */
package com.soltebex.sdfey_hospital.common.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.soltebex.sdfey_hospital.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LvActivity<T> extends BaseActivity {
    protected List<T> items = new ArrayList<>();
    protected BaseAdapter adapter;
    protected ListView listView;

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the ListView's adapter at that position and cast unchecked
                // to T.
                onListItemClick((T) parent.getItemAtPosition(position), position);
            }
        });
        initListView();
        List<T> dataList = getDataList();
        // Only null hands loading to loadData; an empty list counts as data and loadData is
        // skipped.
        if (dataList == null) {
            loadData();
        } else {
            items.addAll(dataList);
        }
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    protected abstract BaseAdapter createAdapter();

    protected abstract void loadData();

    protected abstract List<T> getDataList();

    protected abstract void initListView();

    protected void onListItemClick(T item, int position) {

    }

    protected void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        // Needs adapter, which initViews assigns after loadData returns; the empty view is
        // attached only once data has been set.
        adapter.notifyDataSetChanged();
        listView.setEmptyView(findViewById(R.id.empty));
    }

    protected void updateEmptyView() {
        listView.setEmptyView(findViewById(R.id.empty));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

}

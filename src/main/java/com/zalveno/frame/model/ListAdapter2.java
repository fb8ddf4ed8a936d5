/*
 * Same holder handling as ListAdapter1 but renders ListBean2 data into the list_item2 layout, so
 * the two item types share one holder class.
 */
package com.zalveno.frame.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.frame.R;
import com.zalveno.frame.listview.adapter.ItemAdapter;
import com.zalveno.frame.listview.holder.ListData;

public class ListAdapter2 extends ItemAdapter<ListItem1> {

    @Override
    public ListItem1 getViewHolder() {
        return new ListItem1();
    }

    @Override
    public void initViewHolder(ListItem1 holder, View view) {
        holder.textView = (TextView) view.findViewById(R.id.text);
        holder.imageView = (ImageView) view.findViewById(R.id.image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item2;
    }

    @Override
    public void showView(ListItem1 holder, ListData data) {
        // A ListBean meant for the other adapter would fail this cast; photo is passed as an image
        // resource id.
        ListBean2 bean = (ListBean2) data;
        holder.textView.setText(bean.name);
        holder.imageView.setImageResource(bean.photo);
    }
}

/*
 * Binds DrugHelper records to rows of the drug_hlper_item layout through the BaseListAdapter
 * template. initViewHolder looks up seven TextViews for each inflated row and stores them in the
 * CViewHolder's numbered slots. bindView then fills those same slots for each position. The slot
 * numbers are the only link between the two methods, so any field that is added or moved must be
 * changed in both.
 */
package com.soltebex.sdfey_hospital.tool.help.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.DrugHelper;

import java.util.List;

public class DrugHelperAdapter extends BaseListAdapter<DrugHelper> {

    public DrugHelperAdapter(Context context, List<DrugHelper> list) {
        super(context, list);
    }

    @Override
    public void bindView(CViewHolder holder, DrugHelper bean, int position) {
        holder.textView_1.setText(bean.getName_cn());
        holder.textView_2.setText(bean.getName_cn_common());
        holder.textView_3.setText(bean.getName_goods());
        holder.textView_4.setText(bean.getDrug_id());
        // Concatenating with an empty string turns the price into text before it reaches setText.
        holder.textView_5.setText(bean.getMax_price() + "");
        holder.textView_6.setText(bean.getType());
        holder.textView_7.setText(bean.getUnits());

    }

    @Override
    protected void initViewHolder(CViewHolder viewHolder, View convertView) {
        // Slot order: 1 name, 2 common name, 3 goods name, 4 id, 5 price, 6 type, 7 units.
        // bindView relies on this order.
        viewHolder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.textView_2 = (TextView) convertView.findViewById(R.id.tv_common_name);
        viewHolder.textView_3 = (TextView) convertView.findViewById(R.id.tv_goods);
        viewHolder.textView_4 = (TextView) convertView.findViewById(R.id.tv_id);
        viewHolder.textView_5 = (TextView) convertView.findViewById(R.id.tv_price);
        viewHolder.textView_6 = (TextView) convertView.findViewById(R.id.tv_type);
        viewHolder.textView_7 = (TextView) convertView.findViewById(R.id.tv_unit);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.drug_hlper_item;
    }
}

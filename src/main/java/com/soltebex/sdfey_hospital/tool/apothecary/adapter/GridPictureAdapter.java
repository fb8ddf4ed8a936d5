/*
 * Shows picked pictures in an editable grid: each cell loads its path or URL centre-cropped and
 * shows a delete icon. The delete icon stores its position as a tag, and a click removes that
 * entry from the adapter's items and redraws the grid.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;

import java.util.List;

public class GridPictureAdapter extends BaseListAdapter<String> implements View.OnClickListener {
    public GridPictureAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void bindView(CViewHolder holder, String s, int position) {
        Glide.with(context).load(s).centerCrop().into(holder.imageView_1);
        holder.imageView_2.setVisibility(View.VISIBLE);
        // The position is tagged again on every bind, so after a removal notifyDataSetChanged
        // rebinds and the tags match the shifted indices.
        holder.imageView_2.setTag(position);
        holder.imageView_2.setOnClickListener(this);
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_picture);
        holder.imageView_2 = (ImageView) convertView.findViewById(R.id.iv_delete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_picture;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag; e.g. with three items, clicking the middle icon removes index 1
        // and the last item moves to index 1.
        int p = (int) v.getTag();
        items.remove(p);
        notifyDataSetChanged();
    }
}

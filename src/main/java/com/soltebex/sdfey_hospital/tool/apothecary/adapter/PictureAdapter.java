/*
 * Shows a read-only grid of picture thumbnails: each item's file name, the text after its last
 * slash, is passed to the thumbnail service, and the result is loaded into the cell with a loading
 * image shown while pending or on error.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;

import java.util.List;

public class PictureAdapter extends BaseListAdapter<String> {
    public PictureAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void bindView(CViewHolder holder, String s, int position) {
        String imgUrl = s.substring(s.lastIndexOf("/") + 1);

        // ALL disk caching keeps both the source and the resized result, so a cell scrolled back
        // into view reuses the cached thumbnail.
        Glide.with(context).load("http://thumbs.example/pu/thumb.php?name=" + imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.loading)
                .into(holder.imageView_1);
    }

    @Override
    public int getCount() {
        // One cell per entry in the item list.
        return items.size();
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        // Only the picture view is bound; the delete icon that GridPictureAdapter shows in this
        // same layout is left untouched here.
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_picture);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_picture;
    }
}

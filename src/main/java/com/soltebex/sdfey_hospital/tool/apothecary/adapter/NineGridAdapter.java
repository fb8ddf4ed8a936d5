/*
 * A thumbnail grid adapter whose only behavior beyond its base class is the tap handler that opens
 * the full-size image viewer.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.adapter;

import android.content.Context;
import android.content.Intent;

import com.ninegrid.ImageInfo;
import com.ninegrid.NineGridView;
import com.ninegrid.NineGridViewAdapter;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.BrowseImgActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of a question or reply; a tap opens the big images at the tapped one.
 */
public class NineGridAdapter extends NineGridViewAdapter {

    public NineGridAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        // Collects every big image url in the grid's order, so index still points at the tapped
        // image in this list; tapping the third thumbnail gives index 2, and the viewer starts at
        // the third url.
        ArrayList<String> imageUrls = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            imageUrls.add(info.getBigImageUrl());
        }
        Intent intent = new Intent(context, BrowseImgActivity.class);
        intent.putStringArrayListExtra("key_1", imageUrls);
        intent.putExtra("key_2", index);
        context.startActivity(intent);
    }
}

// Stand-in for the app's former nine-grid module (com.ninegrid), not served from Maven Central: only the members this app calls.
package com.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Lays out up to 9 thumbnails in a grid (3 columns; 2 for four images) and loads each through
 * the ImageLoader set once with setImageLoader.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static ImageLoader imageLoader;

    private NineGridViewAdapter adapter;
    private int columns = 3;
    private final int gap;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        final List<ImageInfo> images = adapter.getImageInfo();
        int count = images == null ? 0 : Math.min(images.size(), MAX_SIZE);
        columns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index, images);
                }
            });
            addView(imageView);
            if (imageLoader != null) imageLoader.onDisplayImage(getContext(), imageView, images.get(i).getThumbnailUrl());
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = (width - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3;
        int rows = (count + columns - 1) / columns;
        int height = count == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(cellSpec, cellSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}

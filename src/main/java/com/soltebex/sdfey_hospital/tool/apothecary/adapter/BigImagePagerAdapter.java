package com.soltebex.sdfey_hospital.tool.apothecary.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.BrowseImgActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImagePagerAdapter extends PagerAdapter {

    /**
     * The host activity supplies the layout inflater and the Glide lifecycle, and it is finished
     * when a photo is tapped.
     */
    private final BrowseImgActivity activity;
    /**
     * Page count and order follow this list, which is only read here.
     */
    private final ArrayList<String> imageUrls;

    public BigImagePagerAdapter(BrowseImgActivity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout returned by instantiateItem, so removing it undoes the addView
        // done there.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        View imageLayout = activity.getLayoutInflater().inflate(R.layout.pager_big_image, container, false);

        final ImageView ivThumb = (ImageView) imageLayout.findViewById(R.id.iv_thumb);
        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressBar);
        final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.pv_image);

        // Tapping the photo closes the viewer.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                activity.finish();
            }
        });

        String imgUrl = imageUrls.get(position);
        if (imgUrl.startsWith("http://")) {
            // Remote image: show the thumbnail until the full image has loaded
            imgUrl = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);

            Glide.with(activity).load("http://thumbs.example/pu/thumb.php?name=" + imgUrl)
                    .centerCrop().into(ivThumb);
            // The URL is read again from the list because imgUrl now holds only the file name; a
            // SimpleTarget lets the thumbnail and spinner be hidden once the full drawable
            // arrives.
            Glide.with(activity).load(imageUrls.get(position))
                    .centerCrop().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivThumb.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    photoView.setImageDrawable(resource);
                }
            });
        } else {
            // Non-http strings skip the thumbnail stage, so both placeholders are hidden at once
            // and Glide loads directly into the PhotoView.
            ivThumb.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            Glide.with(activity).load(imageUrls.get(position)).into(photoView);
        }
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

}

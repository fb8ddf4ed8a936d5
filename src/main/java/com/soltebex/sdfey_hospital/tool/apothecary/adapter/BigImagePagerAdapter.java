package com.soltebex.sdfey_hospital.tool.apothecary.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.b.g;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.BrowseImgActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.d.d_2;

/**
 * One page per URL, and each page's root view is also the key object handed back to the pager.
 */
public class BigImagePagerAdapter extends PagerAdapter {

    private final BrowseImgActivity activity;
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
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the page is added to the container exactly once, at
        // the end of this method.
        View imageLayout = activity.getLayoutInflater().inflate(R.layout.pager_big_image, container, false);

        final ImageView ivThumb = (ImageView) imageLayout.findViewById(R.id.iv_thumb);
        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressBar);
        final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.pv_image);

        // Both overridden callbacks finish the activity, so tapping the photo closes the viewer.
        photoView.setOnPhotoTapListener(new d_2() {
            @Override
            public void a(View arg0, float arg1, float arg2) {
                activity.finish();
            }

            @Override
            public void c() {
                activity.finish();
            }
        });

        String imgUrl = imageUrls.get(position);
        if (imgUrl.startsWith("http://")) {
            // Remote image: show the thumbnail until the full image has loaded
            imgUrl = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);

            e_2.a(activity).a("http://thumbs.example/pu/thumb.php?name=" + imgUrl)
                    .d().a(ivThumb);
            // The list is read again because imgUrl was cut down to the file name above.
            e_2.a(activity).a(imageUrls.get(position))
                    .d().a(new g<b>() {
                @Override
                public void a(b resource, c<? super b> glideAnimation) {
                    // The thumbnail and spinner stay visible until the full image arrives.
                    ivThumb.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    photoView.setImageDrawable(resource);
                }
            });
        } else {
            ivThumb.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            e_2.a(activity).a(imageUrls.get(position)).a(photoView);
        }
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is the match.
        return view == object;
    }

}

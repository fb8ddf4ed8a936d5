/*
 * Full-screen image pager: it reads a list of image URLs and a start index from the intent, pages
 * through them with BigImagePagerAdapter, and keeps a "page/total" label in step with the selected
 * page.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.adapter.BigImagePagerAdapter;

import java.util.ArrayList;

public class BrowseImgActivity extends BaseActivity {
    @Override
    protected void initViews() {
        final ViewPager viewPager=(ViewPager) findViewById(R.id.vp_image);
        final TextView pageIndicator=(TextView) findViewById(R.id.tv_page);

        final ArrayList<String> imageUrls=getIntent().getStringArrayListExtra("key_1");
        // A missing index defaults to 0, the first image.
        int current=getIntent().getIntExtra("key_2",0);
        viewPager.setAdapter(new BigImagePagerAdapter(this,imageUrls));
        // The integer addition runs first because + is left-associative, so index 2 of 5 images
        // shows "3/5", not "21/5".
        pageIndicator.setText(current +1+"/"+imageUrls.size());
        viewPager.setCurrentItem(current);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same 1-based label as the initial one, refreshed on every page change.
                pageIndicator.setText(position+1+"/"+imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_img;
    }
}

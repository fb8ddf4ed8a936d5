/*
 * Configures the Universal Image Loader singleton with low thread priority, one cached size per
 * image in memory, MD5-named disk files, a 50 MB disk cache and newest-first task order.
 */
package com.zalveno.frame.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 描述: UIL配置
 */
public class ImageLoaderInit {
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(52428800)
                .tasksProcessingOrder(
                        QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }
}

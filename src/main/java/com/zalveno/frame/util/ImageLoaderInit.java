package com.zalveno.frame.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;

/**
 * 描述: UIL配置
 */
public class ImageLoaderInit {
    public static void initImageLoader(Context context) {
        d_2 config = new d_2.a(context).a(3)
                .a()
                .a(new com.nostra13.universalimageloader.a.a.b.c())
                .b(52428800)
                .a(
                        QueueProcessingType.LIFO).b().c();
        c_2.a().a(config);
    }
}

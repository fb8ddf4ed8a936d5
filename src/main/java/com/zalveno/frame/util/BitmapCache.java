/*
 * Keeps decoded resource bitmaps in one process-wide LRU cache whose budget is an eighth of the
 * heap limit, measured in bytes. showBitmap drives the path: loadIntoCache decodes a resource only
 * on a cache miss, cacheBitmap stores it without replacing an existing entry, and the ImageView
 * then gets the cached drawable. decodeDrawable chooses between default decoding and a smaller
 * RGB_565 decode.
 */
package com.zalveno.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 描述：缓存图片
 */
public class BitmapCache {
    static final android.support.v4.util.LruCache<Object, BitmapDrawable> bitmapCache;

    static {
        // maxMemory is in bytes and the int cast applies before the division, e.g. a 256 MB limit
        // gives 268,435,456 / 8 = 33,554,432 bytes.
        int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

        bitmapCache = new android.support.v4.util.LruCache<Object, BitmapDrawable>(cacheSize) {

            @Override
            protected int sizeOf(Object key, BitmapDrawable value) {
                return bitmapSize(key, value);
            }

            protected int bitmapSize(Object key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                // Entry weight is bytes per row times rows, so it is in the same byte unit as the
                // cache size, e.g. a 100x100 ARGB_8888 bitmap weighs 400 x 100 = 40,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * Cache the passed-in bitmap drawable with the given key, <em> only </em>
     * if there is no existing cached bitmap drawable with the same key.
     */
    public static void cacheBitmap(Object resourceId, BitmapDrawable drawable) {
        if (getCachedBitmap(resourceId) == null) {
            bitmapCache.put(resourceId, drawable);
        }
    }

    /**
     * Retrieve a bitmap drawable from the cache by key. May return
     * <code>null</code> if there is no cache entry for the given key.
     */
    public static BitmapDrawable getCachedBitmap(Object resId) {
        return bitmapCache.get(resId);
    }

    /**
     * Clear all cached objects.
     */
    public static void clearCache() {
        if (bitmapCache != null)
            bitmapCache.evictAll();
    }

    private static void loadIntoCache(Context ctx, int resId, boolean rgb565) {
        if (getCachedBitmap(resId) == null) {
            // Logs the resource id only when a decode happens, so each line marks a cache miss.
            LogUtil2.log(resId + "");
            BitmapCache.cacheBitmap(resId, BitmapCache.decodeDrawable(ctx, resId, rgb565));
        }
    }

    public static void showBitmap(Context ctx, int resId, ImageView imageView, boolean rgb565) {
        loadIntoCache(ctx, resId, rgb565);
        imageView.setImageDrawable(getCachedBitmap(resId));
    }

    public static BitmapDrawable decodeDrawable(Context ctx, int resId, boolean rgb565) {
        BitmapDrawable drawable;
        if (rgb565) {
            drawable = decodeRgb565(ctx, resId);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId);
            drawable = new BitmapDrawable(ctx.getResources(), bitmap);
        }
        return drawable;
    }

    private static BitmapDrawable decodeRgb565(Context ctx, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Decodes the full pixels, not just the dimensions.
        options.inJustDecodeBounds = false;

        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha; the purgeable flags let
        // older Android versions reclaim the pixel memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(),
                resId, options);
        return new BitmapDrawable(ctx.getResources(), bitmap);
    }
}

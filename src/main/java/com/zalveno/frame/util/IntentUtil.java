/*
 * Builds Activity intents that carry a HashMap of extras packed into one parcelable BundleParam
 * under a fixed key, and unpacks that extra on the receiving side. getBundleMap reads it and falls
 * back to an empty map when it is absent, so callers need not test for null.
 */
package com.zalveno.frame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalveno.frame.model.BundleParam;

import java.util.HashMap;

/**
 * 描述: 实例化Intent工具
 */
public class IntentUtil {

    // 用于Actiivty之间跳转

    public static Intent createIntent(Context ctx,
                                      Class<?> cls,
                                      HashMap<String, Object> extras) {

        Intent intent = new Intent(ctx, cls);

        // A null or empty map adds no extra at all, which the reading side then turns into an
        // empty map.
        if (extras != null && extras.size() > 0) {
            intent.putExtra("com.android.frame.bundle",
                    new BundleParam().convert(extras));
        }

        return intent;
    }

    public static HashMap<String, Object> getBundleMap(Activity act) {
        return getMapOrEmpty(getBundleParam(act));
    }

    public static HashMap<String, Object> getMapOrEmpty(BundleParam param) {
        if (param == null)
            return new HashMap<String, Object>();
        return param.getMap();
    }

    public static BundleParam getBundleParam(Activity act) {
        return (BundleParam) act.getIntent().getParcelableExtra(
                "com.android.frame.bundle");
    }
}

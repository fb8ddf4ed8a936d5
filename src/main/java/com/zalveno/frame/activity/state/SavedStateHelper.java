/*
 * Saves and restores an activity's bundle parameters across instance-state recreation under one
 * fixed key.
 */
package com.zalveno.frame.activity.state;

import android.app.Activity;
import android.os.Bundle;

import com.zalveno.frame.model.BundleParam;
import com.zalveno.frame.util.IntentUtil;

import java.util.HashMap;

public class SavedStateHelper {
    public static void restoreParams(HashMap<String, Object> params, Bundle savedInstanceState) {
        // Merges only when the bundle, key, parcelable and its map all exist; otherwise params is
        // left untouched. Restored keys overwrite existing ones with the same name.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.zalveno.frame.activity.impl.savedInstanceState") && savedInstanceState.getParcelable("com.zalveno.frame.activity.impl.savedInstanceState") != null && ((BundleParam) savedInstanceState.getParcelable("com.zalveno.frame.activity.impl.savedInstanceState")).getMap() != null) {
            params.putAll(((BundleParam) savedInstanceState.getParcelable("com.zalveno.frame.activity.impl.savedInstanceState")).getMap());
        }
    }

    public static void saveParams(Bundle outState, Activity activity) {
        // Stores whatever IntentUtil.getBundleParam builds for the activity, which restoreParams
        // later reads as a BundleParam.
        outState.putParcelable("com.zalveno.frame.activity.impl.savedInstanceState", IntentUtil.getBundleParam(activity));
    }
}

/*
 * Callback contracts for token-refresh preparation and for a loader that prepares, reports
 * readiness and loads requests.
 */
package com.zalveno.frame.base;

import android.content.Context;

public interface Callbacks {
    interface TokenRefresh {
        void prepareTokenRefresh();
    }

    interface Loader {
        void prepare(Context context);

        boolean isReady();

        void load(Context context, BaseRequest request, String type);
    }
}

package com.zalveno.frame.base;

import android.content.Context;

public interface Callbacks {
    interface Callback2 {
        void onComplete();
    }

    /**
     * prepare is meant to run before load; isReady reports whether loading can start.
     */
    interface Loader {
        void prepare(Context context);

        boolean isReady();

        void load(Context context, BaseRequest request, String type);
    }
}

// Stand-in for RongCloud IM kit (io.rong.imkit.RongContext), not served from Maven Central: the
// application context kept by RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sInstance = new RongContext(context);
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}

// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served from Maven Central: only the members this app calls.
package com.github.barteksc.pdfviewer.util;

import android.content.Context;

public class Util {
    /** dp in pixels. */
    public static int getDP(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}

// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served from Maven Central: only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    /** The document could not be opened (missing, unreadable or not a PDF). */
    void onError(Throwable t);
}

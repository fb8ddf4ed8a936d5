// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served from Maven Central: only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page counts from 0; also called once the document is loaded. */
    void onPageChanged(int page, int pageCount);
}

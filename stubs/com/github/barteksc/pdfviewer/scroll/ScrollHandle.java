// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served from Maven Central: only the members this app calls.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/** A handle beside the document that shows the page number while scrolling. */
public interface ScrollHandle {
    void setScroll(float position);

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}

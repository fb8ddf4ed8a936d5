// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served from Maven Central: only the members this app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain PDF view: it opens the file, counts its pages from the document's page objects and shows
 * them as a vertical run of pages (numbered frames, no rendering), one screen high each. Loading
 * and errors are reported after load() returns, and the page in view whenever it changes (page 0
 * once the document is loaded).
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScrollView scroller;
    private final LinearLayout pages;
    private OnPageChangeListener onPageChangeListener;
    private int pageCount;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        scroller = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int height = getHeight();
                showPage(height == 0 ? 0 : (scrollY + height / 2) / height);
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public boolean isSwipeVertical() {
        // Always true in this stub, which only scrolls vertically; the real view returns false
        // once its Configurator was given swipeHorizontal(true).
        return true;
    }

    public void stopFling() {
        scroller.fling(0);
    }

    /** Drops the document; nothing is reported afterwards. */
    public void recycle() {
        handler.removeCallbacksAndMessages(null);
        pages.removeAllViews();
        onPageChangeListener = null;
        pageCount = 0;
        currentPage = -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).getLayoutParams().height = h;
        }
        pages.requestLayout();
    }

    private void showPage(int page) {
        page = Math.max(0, Math.min(pageCount - 1, page));
        if (pageCount == 0 || page == currentPage) {
            return;
        }
        currentPage = page;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private void open(File file, final OnErrorListener onErrorListener, OnPageChangeListener onPageChange,
                      final boolean swipe) {
        recycle();
        final int count;
        try {
            // The whole file is read on the calling thread here; the real view decodes the
            // document on a background task and only reports the result on the main thread.
            count = countPages(file);
        } catch (final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(e);
                    }
                }
            });
            return;
        }
        onPageChangeListener = onPageChange;
        handler.post(new Runnable() {
            @Override
            public void run() {
                pageCount = count;
                for (int i = 0; i < count; i++) {
                    TextView page = new TextView(getContext());
                    page.setText(String.valueOf(i + 1));
                    page.setGravity(Gravity.CENTER);
                    page.setBackgroundColor(Color.WHITE);
                    page.setTextColor(Color.GRAY);
                    pages.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight()));
                }
                scroller.scrollTo(0, 0);
                scroller.setOnTouchListener(swipe ? null : new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, android.view.MotionEvent event) {
                        return true;
                    }
                });
                showPage(0);
            }
        });
    }

    private static int countPages(File file) throws IOException {
        // Pages are counted by matching page objects in the raw bytes rather than by opening the
        // document with a PDF library as the real viewer does, so no page is ever rendered.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File not in PDF format or corrupted: " + file.getName());
        }
        int count = 0;
        for (Matcher matcher = PAGE.matcher(text); matcher.find(); ) {
            count++;
        }
        if (count == 0) {
            throw new IOException("PDF has no pages: " + file.getName());
        }
        return count;
    }

    /** Options for one document, applied by load(). */
    public class Configurator {
        private final File file;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private boolean enableSwipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** Double tap zooms in the real viewer; this one has no zoom. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public void load() {
            open(file, onErrorListener, onPageChangeListener, enableSwipe);
        }
    }
}

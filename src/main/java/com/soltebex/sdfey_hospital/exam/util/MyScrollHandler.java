/*
 * Draws a 40 dp page-number handle over a PDFView and moves it along the scroll axis as the viewer
 * reports scroll progress. setupLayout must run first: it attaches the handle to the PDFView,
 * stores that view, and picks the edge and background. After that, setScroll, setPosition and
 * updateRelativePos share the relativePos offset to place the handle. The handle starts invisible:
 * setScroll shows it or cancels a pending hide, and hideDelayed schedules hidePageScrollHandle to
 * hide it one second later.
 */
package com.soltebex.sdfey_hospital.exam.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.Util;
import com.soltebex.sdfey_hospital.R;

public class MyScrollHandler extends RelativeLayout implements ScrollHandle 
{
	protected Context context;
    private PDFView pdfView;
    /**
     * Offset in pixels subtracted from each new position; updateRelativePos recomputes it after
     * every move, and it starts at 0.
     */
    private float relativePos = 0;
    /**
     * Runs the delayed hide, and lets setScroll cancel it.
     */
    private Handler handler = new Handler();
    private Runnable hidePageScrollHandle = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    protected TextView pageNumberView;
    /**
     * True picks the left edge for vertical swipe or the top edge for horizontal swipe; false
     * picks right or bottom.
     */
    private boolean isLeft;

    public MyScrollHandler(Context context) {
        this(context, false);
    }

    public MyScrollHandler(Context context, boolean isLeft) {
        super(context);
        this.context = context;
        this.isLeft = isLeft;
        pageNumberView = new TextView(context);
        // Stays hidden until the first setScroll call.
        setVisibility(INVISIBLE);
        
        this.setTextColor(Color.BLACK);
        this.setTextSize(16);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        int align, width, height;
        Drawable background;
      
        // Both orientations use a 40 by 40 dp box; only the alignment and background drawable
        // depend on the swipe direction.
        if (pdfView.isSwipeVertical()) {
        	height = 40;
        	width = 40;
            if (isLeft) {
                align = ALIGN_PARENT_LEFT;
                background = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_left);
            } else {
                align = ALIGN_PARENT_RIGHT;
                background = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_right);
            }
        } else {
        	height = 40;
        	width = 40;
            if (isLeft) {
                align = ALIGN_PARENT_TOP;
                background = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_top);
            } else {
                align = ALIGN_PARENT_BOTTOM;
                background = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_bottom);
            }
        }

        // setBackground exists only from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(background);
        } else {
            setBackground(background);
        }

        LayoutParams lp = new LayoutParams(Util.getDP(context, width), Util.getDP(context, height));
        lp.setMargins(0, 0, 0, 0);

        LayoutParams tvlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(pageNumberView, tvlp);

        lp.addRule(align);
        // The handle becomes a child of the PDFView, aligned to the chosen edge; destroyLayout
        // removes it again.
        pdfView.addView(this, lp);

        // setScroll and the positioning methods dereference pdfView, so setupLayout must have run
        // before them.
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        pdfView.removeView(this);
    }

    @Override
    public void setScroll(float position) {
        // A handle that is already visible has its pending hide cancelled, so it stays up while
        // scrolling continues until hideDelayed posts the hide again.
        if (!shown())
            show();
        else
            handler.removeCallbacks(hidePageScrollHandle);
        // Converts the 0 to 1 scroll fraction to pixels along the swipe axis: 0.5 of a 1000 px
        // tall view gives 500.
        setPosition((pdfView.isSwipeVertical() ? pdfView.getHeight() : pdfView.getWidth()) * position);
    }

    private void setPosition(float pos) {
        // Ignores non-finite values, so the handle is never placed at NaN or infinity.
        if (Float.isInfinite(pos) || Float.isNaN(pos))
            return;

        float pdfViewSize;
        if (pdfView.isSwipeVertical())
            pdfViewSize = pdfView.getHeight();
        else
            pdfViewSize = pdfView.getWidth();

        // Example: pos 500 with relativePos 8 gives 492.
        pos -= relativePos;

        // Clamps so the whole 40 dp handle stays inside the view: with height 1000 and 40 dp equal
        // to 80 px, the range is 0 to 920.
        if (pos < 0) {
            pos = 0;
        } else if (pos > pdfViewSize - Util.getDP(context, 40)) {
            pos = pdfViewSize - Util.getDP(context, 40);
        }

        if (pdfView.isSwipeVertical())
            setY(pos);
        else
            setX(pos);

        // Must follow setY or setX because it reads the new coordinate.
        updateRelativePos();

        invalidate();
    }

    private void updateRelativePos() {
        float pdfViewPos;
        float pdfViewSize;
        float scrollerSize;

        if (pdfView.isSwipeVertical()) {
            pdfViewPos = getY();
            pdfViewSize = pdfView.getHeight();
            scrollerSize = getHeight();
        } else {
            pdfViewPos = getX();
            pdfViewSize = pdfView.getWidth();
            scrollerSize = getWidth();
        }

        // Maps the position back through the view size onto the handle size: y 492, relativePos 8,
        // view 1000 and handle 80 give (500/1000)*80 = 40 for the next move.
        relativePos = ((pdfViewPos + relativePos) / pdfViewSize) * scrollerSize;
    }

    @Override
    public void hideDelayed() {
        // Hides after 1000 ms unless setScroll cancels it first.
        handler.postDelayed(hidePageScrollHandle, 1000);
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = String.valueOf(pageNum);
        // Skips setText when the number is unchanged, avoiding a redundant text update on every
        // scroll event.
        if (!pageNumberView.getText().equals(text))
            pageNumberView.setText(text);
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
    	setVisibility(VISIBLE);
    };

    @Override
    public void hide() {
    	setVisibility(INVISIBLE);
    };
   
    
    public void setTextColor(int color)
    {
    	this.pageNumberView.setTextColor(color);
    }

    public void setTextSize(int textSize)
    {
    	// Size is in dp, so the constructor's 16 means 16 dp rather than scaled sp.
    	this.pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
    }

  
}

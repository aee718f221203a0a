package com.artifex.mupdf.mini;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.artifex.mupdf.fitz.Link;
import com.artifex.mupdf.fitz.Quad;

/**
 * Stand-in for MuPDF mini's page view: it tells its listener its size when laid out, shows the
 * page bitmap it is given from its top left, and turns pages: a tap on its left half goes
 * backward, on its right half forward.
 */
public class PageView extends ImageView {

    public interface OnPageViewListener {
        void onSizeChanged(int w, int h);

        void gotoPage(int page);

        void gotoURI(String uri);

        void onPageViewZoomChanged(float z);

        void onForward();

        void onBackward();
    }

    private OnPageViewListener listener;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnPageViewListener(OnPageViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(w, h);
        }
    }

    /** The bitmap is drawn at its zoom already. */
    public void setBitmap(Bitmap bitmap, float zoom, boolean wentBack, Link[] links, Quad[] hits) {
        setImageBitmap(bitmap);
    }

    /** A page that could not be drawn shows nothing. */
    public void setError() {
        setImageDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift turns pages, while MuPDF mini's view also scrolls, pinch-zooms and follows
        // links.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            if (event.getX() < getWidth() / 2f) {
                listener.onBackward();
            } else {
                listener.onForward();
            }
        }
        return true;
    }
}

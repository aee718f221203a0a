package com.artifex.mupdf.fitz.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;

/**
 * Stand-in for MuPDF's Android draw device (native renderer): it fits the page's size to the
 * canvas, and draws a page as a plain white bitmap of the page's scaled size.
 */
public class AndroidDrawDevice {

    /** The whole page inside the canvas. */
    public static Matrix fitPage(Page page, int canvasW, int canvasH) {
        Rect b = page.getBounds();
        float scale = Math.min(canvasW / (b.x1 - b.x0), canvasH / (b.y1 - b.y0));
        return new Matrix(scale, scale);
    }

    /** The page's width across the canvas. */
    public static Matrix fitPageWidth(Page page, int canvasW) {
        Rect b = page.getBounds();
        float scale = canvasW / (b.x1 - b.x0);
        return new Matrix(scale, scale);
    }

    /**
     * Returns a blank white bitmap, where MuPDF renders the page's content into it.
     */
    public static Bitmap drawPage(Page page, Matrix ctm) {
        Rect r = page.getBounds().transform(ctm);
        Bitmap bitmap = Bitmap.createBitmap(Math.round(r.x1 - r.x0), Math.round(r.y1 - r.y0), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}

/*
 * transform scales the corners only, while MuPDF's also rotates and offsets them.
 */
package com.artifex.mupdf.fitz;

/** Stand-in for MuPDF's rectangle: x0,y0 top left, x1,y1 bottom right. */
public class Rect {

    public float x0, y0, x1, y1;

    public Rect(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    /** Maps the rectangle through m, a scale. */
    public Rect transform(Matrix m) {
        x0 *= m.a;
        x1 *= m.a;
        y0 *= m.d;
        y1 *= m.d;
        return this;
    }
}

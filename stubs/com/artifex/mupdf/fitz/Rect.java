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

    /** Maps the rectangle through m, keeping it the box around its mapped corners. */
    public Rect transform(Matrix m) {
        Quad q = new Quad(this).transform(m);
        x0 = Math.min(Math.min(q.ul_x, q.ur_x), Math.min(q.ll_x, q.lr_x));
        x1 = Math.max(Math.max(q.ul_x, q.ur_x), Math.max(q.ll_x, q.lr_x));
        y0 = Math.min(Math.min(q.ul_y, q.ur_y), Math.min(q.ll_y, q.lr_y));
        y1 = Math.max(Math.max(q.ul_y, q.ur_y), Math.max(q.ll_y, q.lr_y));
        return this;
    }
}

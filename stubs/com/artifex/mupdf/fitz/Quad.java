/*
 * transform uses only the scale entries, not the rotation or offset MuPDF's matrix applies.
 */
package com.artifex.mupdf.fitz;

/** Stand-in for MuPDF's quad: four corners, upper/lower left/right. */
public class Quad {

    public float ul_x, ul_y, ur_x, ur_y, ll_x, ll_y, lr_x, lr_y;

    public Quad(Rect r) {
        ul_x = ll_x = r.x0;
        ur_x = lr_x = r.x1;
        ul_y = ur_y = r.y0;
        ll_y = lr_y = r.y1;
    }

    public Quad transform(Matrix m) {
        ul_x *= m.a; ur_x *= m.a; ll_x *= m.a; lr_x *= m.a;
        ul_y *= m.d; ur_y *= m.d; ll_y *= m.d; lr_y *= m.d;
        return this;
    }
}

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
        float x;
        x = ul_x; ul_x = m.x(x, ul_y); ul_y = m.y(x, ul_y);
        x = ur_x; ur_x = m.x(x, ur_y); ur_y = m.y(x, ur_y);
        x = ll_x; ll_x = m.x(x, ll_y); ll_y = m.y(x, ll_y);
        x = lr_x; lr_x = m.x(x, lr_y); lr_y = m.y(x, lr_y);
        return this;
    }
}

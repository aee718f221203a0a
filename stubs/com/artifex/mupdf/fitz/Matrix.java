package com.artifex.mupdf.fitz;

/** Stand-in for MuPDF's matrix [a b c d e f]: x' = a x + c y + e, y' = b x + d y + f. */
public class Matrix {

    public float a, b, c, d, e, f;

    public Matrix(float sx, float sy) {
        a = sx;
        d = sy;
    }

    /** Scales the result by s. */
    public Matrix scale(float s) {
        a *= s;
        b *= s;
        c *= s;
        d *= s;
        e *= s;
        f *= s;
        return this;
    }

    float x(float x, float y) {
        return a * x + c * y + e;
    }

    float y(float x, float y) {
        return b * x + d * y + f;
    }
}

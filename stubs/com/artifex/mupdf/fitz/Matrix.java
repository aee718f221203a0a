/*
 * Only a scale, while MuPDF's matrix also rotates, skews and translates.
 */
package com.artifex.mupdf.fitz;

/** Stand-in for MuPDF's matrix; here only a scale: x' = a x, y' = d y. */
public class Matrix {

    public float a, d;

    public Matrix(float sx, float sy) {
        a = sx;
        d = sy;
    }

    /** Scales the result by s. */
    public Matrix scale(float s) {
        a *= s;
        d *= s;
        return this;
    }
}

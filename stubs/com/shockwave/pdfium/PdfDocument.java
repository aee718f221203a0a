/*
 * Holds page sizes only, not the native document handle pdfium's class wraps.
 */
package com.shockwave.pdfium;

/**
 * Stand-in for the pdfium renderer's (com.github.barteksc:pdfium-android, native code) open
 * document: here the page count and page sizes, in points, read from the file by PdfiumCore.
 */
public class PdfDocument {

    final float[] widths;
    final float[] heights;

    PdfDocument(float[] widths, float[] heights) {
        this.widths = widths;
        this.heights = heights;
    }
}

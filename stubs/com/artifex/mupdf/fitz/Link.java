/*
 * Holds only bounds, while MuPDF's link also carries its URI.
 */
package com.artifex.mupdf.fitz;

/** Stand-in for MuPDF's link: its area on the page. */
public class Link {

    public Rect bounds;

    public Link(Rect bounds) {
        this.bounds = bounds;
    }
}

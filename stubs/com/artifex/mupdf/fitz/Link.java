package com.artifex.mupdf.fitz;

/** Stand-in for MuPDF's link: the area on the page and where it goes (a URI, or null). */
public class Link {

    public Rect bounds;
    public String uri;

    public Link(Rect bounds, String uri) {
        this.bounds = bounds;
        this.uri = uri;
    }
}

package com.dorrobex.barteksc.pdfviewer.util;

/**
 * 设置SnapEdge - part of the page which snap to the view<br>
 * SnapEdge - part of the page which snap to the view when page change or after scaling.
 * it is useful if the page is larger than the view.
 */
public enum SnapEdge {

    /**
     * Constant order fixes ordinal values, so reordering changes anything that relies on
     * ordinal().
     */
    START, // snap page to start of the view   衬上页面segment开始的view
    // For vertical scrolling => top
    // For horizontal => left

    CENTER, // snap page to center of the view //segment中心与view的segment中心

    END, // snap page to end of the view
    // For vertical scrolling => bottom
    // For horizontal => right

    NONE // you can handle what should happen and when, by implementing OnPageChangeListener
}

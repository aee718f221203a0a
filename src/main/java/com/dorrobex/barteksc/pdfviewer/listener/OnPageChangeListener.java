package com.dorrobex.barteksc.pdfviewer.listener;

/**
 * page is zero-based, so the last page arrives as pageCount minus one.
 */
public interface OnPageChangeListener {
    /**
     * Called on every change of page, even during scrolling
     * @param page number of new page starting from 0
     * @param pageCount total number of pages
     */
    void onPageChanged(int page, int pageCount);
}

package com.dorrobex.barteksc.pdfviewer.listener;

/**
 * Offset 0 means the center page is aligned; 0.5, for example, means halfway off alignment.
 */
public interface OnPageScrollListener {

    /**
     * 在PDF与一个页面对齐后Called on change of scroll, passes page number of a center page and offset, between 0 and
     * 1, that tells how much center page is off the align.
     *
     * @param page         page index of a center page
     * @param positionOffset offset between 0 and 1
     */
    void onPageScrolled(int page, float positionOffset);
}

package com.dorrobex.barteksc.pdfviewer.listener;

/**
 * Receives the same page count as OnLoadCompleteListener but fires on first render.
 */
public interface OnRenderListener {
    /**
     * 当初次呈现文档时会调用此方法
     * Called when initial render is complete.
     * @param nbPages number of pages in document
     */
    void onInitiallyRendered(int nbPages);
}

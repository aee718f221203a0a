package com.dorrobex.barteksc.pdfviewer.listener;

/**
 * nbPages is a total count, not a zero-based page index.
 */
public interface OnLoadCompleteListener {
    /**
     * 当完成装入时会回调。PDF现在显示在视图上
     * Called when document is loaded and displayed.
     * @param nbPages number of pages in the document
     */
    void loadComplete(int nbPages);
}

package com.dorrobex.barteksc.pdfviewer.listener;

/**
 * Carries the failing page index, which OnErrorListener's single Throwable does not.
 */
public interface OnPageErrorListener {
    /**
     * 遇到页面打开错误时会调用此方法
     * Called on page error during opening and loading
     * @param page page index of which error was thrown
     * @param t    error
     */
    void onPageError(int page, Throwable t);
}

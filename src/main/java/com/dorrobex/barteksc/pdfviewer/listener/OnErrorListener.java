/*
 * Callback interface that receives a Throwable through its single onError method.
 */
package com.dorrobex.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}

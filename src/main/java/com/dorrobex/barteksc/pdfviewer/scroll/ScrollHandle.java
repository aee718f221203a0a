/*
 * Contract for a scroll handle bound to a PDFView: layout setup and teardown, scroll position,
 * page number and visibility.
 */
package com.dorrobex.barteksc.pdfviewer.scroll;

import com.dorrobex.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setScroll(float position);

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}

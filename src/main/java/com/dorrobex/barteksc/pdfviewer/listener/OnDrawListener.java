package com.dorrobex.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

/**
 * Hook for drawing over each rendered page; it can fire repeatedly while scrolling, so work done
 * here runs on every redraw.
 */
public interface OnDrawListener {

    /**
     * Invoked when the PDF is drawn. 在PDF已经绘制完毕后执行 <br>
     * Called only for the current page and also called during scrolling.
     * 在current page之后，在scrolling 发生时 <br>
     * Can be used to draw something on each PDF page.
     * 比如在每一页的PDF上画一些东西
     *
     * @param canvas     Canvas to draw on 画布，画那啥
     * @param pageWidth  Page width 页面宽度
     * @param pageHeight Page height 页面高度
     * @param displayedPage Number of current page beginning from 0 当前页数开始=0
     */
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);

    /**
     * Called before a page is drawn. 开始绘制页面之前调用
     */
    void onReaderStart();

    /**
     * Called after a page and its layer are drawn. 页面绘制完毕之后调用
     */
    void onReaderEnd();
}

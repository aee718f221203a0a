package com.dorrobex.barteksc.pdfviewer.util;

/**
 * 页面显示在视图上的方式
 * Set how the page is fit to the view
 */
public enum FitPolicy {
    /**
     * Fit with the width of the page and show as much of the height of the page as possible
     * 页面视图的宽度，显示尽可能多的页面高度
     */
    WIDTH,

    /**
     * Fit with the height of the page and show as much of the width of the page as possible
     * 页面的高度与页面的宽度尽可能对应
     */
    HEIGHT,

    /**
     * Fit both the width and height of the page to fit the screen
     * 页面的高度和宽度，
     */
    BOTH
}

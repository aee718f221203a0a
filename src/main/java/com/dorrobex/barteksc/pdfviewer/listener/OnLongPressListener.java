package com.dorrobex.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

/**
 * Unlike OnTapListener this returns nothing, so it cannot report consumption.
 */
public interface OnLongPressListener {

    /**
     * 在长按的时侯调用
     * Called on long click, passes MotionEvent from onLongPress() method.
     */
    void onLongPress(MotionEvent e);
}

package com.dorrobex.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

/**
 * Returning true marks the tap consumed; false leaves it unconsumed.
 */
public interface OnTapListener {

    /**
     * Called on single click, passes MotionEvent from onSingleTapUp() method.
     *
     * @param e the motionEvent
     * @return whether the event is consumed or not.
     */
    boolean onTap(MotionEvent e);
}

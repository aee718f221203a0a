package com.uzmap.pkg.uzcore;

import android.app.Activity;

/**
 * Stand-in for the uzmap engine's web view: here it only carries the window's activity that the
 * modules built on it run in.
 */
public class UZWebView {

    private final Activity activity;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}

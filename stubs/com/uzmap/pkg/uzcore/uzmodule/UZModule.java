package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the uzmap engine's module base class: a module runs in the activity of the web
 * view it is built with, and its views go into that activity's current window.
 */
public class UZModule {

    protected Context mContext;
    private final Activity activity;

    public UZModule(UZWebView webView) {
        activity = webView.getActivity();
        mContext = activity;
    }

    public Activity context() {
        return activity;
    }

    public Activity getContext() {
        return activity;
    }

    /** Resolves a path as UZModuleContext.makeRealPath does. */
    public String makeRealPath(String path) {
        return UZModuleContext.realPath(activity, path);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /** The started activity's result comes back to this module's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((EntranceActivity) activity).startActivityForResult(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        curWindow().addView(view, params);
    }

    /** fixedOn names the frame to insert into; the stand-in has one window, so it is that. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Called by the engine when the page that uses the module goes away. */
    protected void onClean() {
    }

    private RelativeLayout curWindow() {
        return ((EntranceActivity) activity).getCurWindow();
    }
}

package com.uzmap.pkg.uzkit;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.ViewGroup;

import java.io.File;

/**
 * Stand-in for the uzmap engine's utilities that the modules call.
 */
public class UZUtility {

    public static int dipToPix(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** "auto" fills the parent; anything else is a number of pixels ("px" may follow). */
    public static int parseCssPixel(String value) {
        if ("auto".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return (int) Float.parseFloat(value.replace("px", "").trim());
    }

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}

package com.uzmap.pkg.uzcore;

import android.content.Context;

/**
 * Stand-in for the uzmap engine's resource finder: looks a resource up by name in the app's
 * resources (0 when there is none).
 */
public class UZResourcesIDFinder {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int getResLayoutID(String name) {
        return find(name, "layout");
    }

    public static int getResIdID(String name) {
        return find(name, "id");
    }

    private static int find(String name, String type) {
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }
}

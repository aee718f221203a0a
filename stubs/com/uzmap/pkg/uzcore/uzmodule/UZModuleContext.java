package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the uzmap engine's module call context: the call's JSON parameters (all of
 * JSONObject's opt* forms) and the way back to the page script's callback.
 */
public class UZModuleContext extends JSONObject {

    /** The page script's callback. */
    public interface Callback {
        void onResult(boolean success, JSONObject ret, JSONObject err, boolean delete);
    }

    private final Context context;
    private final Callback callback;

    public UZModuleContext(String json, Context context, Callback callback) throws JSONException {
        super(json);
        this.context = context;
        this.callback = callback;
    }

    /** widget:// is the app's assets, fs:// the app's files folder; other paths stay as they are. */
    public String makeRealPath(String path) {
        return realPath(context, path);
    }

    static String realPath(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("widget://")) {
            return "file:///android_asset/widget/" + path.substring("widget://".length());
        }
        if (path.startsWith("fs://")) {
            return new File(context.getFilesDir(), path.substring("fs://".length())).getAbsolutePath();
        }
        return path;
    }

    public void success(JSONObject ret, boolean delete) {
        callback.onResult(true, ret, null, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        callback.onResult(false, ret, err, delete);
    }
}

/*
 * Helpers for an engine module. They turn a module path into a file path that PDFView can open,
 * and report results through UZModuleContext as JSON.
 */
package com.dorrobex.barteksc.pdfviewer.util;

import com.dorrobex.pdfReader.FileUtils;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 模块工具：路径和回调
 */
public class MouleUtil {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * A path PDFView can open: resolved as the engine resolves it; an asset is first copied to
     * the app's cache folder (when that fails, the path of no file, which fails to open).
     */
    public static String getReadPath(UZModule module, String path) {
        String realPath = module.makeRealPath(path);
        // Null, and every path that is not an asset, pass through unchanged.
        if (realPath == null || !realPath.startsWith(ASSET_PREFIX)) {
            return realPath;
        }
        String asset = realPath.substring(ASSET_PREFIX.length());
        // The asset keeps its relative path under the cache folder, so a/b.pdf goes to
        // cache/a/b.pdf; every call copies it again.
        File file = new File(module.context().getCacheDir(), asset);
        try {
            FileUtils.copy(module.context().getAssets().open(asset), file);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file.getAbsolutePath();
    }

    /** Fails the call: {status: false} and {msg: msg}. */
    public static void error(UZModuleContext moduleContext, String msg) {
        JSONObject ret = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            ret.put("status", false);
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The status object and the message object go as separate arguments; false is passed on as
        // given.
        moduleContext.error(ret, err, false);
    }

    /**
     * The entries of ret become the JSON fields, and delete is passed on to success.
     */
    public static void succes(UZModuleContext moduleContext, HashMap<String, Object> ret, boolean delete) {
        moduleContext.success(new JSONObject(ret), delete);
    }
}

package com.dorrobex.pdfReader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Writes the whole stream into file (replacing what it held) and closes the stream.
     */
    public static void copy(InputStream in, File file) throws IOException {
        // Missing parent folders are created first so that FileOutputStream can open a file in a
        // folder that did not yet exist. The result of mkdirs is ignored, so a failure surfaces as
        // an IOException when the stream opens.
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // try-with-resources closes both streams even when a read or write throws. Because in is
        // aliased here, the caller's stream is closed too.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /** Where a path of the page script is: an asset of the app (isAsset) or a file. */
    public static class FileInfo {
        public boolean isAsset;
        public String filePath;

        public FileInfo(boolean isAsset, String filePath) {
            this.isAsset = isAsset;
            this.filePath = filePath;
        }
    }

    /**
     * Resolves path as the engine does: widget:// is an asset (filePath is then the asset's
     * path), other paths are files. Null when there is no such asset or file.
     */
    public static FileInfo getRealPath(Context context, UZModuleContext uzContext, String path) {
        String realPath = uzContext.makeRealPath(path);
        // A null or empty resolved path returns null, the same as a missing file.
        if (TextUtils.isEmpty(realPath)) {
            return null;
        }
        if (realPath.startsWith(ASSET_PREFIX)) {
            String assetPath = realPath.substring(ASSET_PREFIX.length());
            try {
                // Opening and immediately closing the asset only tests that it exists. An
                // IOException means it does not, and null is returned.
                context.getAssets().open(assetPath).close();
            } catch (IOException e) {
                return null;
            }
            return new FileInfo(true, assetPath);
        }
        if (realPath.startsWith("file://")) {
            realPath = realPath.substring("file://".length());
        }
        return new File(realPath).exists() ? new FileInfo(false, realPath) : null;
    }

    /** Copies the asset at assetPath into the folder dir as the file name. */
    public static void copyToSdcard(Context context, String assetPath, String dir, String name) {
        try {
            // copy closes the asset stream. Any failure, including a missing asset, is only
            // logged, so the caller gets no return value or exception.
            copy(context.getAssets().open(assetPath), new File(dir, name));
        } catch (IOException e) {
            Log.e("FileUtils", "copy of asset " + assetPath + " failed", e);
        }
    }
}

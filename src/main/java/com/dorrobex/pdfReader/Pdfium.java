/*
 * Shows a PDF in the module's PDFView and reports the result to the script context. loadPdf sends
 * http(s) paths to DownLoadAsyncTask, which copies the remote file into the external cache on a
 * background thread and then calls load with the local path. Other paths go through
 * MouleUtil.getReadPath and load at once. load can show a progress dialog held in mDialog, which
 * its error and load-complete callbacks close.
 */
package com.dorrobex.pdfReader;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrobex.barteksc.pdfviewer.PDFView;
import com.dorrobex.barteksc.pdfviewer.listener.OnErrorListener;
import com.dorrobex.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.dorrobex.barteksc.pdfviewer.util.FitPolicy;
import com.dorrobex.barteksc.pdfviewer.util.MouleUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Pdfium extends UZModule{

    /**
     * Used by load without a null check, so it must be attached before any PDF is opened.
     */
    protected PDFView pdfView;

    /**
     * Set to null once cancelled, so the other callback's null check skips a dialog that is
     * already closed.
     */
    private ProgressDialog mDialog = null;

    public Pdfium(UZWebView webView) {
        super(webView);
    }

    protected void loadPdf(UZModuleContext moduleContext){
        String path = moduleContext.optString("path");
        // The prefix test also matches https URLs.
        if(path.startsWith("http")){
            boolean showLoading = moduleContext.optBoolean("showLoading", true);
            String cacheDir = context().getExternalCacheDir().getAbsolutePath();
            new DownLoadAsyncTask(cacheDir, showLoading, moduleContext).execute(path);
        }else {
            load(moduleContext, MouleUtil.getReadPath(this,path));
        }
    }

    protected void load(final UZModuleContext moduleContext, final String path){
        boolean showLoading = moduleContext.optBoolean("showLoading", true);
        if (showLoading) {
            mDialog = ProgressDialog.show(context(), "", "加载中 ...");
        }
        // Opens at page index 0 with spacing 10, annotations drawn and pages fitted on both axes.
        // Nothing is read until load() at the end of the chain.
        pdfView.fromFile(new File(path))
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .spacing(10)
                .pageFitPolicy(FitPolicy.BOTH)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        if (mDialog != null && showLoading) {
                            mDialog.cancel();
                            mDialog = null;
                        }
                        MouleUtil.error(moduleContext,t.getMessage());
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        if (mDialog != null && showLoading) {
                            mDialog.cancel();
                            mDialog = null;
                        }
                        // Success payload, for example eventType "show", pdfCachePath set to the
                        // local file path and totalPage 12 for a twelve-page file.
                        HashMap<String, Object> ret = new HashMap<>();
                        ret.put("eventType", "show");
                        ret.put("pdfCachePath", path);
                        ret.put("totalPage",nbPages);
                        MouleUtil.succes(moduleContext,ret,false);
                    }
                })
                .load();
    }

    //下载pdf
    public class DownLoadAsyncTask extends AsyncTask<String, Integer, String> {

        private String cacheDir;
        private boolean isOpenView;
        /**
         * Distinct from the outer mDialog. It covers only the download and is closed before load
         * may open its own.
         */
        private ProgressDialog mDialog;
        private UZModuleContext uzContext;

        public DownLoadAsyncTask(String cacheDir, boolean isOpenView, UZModuleContext uzContext) {
            this.cacheDir = cacheDir;
            this.isOpenView = isOpenView;
            this.uzContext = uzContext;
        }

        @Override
        protected void onPreExecute() {
            if (isOpenView) {
                mDialog = ProgressDialog.show(context(), "", "加载中 ...");
            }
        }

        @Override
        protected void onPostExecute(String path) {
            if (mDialog != null) {
                mDialog.cancel();
            }
            // A null or empty path means the download failed. The script hears of it through a
            // success callback with eventType "loadFail", not through an error callback.
            if (TextUtils.isEmpty(path)) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "loadFail");
                    uzContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            load(uzContext, path);
        }

        @Override
        protected String doInBackground(String... params) {
            if (params != null && !TextUtils.isEmpty(params[0])) {
                String url = params[0];
                // The current millisecond count plus a suffix, for example 12345_apicloud.pdf,
                // gives downloads started in different milliseconds separate cache files.
                String fileName = System.currentTimeMillis() + "_apicloud.pdf";
                File file = new File(cacheDir, fileName);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
                try {
                    URL Url = new URL(url);
                    InputStream inputStream = Url.openConnection().getInputStream();
                    // A bad URL or any I/O failure returns null, which onPostExecute turns into
                    // loadFail.
                    FileUtils.copy(inputStream, file);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                return file.getAbsolutePath();
            }
            return null;
        }
    }

}

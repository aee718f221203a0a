/*
 * Shows PDF files for a web-view module in three ways: as a separate document activity (open), as
 * a MuPDF page view embedded in the current window (openView), or as an embedded PDFView
 * (openPdfView). Paths that start with "http" are downloaded by DownLoadAsyncTask into the
 * external cache under an MD5-based name, and other paths are resolved off the main thread, with
 * assets first copied into the cache. For openView, init replaces the worker and inflates the
 * view, and the page view's first size report triggers openDocument, then loadDocument, which
 * sends the pending "show" callback and renders through loadPage. Page navigation, zoom and resize
 * events change the shared fields and queue another loadPage on the same worker.
 */
package com.dorrobex.pdfReader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrobex.barteksc.pdfviewer.PDFView;
import com.artifex.mupdf.MuPDFActivity;
import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Link;
import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Quad;
import com.artifex.mupdf.fitz.android.AndroidDrawDevice;
import com.artifex.mupdf.mini.DocumentActivity;
import com.artifex.mupdf.mini.PageView;
import com.artifex.mupdf.mini.Worker;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import glide.com.pdfreader.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfReader extends Pdfium {

    // mupdf
    protected int canvasW, canvasH;
    /**
     * Layout size in points and em size, used only when the document is reflowable; init sets the
     * em size to 8.
     */
    protected float layoutW, layoutH, layoutEm;
    /**
     * Reset to 1 on every resize; loadPage scales the page matrix only when this differs from 1.
     */
    protected float pageZoom;
    /**
     * Set to false by init, so loadPage fits the page to the canvas width rather than to the whole
     * canvas.
     */
    protected boolean fitPage;
    /**
     * Zero-based index of the shown page; loadDocument resets it to 0 when it falls outside
     * 0..pageCount-1.
     */
    protected int currentPage;
    protected int pageCount;
    protected boolean hasLoaded;
    protected PageView pageView;
    protected Document doc;
    /**
     * When non-null, loadPage searches each rendered page for this text and hands the hits to the
     * page view.
     */
    protected String searchNeedle;
    protected int searchHitPage;
    /**
     * Set to true by every loadPage call.
     */
    protected boolean stopSearch;
    /**
     * Set by goBackward, passed to the page view with the next bitmap and cleared after that
     * render.
     */
    protected boolean wentBack;
    /**
     * gotoPage pushes the page it leaves; goBackward and goForward do not push.
     */
    protected Stack<Integer> history = new Stack<Integer>();
    protected boolean isReflowable;
    protected float displayDPI;
    /**
     * The "show" callback of the latest openView, sent once the document's page count is known.
     */
    protected Runnable showCallback;

    /**
     * Replaced on every init; stopped by closeView.
     */
    protected Worker worker;
    /**
     * Set by init for file Uris; openDocument opens from this path when it is non-null and
     * otherwise from buffer and mimetype.
     */
    protected String path;
    protected String mimetype;
    protected byte[] buffer;
    /**
     * The Uri string of the source given to init.
     */
    protected String key;
    /**
     * Taken from the document's "info:Title" metadata when present.
     */
    protected String title;
    public static final String BACK_BTN_TAG = "backBtn";

    /**
     * Size of the embedded MuPDF view; it stays at the "auto" value until an openView call passes
     * a rect.
     */
    private int w = UZUtility.parseCssPixel("auto");
    private int h = UZUtility.parseCssPixel("auto");
    /**
     * Left and top margins of the embedded MuPDF view, taken from the openView rect.
     */
    private int x;
    private int y;
    private BtnConfig mBackBtnConfig;

    private View mMupdfView;
    private String mCachePath;
    /**
     * Passed to insertViewToCurWindow with the embedded view; openView sets fixed to true when the
     * option is absent.
     */
    private String fixedOn = "";
    private boolean fixed = true;

    public PdfReader(UZWebView webView) {
        super(webView);

        Log.i("xDebug",md5("law")+" == "+md51("law"));
        Log.i("xDebug","===========================>");
        md5("law");
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        md51("law");
    }

    /**
     * Launches the full-screen document activity. Remote files are handed to DownLoadAsyncTask,
     * and local paths are resolved on a new thread. When a path resolves, the "show" event is sent
     * right after viewPdf returns, without a page count. A path that does not resolve ends the
     * call with no event. The back button config is stored before the empty-path check.
     */
    public void jsmethod_open(final UZModuleContext uzContext) {
        final String path = uzContext.optString("path");
        mBackBtnConfig = new BtnConfig(uzContext);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mCachePath = context().getExternalCacheDir().getAbsolutePath();
        // "http" also matches "https" URLs.
        if (path.startsWith("http")) {
            new DownLoadAsyncTask(mCachePath, false, uzContext).execute(path);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.FileInfo realPath = FileUtils.getRealPath(context(), uzContext, path);
                    if (realPath == null) {
                        return;
                    }
                    if (realPath.isAsset) {
                        // Copying the asset under the MD5 of its path gives each asset one fixed
                        // cache file name.
                        FileUtils.copyToSdcard(context(), realPath.filePath, mCachePath, md5(realPath.filePath));
                        viewPdf(new File(mCachePath, md5(realPath.filePath)));
                    } else {
                        viewPdf(new File(realPath.filePath));
                    }
                    JSONObject callbackJson = new JSONObject();
                    try {
                        callbackJson.put("eventType", "show");
                        uzContext.success(callbackJson, false);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * The activity receives a file Uri, and FLAG_ACTIVITY_NEW_DOCUMENT opens it as its own
     * document task.
     */
    public void viewPdf(File pdfFile) {
        Intent target = new Intent(context(), DocumentActivity.class);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        target.setAction(Intent.ACTION_VIEW);
        Log.i("debug__","scheme: "+UZUtility.getUriForFile(context(), pdfFile).getScheme());

        target.setData(Uri.fromFile(pdfFile));

        startActivity(target);
    }

    private static Uri forceGetFileUri(File shareFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                Log.e("Share", Log.getStackTraceString(e));
            }
        }

        return Uri.parse("file://" + shareFile.getAbsolutePath());
    }

    /**
     * Options are stored in fields before the empty-path check. When rect is absent, the x, y, w
     * and h from an earlier call stay in effect. A remote file is downloaded first. A local one is
     * resolved on a new thread and passed to init as a file Uri.
     */
    public void jsmethod_openView(final UZModuleContext uzContext) {
        final String path = uzContext.optString("path");
        JSONObject rectObj = uzContext.optJSONObject("rect");
        if (rectObj != null) {
            x = rectObj.optInt("x");
            y = rectObj.optInt("y");
            w = UZUtility.parseCssPixel(rectObj.optString("w", "auto"));
            h = UZUtility.parseCssPixel(rectObj.optString("h", "auto"));
        }

        fixedOn = uzContext.optString("fixedOn");
        fixed = uzContext.optBoolean("fixed", true);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mCachePath = context().getExternalCacheDir().getAbsolutePath();
        if (path.startsWith("http")) {
            new DownLoadAsyncTask(mCachePath, true, uzContext).execute(path);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.FileInfo realPath = FileUtils.getRealPath(context(), uzContext, path);
                    if (realPath == null) {
                        return;
                    }
                    // Registered before init queues any work, so the callback is in place when
                    // loadDocument finishes; here the reported pdfCachePath is the cache directory
                    // itself.
                    showWhenLoaded(uzContext, mCachePath);
                    if (realPath.isAsset) {
                        FileUtils.copyToSdcard(context(), realPath.filePath, mCachePath, md5(realPath.filePath));
                        init(Uri.fromFile(new File(mCachePath,md5(realPath.filePath))));
                    } else {
                        init(Uri.fromFile(new File(realPath.filePath)));
                    }
                }
            }).start();
        }
    }

    /**
     * Records the source, restarts the worker and resets the viewing state, then builds the
     * embedded view on the main thread. The document is not opened here: that waits for the page
     * view's first size change.
     */
    public void init(Uri uri) {
        key = uri.toString();

        // A file Uri is opened by path. Any other Uri is read fully into buffer through the
        // content resolver, 16 KiB at a time.
        if (uri.getScheme().equals("file")) {
            path = uri.getPath();
        } else {
            try {
                InputStream is = context().getContentResolver().openInputStream(uri);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[16384];
                int n;
                while ((n = is.read(buf)) != -1)
                    baos.write(buf, 0, n);
                baos.flush();
                buffer = baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The cast requires the module context to be an Activity. A worker from an earlier
        // openView is stopped first.
        if (worker != null) {
            worker.stop();
        }
        worker = new Worker((Activity) context());
        worker.start();
        layoutEm = 8;
        fitPage = false;
        currentPage = 0;
        searchHitPage = -1;
        hasLoaded = false;
        // densityDpi converts the view's pixel size into points in onPageViewSizeChanged.
        displayDPI = context().getResources().getDisplayMetrics().densityDpi;

        // Posted to the main looper because init can run on a background thread, and Android views
        // may only be changed on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An earlier embedded view is removed so repeated openView calls do not stack
                // views.
                if (mMupdfView != null) {
                    removeViewFromCurWindow(mMupdfView);
                }
                mMupdfView = View.inflate(context(), R.layout.mupdf_view_layout, null);
                // Uses the rect from the most recent openView.
                RelativeLayout.LayoutParams uiParams = new RelativeLayout.LayoutParams(w,h);
                uiParams.leftMargin = x;
                uiParams.topMargin = y;
                insertViewToCurWindow(mMupdfView, uiParams, fixedOn, fixed);

                pageView = mMupdfView.findViewById(com.artifex.mupdf.mini.R.id.page_view);
                // Routes the page view's size, link, zoom and swipe events back to this reader's
                // methods.
                pageView.setOnPageViewListener(new PageView.OnPageViewListener() {
                    @Override
                    public void onSizeChanged(int w, int h) {
                        onPageViewSizeChanged(w, h);
                    }

                    @Override
                    public void gotoPage(int page) {
                        PdfReader.this.gotoPage(page);
                    }

                    @Override
                    public void gotoURI(String uri) {
                        PdfReader.this.gotoURI(uri);
                    }

                    @Override
                    public void onPageViewZoomChanged(float z) {
                        PdfReader.this.onPageViewZoomChanged(z);
                    }

                    @Override
                    public void onForward() {
                        PdfReader.this.goForward();
                    }

                    @Override
                    public void onBackward() {
                        PdfReader.this.goBackward();
                    }
                });
            }
        });
    }

    /**
     * Stores the canvas size in pixels and in points and resets zoom. The first report after init
     * opens the document. Later reports re-lay out reflowable documents and only re-render
     * fixed-layout ones.
     */
    public void onPageViewSizeChanged(int w, int h) {
        pageZoom = 1;

        canvasW = w;
        canvasH = h;
        // Example: a 1080 px wide view at 480 dpi gives 1080 * 72 / 480 = 162 points.
        layoutW = w * 72 / displayDPI;
        layoutH = h * 72 / displayDPI;

        if (!hasLoaded) {
            hasLoaded = true;
            openDocument();
        } else if (isReflowable) {
            relayoutDocument();
        } else {
            loadPage();
        }
    }

    /**
     * Re-renders only when the zoom really changes, so repeated reports of the same value queue no
     * work.
     */
    public void onPageViewZoomChanged(float z) {
        if (z != pageZoom) {
            pageZoom = z;
            loadPage();
        }
    }

    /**
     * Opens the document from path or from buffer with mimetype in a worker task, then queues
     * loadDocument from that task's run step.
     */
    protected void openDocument() {
        worker.add(new Worker.Task() {
            boolean needsPassword;

            public void work() {
                if (path != null)
                    doc = Document.openDocument(path);
                else
                    doc = Document.openDocument(buffer, mimetype);
                needsPassword = doc.needsPassword();
            }

            public void run() {
                loadDocument();
            }
        });
    }

    /**
     * Reads the title, lays out reflowable documents at the current point size and counts the
     * pages. On failure it drops the document, sets one page at index 0 and rethrows.
     */
    protected void loadDocument() {
        worker.add(new Worker.Task() {
            public void work() {
                try {
                    String t = doc.getMetaData("info:Title");
                    if (t != null)
                        title = t;

                    isReflowable = doc.isReflowable();
                    if (isReflowable) {
                        doc.layout(layoutW, layoutH, layoutEm);
                    }

                    pageCount = doc.countPages();
                } catch (Throwable x) {
                    doc = null;
                    pageCount = 1;
                    currentPage = 0;
                    throw x;
                }
            }

            public void run() {
                // Example: with pageCount 5, a currentPage of 7 becomes 0.
                if (currentPage < 0 || currentPage >= pageCount)
                    currentPage = 0;
                // Cleared after running, so the "show" event is sent once per openView even if the
                // document is loaded again.
                if (showCallback != null) {
                    showCallback.run();
                    showCallback = null;
                }
                loadPage();
            }
        });
    }

    /**
     * Keeps the reading position across a reflow: a bookmark is taken for the current page before
     * layout, and findBookmark maps it to the page index in the new layout, where the page count
     * may differ.
     */
    protected void relayoutDocument() {
        worker.add(new Worker.Task() {
            public void work() {
                try {
                    long mark = doc.makeBookmark(currentPage);

                    doc.layout(layoutW, layoutH, layoutEm);

                    pageCount = doc.countPages();

                    currentPage = doc.findBookmark(mark);
                } catch (Throwable x) {
                    pageCount = 1;
                    currentPage = 0;
                    throw x;
                }
            }

            public void run() {
                loadPage();
            }
        });
    }

    /**
     * The page and zoom are copied into finals when the task is queued, so later changes to the
     * fields do not affect this render.
     */
    protected void loadPage() {
        final int pageNumber = currentPage;
        final float zoom = pageZoom;
        stopSearch = true;
        worker.add(new Worker.Task() {
            public Bitmap bitmap;
            public Quad[] hits;
            public Link[] links;

            public void work() {
                try {
                    Page page = doc.loadPage(pageNumber);

                    Matrix ctm;
                    // fitPage scales the whole page into the canvas; otherwise the page fills the
                    // canvas width.
                    if (fitPage)
                        ctm = AndroidDrawDevice.fitPage(page, canvasW, canvasH);
                    else
                        ctm = AndroidDrawDevice.fitPageWidth(page, canvasW);

                    links = page.getLinks();
                    // Links and search hits are transformed before the zoom is applied, so they
                    // are in unzoomed view coordinates, and the zoom is passed to the page view
                    // separately.
                    if (links != null) {
                        for (Link link : links)
                            link.bounds.transform(ctm);
                    }

                    if (searchNeedle != null) {
                        hits = page.search(searchNeedle);
                        if (hits != null) {
                            for (Quad hit : hits)
                                hit.transform(ctm);
                        }
                    }

                    // Example: a zoom of 2 doubles the scale of the bitmap only.
                    if (zoom != 1)
                        ctm.scale(zoom);

                    bitmap = AndroidDrawDevice.drawPage(page, ctm);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void run() {
                if (bitmap != null) {
                    pageView.setBitmap(bitmap, zoom, wentBack, links, hits);
                } else {
                    pageView.setError();
                }
                wentBack = false;
            }
        });
    }

    /**
     * Does nothing on the first page; otherwise it marks the move as backward so the page view
     * receives wentBack with the new bitmap.
     */
    public void goBackward() {
        if (currentPage > 0) {
            wentBack = true;
            --currentPage;
            loadPage();
        }
    }

    /**
     * Example: with pageCount 10, nothing happens on page 9.
     */
    public void goForward() {
        if (currentPage < pageCount - 1) {
            ++currentPage;
            loadPage();
        }
    }

    /**
     * Ignores out-of-range pages and the current page, so history only gets real jumps.
     */
    public void gotoPage(int p) {
        if (p >= 0 && p < pageCount) {
            if (p != currentPage) {
                history.push(currentPage);
                currentPage = p;
                loadPage();
            }
        }
    }

    /**
     * Opens a link target in another activity; a failure to start one is printed and ignored.
     */
    public void gotoURI(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Only hides the view; the document and worker stay as they are.
     */
    public void jsmethod_hideView(UZModuleContext context){
        if (mMupdfView != null) {
            mMupdfView.setVisibility(View.GONE);
        }
    }

    public void jsmethod_showView(UZModuleContext context) {
        if (mMupdfView != null) {
            mMupdfView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the embedded view and stops its worker; a later openView creates a new worker in
     * init.
     */
    public void jsmethod_closeView(UZModuleContext context) {
        if (mMupdfView != null) {
            removeViewFromCurWindow(mMupdfView);
            mMupdfView = null;
            worker.stop();
        }
    }

    /**
     * Replaces any earlier PDFView with a new one placed by the optional rect, where x and y
     * default to 0 and w and h to "auto". An empty fixedOn inserts the view without fixing it, and
     * here fixed defaults to false. The PDF is then loaded with loadPdf.
     */
    public void jsmethod_openPdfView(UZModuleContext context) {
        if (pdfView != null) {
            removeViewFromCurWindow(pdfView);
        }
        pdfView = new PDFView(context(), null);
        int w = UZUtility.parseCssPixel("auto");
        int h = UZUtility.parseCssPixel("auto");
        int x = 0;
        int y = 0;


        JSONObject rectObj = context.optJSONObject("rect");
        if (rectObj != null) {
            x = rectObj.optInt("x", 0);
            y = rectObj.optInt("y", 0);
            w = UZUtility.parseCssPixel(rectObj.optString("w", "auto"));
            h = UZUtility.parseCssPixel(rectObj.optString("h", "auto"));
        }
        RelativeLayout.LayoutParams uiParams = new RelativeLayout.LayoutParams(w,h);
        uiParams.leftMargin = x;
        uiParams.topMargin = y;

        String fixedOn = context.optString("fixedOn");
        boolean fixed = context.optBoolean("fixed");
        if (fixedOn == null || TextUtils.equals("",fixedOn)) {
            insertViewToCurWindow(pdfView, uiParams);
        } else {
            insertViewToCurWindow(pdfView, uiParams, fixedOn, fixed);
        }

        loadPdf(context);
    }

    /**
     * Does nothing without a PDFView; the zoom defaults to 1 and the center to (0, 0).
     */
    public void jsmethod_zoomCenteredTo(UZModuleContext context) {
        if (pdfView != null) {
            double zoom = context.optDouble("zoom", 1);
            JSONObject centerObj = context.optJSONObject("center");
            int x = 0;
            int y = 0;
            if (centerObj != null) {
                x = centerObj.optInt("x");
                y = centerObj.optInt("y");
            }
            pdfView.zoomCenteredTo((float)zoom, new PointF(x,y));
        }
    }

    public void jsmethod_closePdfView(UZModuleContext context) {
        if (pdfView != null) {
            removeViewFromCurWindow(pdfView);
            pdfView = null;
        }
    }

    public void jsmethod_clearCache(UZModuleContext context) {
        clearCache();
    }

    /**
     * Sends openView's "show" callback with path once the document's page count is known.
     */
    protected void showWhenLoaded(final UZModuleContext uzContext, final String path) {
        showCallback = new Runnable() {
            @Override
            public void run() {
                callback(uzContext, path, pageCount);
            }
        };
    }

    /**
     * Sends the "show" event with the cache path and page count.
     */
    public void callback(UZModuleContext uzContext, String path, int totalPage) {
        JSONObject callbackJson = new JSONObject();
        try {
            callbackJson.put("eventType", "show");
            callbackJson.put("pdfCachePath", path);
            callbackJson.put("totalPage", totalPage);
            uzContext.success(callbackJson, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //md5为MessageDigest算法实现
    public static String md5(String data) {
        // Null or empty input returns null instead of a digest.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        byte[] byteData =null;
        try {
            byteData = md.digest(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder result = new StringBuilder(byteData.length * 2);
        for (byte b : byteData) {

            Log.i("xDebug==>", "b: "+b);

            // Masking turns the signed byte into 0..255, and values below 16 get a leading zero,
            // so the 16-byte digest becomes 32 lowercase hex characters. Example: byte -1 becomes
            // 255, written "ff", and byte 10 is written "0a".
            int v = b & 0xFF;
            if(v<16)result.append("0");
            result.append(Integer.toHexString(v));
        }

        return result.toString();
    }
    //md5为MessageDigest算法实现
    public static String md51(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        byte[] byteData =null;
        try {
            byteData = md.digest(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder result = new StringBuilder(byteData.length * 2);
        for (byte b : byteData) {

            Log.i("xDebug", "b: "+b);

            if((b & 0xFF)<16)result.append("0");
            result.append(Integer.toHexString(b & 0xFF));

        }

        return result.toString();
    }

    /**
     * @param file 需要阅读的pdf文件
     * @param config 关闭按钮的基本参数配置文件
     */
    public void viewPDFFile(File file, BtnConfig config) {
        // Starts the MuPDF activity on the file and passes the button config under BACK_BTN_TAG.
        Uri uri = Uri.fromFile(file);
        Intent mupdf = new Intent(context(), MuPDFActivity.class);
        mupdf.setAction(Intent.ACTION_VIEW);
        mupdf.setData(uri);
        mupdf.putExtra(BACK_BTN_TAG, config);
        startActivity(mupdf);
    }

    /**
     * Deletes every entry of the external cache directory, including downloaded PDFs and copied
     * assets, so the next open downloads or copies them again; File.delete does not remove a
     * directory that still has files in it.
     */
    public void clearCache() {
        String path = context().getExternalCacheDir().getAbsolutePath();
        File file = new File(path);
        int length = file.listFiles().length;
        File[] files = file.listFiles();
        for (int i = 0; i < length; i++) {
            files[i].delete();
        }
    }

    /**
     * Downloads a URL into the cache directory, showing a progress dialog meanwhile. It then
     * either launches the document activity or, when isOpenView is set, embeds the file through
     * showWhenLoaded and init.
     */
    public class DownLoadAsyncTask extends AsyncTask<String, Integer, String> {
        private String cacheDir;
        private boolean isOpenView;
        private ProgressDialog mDialog;
        private UZModuleContext uzContext;

        /**
         * 初始化
         *
         * @param cacheDir 缓存目录
         */
        public DownLoadAsyncTask(String cacheDir, boolean isOpenView, UZModuleContext uzContext) {
            this.cacheDir = cacheDir;
            this.isOpenView = isOpenView;
            this.uzContext = uzContext;
        }

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(context(), "", "加载中 ...");
        }

        @Override
        protected void onPostExecute(String result) {
            if (mDialog != null) {
                mDialog.cancel();
            }

            // A null or empty result, from a bad URL or an I/O error, sends a "loadFail" event.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(context(), "加载失败", Toast.LENGTH_LONG).show();
                JSONObject callbackJson = new JSONObject();
                try {
                    callbackJson.put("eventType", "loadFail");
                    uzContext.success(callbackJson, false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }

            File file = new File(result);
            // Opens the file only if it exists after the download or was found in the cache.
            if (file.exists() && !isOpenView) {
                viewPdf(file);
            } else if (file.exists() && isOpenView) {

                showWhenLoaded(uzContext, file.getAbsolutePath());
                init(Uri.fromFile(file));
            } else {
                Toast.makeText(context(), "文件不存在", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            if (params != null && !TextUtils.isEmpty(params[0])) {
                String path = params[0];
                // The same URL always maps to the same file name, so a later request is served
                // from the cache without a network call.
                File file = new File(cacheDir, md5(params[0]) + ".pdf");

                if (file.exists()) {
                    return file.getAbsolutePath();
                }
                try {
                    URL url = new URL(path);
                    InputStream inputStream = url.openConnection()
                            .getInputStream();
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

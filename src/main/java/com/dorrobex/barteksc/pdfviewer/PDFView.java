/*
 * Displays one PDF page inside a custom view, rendered through PdfiumCore. A Configurator collects
 * the source, fit policy, spacing, start page and listeners. Its load() resets the view and opens
 * the document on a new thread, downloading a remote file first when needed, then posts the
 * document or the error back through mainHandler. On the main thread loaded() stores the document
 * and jumps to the start page. From then on, onDraw lays the page out with pageRect and draws a
 * cached bitmap of it, and zoomCenteredTo moves zoom and the offsets together.
 */
package com.dorrobex.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.dorrobex.barteksc.pdfviewer.listener.OnDrawListener;
import com.dorrobex.barteksc.pdfviewer.listener.OnErrorListener;
import com.dorrobex.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.dorrobex.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.dorrobex.barteksc.pdfviewer.source.DocumentSource;
import com.dorrobex.barteksc.pdfviewer.source.FileSource;
import com.dorrobex.barteksc.pdfviewer.util.FitPolicy;
import com.dorrobex.pdfReader.FileUtils;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Shows one page of a PDF at a time, fitted to the view, and zoomed by zoomCenteredTo.
 * 文档在后台线程打开，完成后在主线程回调。
 */
public class PDFView extends View {

    private static final String TAG = PDFView.class.getSimpleName();

    private final PdfiumCore pdfiumCore;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Null until a load completes; the shown code reads it only when pageCount is above zero.
     */
    private PdfDocument pdfDocument;
    /**
     * Zero before any load and while one is running; pageRect, onDraw and jumpTo all treat zero as
     * nothing to show.
     */
    private int pageCount;
    private int currentPage;
    private float zoom = 1f;
    /** Shift of the page from where it fits, in view pixels, after zooming about a point. */
    private float offsetX, offsetY;
    private Configurator config;
    /**
     * Render cache of the page at its fitted size; onDraw reuses it while bitmapPage and its size
     * still match, and recycles it before making a new one.
     */
    private Bitmap pageBitmap;
    /**
     * -1 marks the cache as stale, so the next onDraw renders afresh; load sets it back to -1.
     */
    private int bitmapPage = -1;
    /** Counts loads, so that a document opened for an earlier load is dropped. */
    private int loadId;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfiumCore = new PdfiumCore(context);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    /**
     * Opens a local path at once; a URL (isLocal false) is first downloaded into the external
     * storage folder "pdf" as fileName, unless an earlier download of it is there.
     */
    public void fileFromLocalStorage(OnPageChangeListener onPageChangeListener, OnLoadCompleteListener onLoadCompleteListener,
                                     OnDrawListener onDrawListener, String path, String fileName, boolean isLocal) {
        // The remote case names the stored file only by fileName, and load skips the download when
        // that file already exists.
        File file = isLocal ? new File(path) : new File(Environment.getExternalStorageDirectory() + "/pdf", fileName);
        // Passing path as the url only in the remote case is what tells load whether to download.
        new Configurator(file, isLocal ? null : path).onPageChange(onPageChangeListener).onLoad(onLoadCompleteListener)
                .onDraw(onDrawListener).load();
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows page (from 0, kept within the document) and reports it to the OnPageChangeListener. */
    public void jumpTo(int page) {
        // Pages exist only after a load has set config, so config is never null when the listener
        // is reached below.
        if (pageCount == 0) {
            return;
        }
        // Clamps out-of-range pages: with 5 pages, 9 becomes 4 and -2 becomes 0.
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        invalidate();
        if (config.onPageChangeListener != null) {
            config.onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public float getZoom() {
        return zoom;
    }

    /** Zooms to zoom (1 is the fitted page), keeping the point of the page at pivot in its place. */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        // The pivot is located in the layout from before the zoom changes, and the offsets are
        // then corrected by how far that page point moved.
        RectF before = pageRect();
        this.zoom = zoom;
        // With no document shown, only zoom is stored.
        if (before != null && before.width() > 0 && before.height() > 0) {
            float u = (pivot.x - before.left) / before.width();
            float v = (pivot.y - before.top) / before.height();
            RectF after = pageRect();
            // Example: a view 600 wide holds a page fitted 400 wide at left 100, so a pivot x of
            // 300 gives u 0.5. At zoom 2 the page is 800 wide and starts at 0, so the point lands
            // at 400. offsetX gains -100 and the point returns to 300.
            offsetX += pivot.x - (after.left + u * after.width());
            offsetY += pivot.y - (after.top + v * after.height());
        }
        invalidate();
    }

    /** Where the current page goes in the view, or null before a document is shown. */
    private RectF pageRect() {
        if (pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Page size in PDF points; scale turns points into view pixels.
        float pageW = pdfiumCore.getPageWidthPoint(pdfDocument, currentPage);
        float pageH = pdfiumCore.getPageHeightPoint(pdfDocument, currentPage);
        float space = config.spacingPx;
        float scaleW = (getWidth() - 2 * space) / pageW;
        float scaleH = (getHeight() - 2 * space) / pageH;
        // WIDTH fits the width and HEIGHT the height; any other policy takes the smaller scale so
        // the whole page fits. Example: a 600x800 page in a 1200x1200 view with no spacing gives
        // scaleW 2 and scaleH 1.5, so that case draws 900x1200.
        float scale = config.fitPolicy == FitPolicy.WIDTH ? scaleW
                : config.fitPolicy == FitPolicy.HEIGHT ? scaleH : Math.min(scaleW, scaleH);
        float w = pageW * scale * zoom;
        float h = pageH * scale * zoom;
        // centred; a page larger than the view starts at its top or left edge
        float left = w > getWidth() ? space : (getWidth() - w) / 2;
        float top = h > getHeight() ? space : (getHeight() - h) / 2;
        // The zoom offsets are added after centring, so they stay relative to the fitted position.
        return new RectF(left + offsetX, top + offsetY, left + offsetX + w, top + offsetY + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = pageRect();
        if (rect == null) {
            return;
        }
        OnDrawListener listener = config.onDrawListener;
        if (listener != null) {
            listener.onReaderStart();
        }
        // Dividing by zoom gives the fitted size, so the bitmap is rendered once per page and size
        // and drawBitmap stretches it when zoomed. The minimum of 1 keeps createBitmap from
        // getting a zero size.
        int bitmapW = Math.max(1, Math.round(rect.width() / zoom));
        int bitmapH = Math.max(1, Math.round(rect.height() / zoom));
        // A new bitmap is made when the page changes or when the view or spacing changes the
        // fitted size; a change of zoom alone keeps the old one.
        if (pageBitmap == null || bitmapPage != currentPage
                || pageBitmap.getWidth() != bitmapW || pageBitmap.getHeight() != bitmapH) {
            if (pageBitmap != null) {
                pageBitmap.recycle();
            }
            pageBitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfDocument, pageBitmap, currentPage, config.annotationRendering);
            bitmapPage = currentPage;
        }
        canvas.drawBitmap(pageBitmap, null, rect, pagePaint);
        if (listener != null) {
            canvas.save();
            // Translating first lets the listener draw in page coordinates, with the origin at the
            // page's top-left and the size given in view pixels; save and restore keep that shift
            // from reaching later drawing.
            canvas.translate(rect.left, rect.top);
            listener.onLayerDrawn(canvas, rect.width(), rect.height(), currentPage);
            canvas.restore();
            listener.onReaderEnd();
        }
    }

    private void load(final Configurator configurator) {
        // Each call gets a fresh id, and the posted results compare it with loadId, so only the
        // latest load is applied.
        final int id = ++loadId;
        config = configurator;
        // Everything is reset before the thread starts, so the view draws nothing until the new
        // document arrives.
        pdfDocument = null;
        pageCount = 0;
        currentPage = 0;
        zoom = 1f;
        offsetX = offsetY = 0;
        bitmapPage = -1;
        invalidate();
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs on the worker thread, so downloading and opening never block the
                    // main thread. Any Throwable from either, including a failed rename in
                    // download, goes to the error path.
                    if (configurator.url != null && !configurator.file.exists()) {
                        download(configurator.url, configurator.file);
                    }
                    // The document is opened with no password.
                    final PdfDocument document = configurator.source.createDocument(context, pdfiumCore, null);
                    // The result is applied on the main thread, where all the view state is read.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id == loadId) {
                                loaded(document);
                            }
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id != loadId) {
                                return;
                            }
                            // Without an error listener the failure is only logged.
                            if (configurator.onErrorListener != null) {
                                configurator.onErrorListener.onError(t);
                            } else {
                                Log.e(TAG, "load failed", t);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread, and only for the current load.
     */
    private void loaded(PdfDocument document) {
        pdfDocument = document;
        pageCount = pdfiumCore.getPageCount(document);
        // Clamped as in jumpTo; for a document with no pages, currentPage stays 0 and jumpTo then
        // does nothing.
        currentPage = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        // loadComplete fires before the first onPageChanged that jumpTo sends.
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(pageCount);
        }
        jumpTo(currentPage);
    }

    /** Downloads into a side file first, so that a broken download is never taken for a done one. */
    private static void download(String url, File file) throws IOException {
        // The .part file sits in the same folder as the target, so the rename stays within one
        // folder.
        File part = new File(file.getPath() + ".part");
        FileUtils.copy(new URL(url).openStream(), part);
        if (!part.renameTo(file)) {
            throw new IOException("cannot move " + part + " to " + file);
        }
    }

    /** Settings of one load; load() opens the document with them. */
    public class Configurator {

        /**
         * source and file hold the same File; file is kept so load can check whether it exists
         * before downloading, and url is null for local documents.
         */
        private final DocumentSource source;
        private final File file;
        private final String url;
        private int defaultPage;
        private boolean annotationRendering;
        private int spacingPx;
        /**
         * Defaults to fitting the width.
         */
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnDrawListener onDrawListener;

        private Configurator(File file, String url) {
            this.source = new FileSource(file);
            this.file = file;
            this.url = url;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** Space around the page, in dp. */
        public Configurator spacing(int spacing) {
            // Converted to pixels once, with the density at the time spacing is called: 8 dp at
            // density 2 becomes 16 px.
            this.spacingPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                    getResources().getDisplayMetrics()));
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy fitPolicy) {
            this.fitPolicy = fitPolicy;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.onDrawListener = onDrawListener;
            return this;
        }

        public void load() {
            // Starts the load on the enclosing view; a later load() from any Configurator of this
            // view supersedes it.
            PDFView.this.load(this);
        }
    }
}

/*
 * Robolectric tests that drive PdfReader's jsmethod_ entry points the way the uzmap engine would,
 * each with a JSON argument built through Calls, then check the activities started, the callbacks,
 * the views added and the files left in the external cache. Fixtures are made on the fly: pdf
 * writes documents whose pages differ in height, so a drawn bitmap shows which page is on screen,
 * and serve starts a loopback HttpServer whose request counter shows whether a download happened.
 * Asynchronous work is awaited with waitFor, which idles the main looper between polls, and
 * tearDown stops any server a test started.
 */
package com.dorrobex.pdfReader;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.RelativeLayout;

import com.artifex.mupdf.MuPDFActivity;
import com.artifex.mupdf.mini.*;
import com.dorrobex.Calls;
import com.dorrobex.barteksc.pdfviewer.PDFView;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {

    private EntranceActivity activity;
    private PdfReader module;
    private final Calls calls = new Calls();
    /**
     * The activity's external cache directory, where copies and downloads are expected to land and
     * which clearCache is checked against.
     */
    private File cache;
    private HttpServer server;
    /**
     * Counts every request the server handles, found or not, so a test can prove that a second
     * open reused the cached file.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the module has a live
        // window to add views to and can start activities.
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new PdfReader(new UZWebView(activity));
        cache = activity.getExternalCacheDir();
    }

    @After
    public void tearDown() {
        // Only tests that called serve have a server; stop(0) ends it without waiting for open
        // exchanges, so its port is freed before the next test.
        if (server != null) {
            server.stop(0);
        }
    }

    /** A PDF of n pages; page i is 100 pt wide and 100 * i high, so its drawing tells it apart. */
    static File pdf(File file, int n) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= n; i++) {
                // Page i is 100 * i pt high, e.g. page 3 is 100 x 300 pt, which the view tests
                // read back from the height of the drawn bitmap.
                doc.addPage(new PDPage(new PDRectangle(100, 100 * i)));
            }
            doc.save(file);
        }
        return file;
    }

    /** Serves file at /a.pdf on 127.0.0.1; other paths are 404. */
    private String serve(File file) throws Exception {
        // Port 0 lets the system pick a free port, read back below for the base URL; the backlog
        // of 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.pdf");
            // Counted before the reply is built, so a 404 request also shows in the total.
            requests.incrementAndGet();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer that no body follows, which fits the empty 404
            // reply.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base URL ends in a slash, so callers append a.pdf or another file name.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 seconds), idling the main looper each round so
     * posted callbacks run; the final assertTrue fails the test when the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits until the activity has asked to start another one, then takes that intent off the
     * queue, so the next call waits for a newer start.
     */
    private Intent started() throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String event() throws Exception {
        return calls.last().getJSONObject("ret").getString("eventType");
    }

    @Test
    public void openLocalStartsDocumentActivityAndEmptyPathDoesNothing() throws Exception {
        // The empty path is sent first: since started returns the oldest queued intent and only
        // one result may arrive, an empty path must give neither an activity start nor a callback.
        module.jsmethod_open(calls.call(activity, "{\"path\":\"\"}"));
        File file = pdf(new File(cache, "doc.pdf"), 2);
        module.jsmethod_open(calls.call(activity, "{\"path\":\"" + file + "\"}"));
        Intent intent = started();
        assertEquals(DocumentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), intent.getData());
        waitFor(() -> !calls.results.isEmpty());
        assertEquals(1, calls.results.size());
        assertEquals("show", event());
    }

    @Test
    public void openAssetCopiesItIntoCacheUnderMd5OfItsPath() throws Exception {
        module.jsmethod_open(calls.call(activity, "{\"path\":\"widget://sample.pdf\"}"));
        // The expected copy carries a fixed hash name with no extension, unlike downloads, which
        // get .pdf appended.
        File copy = new File(cache, "47b2260165e7e9c358ddf3c37321d9f2");
        assertEquals(Uri.fromFile(copy), started().getData());
        // The cached copy must equal, byte for byte, the asset packaged under widget/.
        byte[] asset = activity.getAssets().open("widget/sample.pdf").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void openUrlDownloadsOnceIntoCacheAndReportsFailure() throws Exception {
        String base = serve(pdf(File.createTempFile("served", ".pdf"), 2));
        // A download is named by PdfReader.md5 of the full URL plus .pdf, so the same URL always
        // maps to the same cache file.
        File cached = new File(cache, PdfReader.md5(base + "a.pdf") + ".pdf");
        // Opening the same URL twice must start the viewer on the same file both times while the
        // server sees a single request.
        for (int i = 0; i < 2; i++) {
            module.jsmethod_open(calls.call(activity, "{\"path\":\"" + base + "a.pdf\"}"));
            assertEquals(Uri.fromFile(cached), started().getData());
        }
        assertEquals(1, requests.get());
        assertTrue(cached.length() > 0);

        // This path gets a 404, which must give a loadFail callback and a failure toast, and start
        // no activity.
        module.jsmethod_open(calls.call(activity, "{\"path\":\"" + base + "missing.pdf\"}"));
        waitFor(() -> !calls.results.isEmpty());
        assertEquals("loadFail", event());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** openView on a 3-page file at x 10, y 20, 300 x 400; waits for page 1 to be drawn. */
    private PageView openView() throws Exception {
        File file = pdf(new File(cache, "three.pdf"), 3);
        module.jsmethod_openView(calls.call(activity, "{\"path\":\"" + file
                + "\",\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":400}}"));
        waitFor(() -> activity.findViewById(R.id.page_view) != null);
        PageView view = activity.findViewById(R.id.page_view);
        waitFor(() -> shown(view) == 1);
        return view;
    }

    /** The page the view shows, from its bitmap's height. */
    private static int shown(PageView view) {
        // Height divided by 300 gives the page back, e.g. 600 px gives page 2; 0 when no bitmap is
        // set yet, so waitFor keeps polling.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() / 300 : 0;
    }

    /**
     * Down and up at one time and at y 10; x picks the side: 10 is at the left edge and 290 near
     * the right edge of the 300 px wide view.
     */
    private void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void openViewDrawsFirstPageTurnsPagesWithinBoundsHideShowClose() throws Exception {
        PageView view = openView();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The layout margins must equal rect's x and y and the size its w and h.
        assertEquals(Arrays.asList(10, 20, 300, 400),
                Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        assertEquals("show 3", event() + " " + calls.last().getJSONObject("ret").getInt("totalPage"));

        // A left tap on the first page must leave currentPage at 0, so paging never goes below the
        // first page.
        tap(view, 10);
        assertEquals(0, module.currentPage);
        // Three right taps: the first two draw pages 2 and 3, the third must leave page 3 drawn
        // because there is no page 4.
        for (int page : new int[] {2, 3, 3}) {
            tap(view, 290);
            waitFor(() -> shown(view) == page);
        }
        // currentPage counts from 0, so 2 is the third page.
        assertEquals(2, module.currentPage);
        tap(view, 10);
        waitFor(() -> shown(view) == 2);

        // hideView sets GONE, showView VISIBLE again, and closeView removes the view from its
        // parent.
        module.jsmethod_hideView(calls.call(activity, "{}"));
        assertEquals(View.GONE, view.getVisibility());
        module.jsmethod_showView(calls.call(activity, "{}"));
        assertEquals(View.VISIBLE, view.getVisibility());
        module.jsmethod_closeView(calls.call(activity, "{}"));
        assertNull(view.getParent());
    }

    @Test
    public void gotoPageKeepsHistoryOfRealChangesOnly() throws Exception {
        openView();
        // gotoPage takes an index from 0: 2 records 0; 2 again changes nothing and records
        // nothing; 3 and -1 lie outside 0..2 for three pages and are ignored; 0 records 2, giving
        // history [0, 2] and currentPage 0.
        module.gotoPage(2);
        module.gotoPage(2);
        module.gotoPage(3);
        module.gotoPage(-1);
        module.gotoPage(0);
        assertEquals(Arrays.asList(0, 2), module.history);
        assertEquals(0, module.currentPage);
    }

    @Test
    public void clearCacheEmptiesExternalCache() throws Exception {
        pdf(new File(cache, "one.pdf"), 1);
        new File(cache, "other").createNewFile();
        module.jsmethod_clearCache(calls.call(activity, "{}"));
        // Every file in the cache, PDF or not, must be gone.
        assertEquals(0, cache.listFiles().length);
    }

    @Test
    public void viewPDFFileStartsMuPDFActivityWithBackButton() throws Exception {
        File file = pdf(new File(cache, "doc.pdf"), 1);
        BtnConfig config = new BtnConfig(calls.call(activity, "{\"backBtn\":{\"title\":{\"text\":\"Back\"}}}"));
        module.viewPDFFile(file, config);
        Intent intent = started();
        assertEquals(MuPDFActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), intent.getData());
        // The BtnConfig travels as a serializable extra under BACK_BTN_TAG, its titleText taken
        // from backBtn.title.text.
        assertEquals("Back", ((BtnConfig) intent.getSerializableExtra(PdfReader.BACK_BTN_TAG)).titleText);
    }

    @Test
    public void openPdfViewReportsPagesThenZoomsAndCloses() throws Exception {
        File file = pdf(new File(cache, "twelve.pdf"), 12);
        module.jsmethod_openPdfView(calls.call(activity, "{\"path\":\"" + file + "\"}"));
        waitFor(() -> !calls.results.isEmpty());
        JSONObject ret = calls.last().getJSONObject("ret");
        // A local path is reported as pdfCachePath unchanged, along with the page count.
        assertEquals("show " + file + " 12", ret.get("eventType") + " " + ret.get("pdfCachePath") + " " + ret.get("totalPage"));
        module.jsmethod_zoomCenteredTo(calls.call(activity, "{\"zoom\":2.5,\"center\":{\"x\":10,\"y\":10}}"));
        // The zoom must be exactly the value asked for, centred on the given point.
        assertEquals(2.5f, module.pdfView.getZoom(), 0);
        // Held in a local so its parent can still be checked after closePdfView.
        PDFView view = module.pdfView;
        module.jsmethod_closePdfView(calls.call(activity, "{}"));
        assertNull(view.getParent());
    }

    @Test
    public void openPdfViewDownloadsUrlAndFailsOnNonPdf() throws Exception {
        String base = serve(pdf(File.createTempFile("served", ".pdf"), 12));
        module.jsmethod_openPdfView(calls.call(activity, "{\"path\":\"" + base + "a.pdf\"}"));
        waitFor(() -> !calls.results.isEmpty());
        JSONObject ret = calls.last().getJSONObject("ret");
        assertEquals(12, ret.getInt("totalPage"));
        // The download goes straight into the external cache, as the parent of pdfCachePath shows.
        assertEquals(cache, new File(ret.getString("pdfCachePath")).getParentFile());

        File text = new File(cache, "note.txt");
        Files.write(text.toPath(), "not a pdf".getBytes());
        module.jsmethod_openPdfView(calls.call(activity, "{\"path\":\"" + text + "\"}"));
        // The second open must fail with ok false and a non-empty err.msg.
        waitFor(() -> calls.results.size() == 2);
        assertFalse(calls.last().getBoolean("ok"));
        assertFalse(calls.last().getJSONObject("err").getString("msg").isEmpty());
    }
}

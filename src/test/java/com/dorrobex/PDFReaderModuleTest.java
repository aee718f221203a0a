/*
 * Drives the PDF reader module under Robolectric. Tests call its jsmethod_ entry points through
 * Calls, build the activity it starts from the recorded intent, and then work the reader's views
 * to check page labels, slider seeking, header toggling, download caching and the embedded view's
 * placement. PDFBox generates the PDFs on the fly with a chosen page count. Loading finishes
 * asynchronously, so await pumps the main looper until a condition holds. setUp gives each test a
 * fresh host activity and module, while calls and events collect callbacks and listener traces for
 * the whole test.
 */
package com.dorrobex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrobex.barteksc.pdfviewer.PDFView;
import com.dorrobex.barteksc.pdfviewer.listener.OnDrawListener;
import com.dorrobex.barteksc.pdfviewer.util.FitPolicy;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDFReaderModuleTest {

    private EntranceActivity activity;
    private PDFReaderModule module;
    private final Calls calls = new Calls();
    /**
     * The trace the drawing test's listeners append to, in order of arrival.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so its window exists before
        // the module is made.
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new PDFReaderModule(new UZWebView(activity));
    }

    /**
     * Each file is named after its page count, so 12 pages gives 12.pdf in dir, and a second call
     * with the same count overwrites it; PDPage's default size is US letter, which the draw test
     * relies on.
     */
    private static File pdf(File dir, int pages) throws Exception {
        File file = new File(dir, pages + ".pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                doc.addPage(new PDPage());
            }
            doc.save(file);
        }
        return file;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms, about five seconds, and idles the paused main looper
        // each round so posted work runs between checks.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Fails the test if the condition still does not hold when the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    /** Opens path, starts the reader, and waits for the page label. */
    private Activity open(String path) throws Exception {
        // The path is spliced into the JSON without escaping, so it must contain no quote or
        // backslash.
        module.jsmethod_open(calls.call(activity, "{\"path\":\"" + path + "\"}"));
        // The module only starts the reader through an intent, which Robolectric records; the test
        // builds the activity from that intent the way the system would.
        Activity reader = Robolectric.buildActivity(PDFReaderActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("show", calls.last().getJSONObject("ret").getString("eventType"));
        await(() -> label(reader).isShown());
        return reader;
    }

    private static TextView label(Activity reader) {
        return reader.findViewById(R.id.pageText);
    }

    /**
     * Robolectric performs no drag, so the test sets the progress and then calls the listener's
     * onStopTrackingTouch itself; it then reads the label that the listener updated.
     */
    private static String seek(Activity reader, int progress) {
        SeekBar slider = reader.findViewById(R.id.pageSlider);
        slider.setProgress(progress);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        return label(reader).getText().toString();
    }

    @Test
    public void openLocalShowsPagesSliderTapAndBack() throws Exception {
        // An empty path sends no callback at all.
        module.jsmethod_open(calls.call(activity, "{\"path\":\"\"}"));
        assertTrue(calls.results.isEmpty());

        Activity reader = open(pdf(activity.getCacheDir(), 12).getPath());
        assertEquals("1 / 12", label(reader).getText().toString());
        // On 12 pages, progress 37 of 100 lands on the fifth page and 100 lands on the last.
        assertEquals("5 / 12", seek(reader, 37));
        assertEquals("12 / 12", seek(reader, 100));
        ((PDFView) reader.findViewById(R.id.pdfView)).jumpTo(0);
        assertEquals("12 / 12", seek(reader, 100));

        View header = reader.findViewById(R.id.headerView);
        View footer = reader.findViewById(R.id.footerView);
        // One tap on the page hides both bars, and a second tap shows them again.
        reader.findViewById(R.id.pdfView).performClick();
        assertTrue(header.getVisibility() == View.GONE && footer.getVisibility() == View.GONE);
        reader.findViewById(R.id.pdfView).performClick();
        assertTrue(header.isShown() && footer.isShown());

        reader.findViewById(R.id.back).performClick();
        assertTrue(reader.isFinishing());

        // After onClean, building the reader again from its old intent must still run without
        // throwing.
        module.onClean();
        Robolectric.buildActivity(PDFReaderActivity.class, reader.getIntent()).setup();
    }

    @Test
    public void urlIsDownloadedOnceIntoPdfFolderUntilClearCache() throws Exception {
        // The server returns the bytes of a three-page file for any path.
        byte[] body = Files.readAllBytes(pdf(activity.getCacheDir(), 3).toPath());
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.pdf";
            // Downloads land in the pdf folder of external storage, in a file named by the md5 of
            // the URL.
            File folder = new File(Environment.getExternalStorageDirectory(), "pdf");
            assertEquals("1 / 3", label(open(url)).getText().toString());
            assertTrue(new File(folder, PDFReaderModule.md5(url)).isFile());
            // The second open of the same URL is served from that file, so the server counts only
            // one request.
            assertEquals("1 / 3", label(open(url)).getText().toString());
            assertEquals(1, requests.get());

            module.jsmethod_clearCache(calls.call(activity, "{}"));
            // clearCache empties the folder's contents, but the folder itself remains, because
            // list() returns non-null.
            assertEquals(0, folder.list().length);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void openViewAtRectThenHideShowClose() throws Exception {
        String path = pdf(activity.getCacheDir(), 2).getPath();
        // openView is called twice with the same rect; after closeView, the window must still hold
        // no children.
        for (int i = 0; i < 2; i++) {
            module.jsmethod_openView(calls.call(activity,
                    "{\"path\":\"" + path + "\",\"rect\":{\"x\":10,\"y\":20,\"w\":200,\"h\":150}}"));
        }
        assertEquals("show", calls.last().getJSONObject("ret").getString("eventType"));
        // The module adds its container to the current window, and the PDFView is found inside it.
        PDFView view = activity.getCurWindow().findViewById(R.id.pdfView);
        View container = activity.getCurWindow().getChildAt(0);
        await(() -> view.getPageCount() == 2);
        // The asserted numbers equal the rect's x, y and w: x and y become the container's left
        // and top, and w becomes the view's width.
        assertEquals("10,20,200", container.getLeft() + "," + container.getTop() + "," + view.getWidth());

        // hideView sets the container to GONE, showView makes the view shown again, and closeView
        // removes the container from the window.
        module.jsmethod_hideView(calls.call(activity, "{}"));
        assertEquals(View.GONE, container.getVisibility());
        module.jsmethod_showView(calls.call(activity, "{}"));
        assertTrue(view.isShown());
        module.jsmethod_closeView(calls.call(activity, "{}"));
        assertEquals(0, activity.getCurWindow().getChildCount());
    }

    /** A letter page (612 x 792 points) fitted to a 306 x 1000 view by width: 306 x 396. */
    @Test
    public void viewDrawsDefaultPageFittedBetweenReaderStartAndEnd() throws Exception {
        PDFView view = new PDFView(activity, null);
        // FitPolicy.WIDTH scales each page to the view's width: 612 points down to 306 is a half,
        // so the height of 792 becomes 396.
        view.fromFile(pdf(activity.getCacheDir(), 4)).defaultPage(2).pageFitPolicy(FitPolicy.WIDTH)
                .onPageChange((page, count) -> events.add("page " + page + "/" + count))
                .onDraw(new OnDrawListener() {
                    public void onLayerDrawn(Canvas canvas, float w, float h, int page) {
                        events.add("drawn " + w + "x" + h + " " + page);
                    }
                    public void onReaderStart() { events.add("start"); }
                    public void onReaderEnd() { events.add("end"); }
                })
                .onLoad(pages -> events.add("loaded " + pages)).load();
        // The page count is known only after the asynchronous load finishes.
        await(() -> view.getPageCount() == 4);
        // The view has no parent to measure it, so layout gives it its 306 x 1000 size before
        // draw.
        view.layout(0, 0, 306, 1000);
        view.draw(new Canvas(Bitmap.createBitmap(306, 1000, Bitmap.Config.ARGB_8888)));
        // The order fixes loading before the page change, and the layer draw between onReaderStart
        // and onReaderEnd.
        assertEquals("[loaded 4, page 2/4, start, drawn 306.0x396.0 2, end]", events.toString());
    }
}

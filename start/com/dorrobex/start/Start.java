/*
 * main hands the command-line steps to a JUnit run through a system property, since JUnitCore.run
 * takes only the class, and Run.run reads them back, builds the module by reflection and works
 * through the steps. After each step the emulated platform catches up in a fixed order: startTts
 * completes a new TextToSpeech, settle drains the main looper, and report prints what changed and
 * follows newly started activities. The fields top, topRequest and qqRequest carry that state from
 * step to step, so later taps, answers and results reach the right activity.
 */
package com.dorrobex.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrobex.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.dorrobex.barteksc.pdfviewer.PDFView;
import com.dorrobex.pdfReader.BtnConfig;
import com.dorrobex.pdfReader.PdfReader;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.json.JSONArray;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the uzmap engine's part under Robolectric. It builds a module in an
 * EntranceActivity, calls its jsmethod_ methods with the JSON given, and prints what comes back.
 *
 * <pre>
 * bash start.sh MODULE_CLASS STEP...
 *   METHOD JSON        calls jsmethod_METHOD with JSON
 *   tap ID             clicks the view with that id name on the screen on top
 *   type ID TEXT       types TEXT into the view with that id name
 *   qq-answer JSON     the QQ app answers the activity waiting for it with this response
 *   qq-error CODE MSG  the QQ app answers with an error
 *   qq-cancel          the QQ app answers with a cancel
 *   seek ID N          stops a drag of the slider with that id name at N
 *   view ID            prints where the view with that id name is in the content, its size, and if it shows
 *   ls DIR             lists the folder DIR of external storage
 *   pdf FILE N         writes a PDF of N pages; page i is 100 pt wide and 100 * i pt high
 *   touch ID X Y       taps the view with that id name at X, Y
 *   image ID           prints the size of the bitmap the image view with that id name shows
 *   pdfview            prints each PDFView on the screen: where, its size, page and zoom
 *   cache              lists the app's external cache folder
 *   viewPDFFile JSON   calls PdfReader.viewPDFFile(new File(path), new BtnConfig(JSON))
 *   tapitem ID N       clicks item N (from 0) of the view group with that id name
 *   url ID             prints the URL the WebView with that id name loads
 * </pre>
 */
public class Start {

    public static void main(String[] args) {
        // The steps go in as a JSON array, so arguments with spaces or quotes come through whole.
        System.setProperty("start.args", new JSONArray(java.util.Arrays.asList(args)).toString());
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        // Exits with 1 when the run failed, including an exception thrown by a step, after its
        // trace has been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        /**
         * The activity whose window is the screen for find, view and texts; starts as entrance,
         * moves to each activity started and goes back to entrance when that one finishes.
         */
        private Activity top;
        private EntranceActivity entrance;
        private Application app;
        /**
         * The last text printed as spoken, so each utterance is printed once.
         */
        private String spoken;
        /**
         * The TextToSpeech already given onInit, so each instance is initialised once.
         */
        private TextToSpeech ttsStarted;
        /**
         * The intent top was started with when it was started for a result; its result goes back
         * to entrance once top finishes.
         */
        private Intent topRequest;
        /**
         * The intent sent to the QQ app, which qq-answer, qq-error and qq-cancel answer.
         */
        private Intent qqRequest;
        /**
         * The last toast printed, compared by identity so each new toast is printed once.
         */
        private Toast toast;

        @Test
        public void run() throws Exception {
            JSONArray args = new JSONArray(System.getProperty("start.args"));
            app = RuntimeEnvironment.getApplication();
            entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
            top = entrance;
            // The first argument names the module class, which needs a public constructor taking a
            // UZWebView.
            Class<?> moduleClass = Class.forName(args.getString(0));
            Object module = moduleClass.getConstructor(UZWebView.class).newInstance(new UZWebView(entrance));
            for (int i = 1; i < args.length(); i++) {
                String step = args.getString(i);
                // Echoes the step with its first argument; the three steps that take none print
                // alone.
                System.out.println("> " + step + (i + 1 < args.length() && !step.matches("pdfview|cache|qq-cancel")
                        ? " " + args.getString(i + 1) : ""));
                if (step.equals("tap")) {
                    find(args.getString(++i)).performClick();
                } else if (step.equals("type")) {
                    ((EditText) find(args.getString(++i))).setText(args.getString(++i));
                } else if (step.equals("qq-answer")) {
                    qqAnswer(Activity.RESULT_OK, new Intent().putExtra("response", args.getString(++i)));
                } else if (step.equals("qq-error")) {
                    qqAnswer(Activity.RESULT_OK, new Intent().putExtra("error_code", args.getInt(++i))
                            .putExtra("error_msg", args.getString(++i)));
                } else if (step.equals("qq-cancel")) {
                    qqAnswer(Activity.RESULT_CANCELED, null);
                } else if (step.equals("wx-uzwx")) {
                    // Sets UzWx's static state: miniToApp true gives a context whose callback
                    // prints its ret, and a missing access_token sets null.
                    JSONObject state = new JSONObject(args.getString(++i));
                    UzWx.miniToApp = !state.optBoolean("miniToApp") ? null : new UZModuleContext("{}", entrance,
                            (ok, ret, err, delete) -> System.out.println("miniToApp callback: " + ret));
                    UzWx.access_token = state.optString("access_token", null);
                } else if (step.equals("wx-req") || step.equals("wx-resp")) {
                    // Takes the SDK class name, then a JSON object of its field values.
                    wx(step.equals("wx-req"), args.getString(++i), new JSONObject(args.getString(++i)));
                } else if (step.equals("seek")) {
                    seek((SeekBar) find(args.getString(++i)), args.getInt(++i));
                } else if (step.equals("view")) {
                    view(args.getString(++i));
                } else if (step.equals("ls")) {
                    ls(args.getString(++i));
                } else if (step.equals("pdf")) {
                    makePdf(args.getString(++i), args.getInt(++i));
                } else if (step.equals("touch")) {
                    touch(find(args.getString(++i)), args.getInt(++i), args.getInt(++i));
                } else if (step.equals("image")) {
                    image((ImageView) find(args.getString(++i)));
                } else if (step.equals("pdfview")) {
                    if (!pdfViews(screen())) {
                        System.out.println("PDFView: none");
                    }
                } else if (step.equals("cache")) {
                    System.out.println("files in the external cache: " + java.util.Arrays.toString(app.getExternalCacheDir().list()));
                } else if (step.equals("viewPDFFile")) {
                    UZModuleContext context = new UZModuleContext(args.getString(++i), entrance, null);
                    ((PdfReader) module).viewPDFFile(new File(context.getString("path")), new BtnConfig(context));
                } else if (step.equals("tapitem")) {
                    ((ViewGroup) find(args.getString(++i))).getChildAt(args.getInt(++i)).performClick();
                } else if (step.equals("url")) {
                    System.out.println("WebView loads: " + shadowOf((android.webkit.WebView) find(args.getString(++i))).getLastLoadedUrl());
                } else {
                    // Any other word is a module method: the next argument is its JSON, or {} when
                    // the step is the last argument.
                    String json = ++i < args.length() ? args.getString(i) : "{}";
                    UZModuleContext context = new UZModuleContext(json, entrance, (ok, ret, err, delete) ->
                            System.out.println((ok ? "callback success: " : "callback error: ") + ret
                                    + (err != null ? " " + err : "")));
                    // The method must be public, named jsmethod_ plus the step and take one
                    // UZModuleContext.
                    moduleClass.getMethod("jsmethod_" + step, UZModuleContext.class).invoke(module, context);
                }
                // startTts comes before settle so work posted from onInit is drained too, and
                // report comes last so it prints the settled state.
                startTts();
                settle();
                report();
            }
        }

        /** The QQ app's part: its answer, an activity result, to the activity waiting for it. */
        private void qqAnswer(int resultCode, Intent data) {
            // Goes to the current top, matched by the stored request intent.
            shadowOf(top).receiveResult(qqRequest, resultCode, data);
        }

        /**
         * The WeChat app's part: it starts WXEntryActivity with a request or response of the SDK
         * (fields from the JSON; "extInfo" becomes the message's app-extend object) in the intent
         * form that the SDK's handleIntent checks: the WeChat token, the sender and its checksum.
         */
        private void wx(boolean req, String name, JSONObject fields) throws Exception {
            // Name$Req or Name$Resp is tried in modelmsg and in modelbiz; not finding it in one of
            // them is expected and ignored.
            Class<?> cls = null;
            for (String pkg : new String[] {"modelmsg", "modelbiz"}) {
                try {
                    cls = Class.forName("com.tencent.mm.opensdk." + pkg + "." + name + (req ? "$Req" : "$Resp"));
                } catch (ClassNotFoundException e) {
                    // in the other package
                }
            }
            Object message = cls.getConstructor().newInstance();
            for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // The cast means extInfo is only for ShowMessageFromWX requests.
                if (key.equals("extInfo")) {
                    WXAppExtendObject ext = new WXAppExtendObject();
                    ext.extInfo = fields.getString(key);
                    ((ShowMessageFromWX.Req) message).message = new WXMediaMessage(ext);
                } else {
                    // Other keys set the public field of the same name by reflection, so each JSON
                    // value must fit the field's type.
                    cls.getField(key).set(message, fields.get(key));
                }
            }
            Bundle bundle = new Bundle();
            // toBundle writes the message's fields into the extras handleIntent reads.
            if (req) {
                ((BaseReq) message).toBundle(bundle);
            } else {
                ((BaseResp) message).toBundle(bundle);
            }
            int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
            // Started from the Application context, which needs FLAG_ACTIVITY_NEW_TASK; report
            // then finds it among the started activities and builds WXEntryActivity from it.
            app.startActivity(new Intent(app, WXEntryActivity.class).putExtras(bundle)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra(ConstantsAPI.SDK_VERSION, version)
                    .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                    .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(null, version, "com.tencent.mm")));
        }

        /** Android's part for a new TextToSpeech: its engine, with English voices, has started. */
        private void startTts() {
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && tts != ttsStarted) {
                ttsStarted = tts;
                // UK and US are registered as available before onInit, so a language check made in
                // it finds English.
                ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.UK);
                ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
                // SUCCESS is passed as if the engine had started.
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
        }

        /** A drag of the slider that stops at progress. */
        private void seek(SeekBar seekBar, int progress) {
            System.out.println("  slider stops at " + progress);
            // Progress is set first so the listener reads the final value when the drag ends.
            seekBar.setProgress(progress);
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        }

        private void view(String idName) {
            View view = screen().findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
            int[] at = new int[2];
            int[] content = new int[2];
            // Positions are taken relative to android.R.id.content: a view at 10,80 in the window
            // under content at 0,70 prints 10,10.
            if (view != null) {
                view.getLocationInWindow(at);
                screen().findViewById(android.R.id.content).getLocationInWindow(content);
            }
            System.out.println("view " + idName + ": " + (view == null ? "none" : view.getClass().getSimpleName()
                    + " at " + (at[0] - content[0]) + "," + (at[1] - content[1]) + " size " + view.getWidth() + "x" + view.getHeight()
                    + (view.isShown() ? " shown" : " hidden")));
        }

        private void ls(String dir) {
            // list gives null for a missing folder, printed as none.
            String[] names = new File(android.os.Environment.getExternalStorageDirectory(), dir).list();
            System.out.println("files in " + dir + ": " + (names == null ? "none" : java.util.Arrays.toString(names)));
        }

        /** Writes a PDF of n pages made with pdfbox: page i is 100 pt wide and 100 * i pt high. */
        private void makePdf(String path, int n) throws Exception {
            try (PDDocument pdf = new PDDocument()) {
                for (int p = 1; p <= n; p++) {
                    pdf.addPage(new PDPage(new PDRectangle(100, 100 * p)));
                }
                pdf.save(new File(path));
            }
        }

        /** A tap at x, y in the view. */
        private void touch(View view, int x, int y) {
            long t = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // UP comes 50 ms after DOWN, well under the long-press timeout, so it reads as a tap.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }

        private void image(ImageView view) {
            Bitmap bitmap = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
            System.out.println("image shows " + (bitmap == null ? "nothing" : bitmap.getWidth() + "x" + bitmap.getHeight()));
        }

        /** Prints each PDFView on the screen: where, its size, page and zoom. */
        private boolean pdfViews(View view) {
            // Depth first over the view tree; found ORs in every child's result, so one PDFView
            // anywhere gives true.
            boolean found = false;
            if (view instanceof PDFView) {
                PDFView pdf = (PDFView) view;
                // The page is printed counting from 1, hence the + 1 on getCurrentPage.
                System.out.println("PDFView at " + view.getLeft() + "," + view.getTop() + " size " + view.getWidth() + "x" + view.getHeight()
                        + (view.isShown() ? " shown" : " hidden") + ", page " + (pdf.getCurrentPage() + 1) + " of " + pdf.getPageCount() + ", zoom " + pdf.getZoom());
                found = true;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                found |= pdfViews(((ViewGroup) view).getChildAt(i));
            }
            return found;
        }

        /** Runs the main looper until the module's background work has been quiet for a while. */
        private void settle() throws InterruptedException {
            // Returns once the main looper has had nothing queued for 1.5 s in a row, or after 20
            // s at most; each check that finds work resets the clock. E.g. work posted at 0.4 s
            // and 1.0 s makes it return at about 2.5 s.
            long quietSince = System.currentTimeMillis();
            long end = quietSince + 20000;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
                if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    quietSince = System.currentTimeMillis();
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }

        private void report() throws Exception {
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                // A plain startActivity also shows up in that queue, with a negative request code,
                // so only a code of 0 or more marks a start for a result.
                boolean forResult = shadowOf(entrance).getNextStartedActivityForResult().requestCode >= 0;
                System.out.println("activity started: " + started + " " + started.getExtras());
                // An explicit intent becomes the new top, built from that intent and settled, so
                // its own startup work finishes before the next intent is handled.
                if (started.getComponent() != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                    top = Robolectric.buildActivity(cls, started).setup().get();
                    topRequest = forResult ? started : null;
                    settle();
                } else if (String.valueOf(started.getAction()).startsWith("com.tencent.qq.")) {
                    qqRequest = started;
                    System.out.println("QQ app asked: " + started.getExtras());
                }
            }
            for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
                System.out.println("broadcast: " + broadcast + " " + broadcast.getExtras());
            }
            // Cleared once printed, so each broadcast is printed once.
            shadowOf(app).clearBroadcastIntents();
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && shadowOf(tts).getLastSpokenText() != null && !shadowOf(tts).getLastSpokenText().equals(spoken)) {
                spoken = shadowOf(tts).getLastSpokenText();
                System.out.println("TextToSpeech speaks: " + spoken);
            }
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<String> texts = new ArrayList<>();
            texts(screen(), texts);
            System.out.println("screen: " + texts);
        }

        private View screen() {
            // A showing dialog counts as the screen, ahead of any activity.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
            // A finished top is noticed here, so any call to screen, from find, view or report,
            // can move top back to entrance.
            if (top.isFinishing()) {
                System.out.println("activity finished: " + top.getClass().getName());
                Activity finished = top;
                top = entrance;
                if (topRequest != null) {
                    // Android's part: the result goes back to the activity that asked for it.
                    shadowOf(entrance).receiveResult(topRequest, shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                    topRequest = null;
                }
            }
            return top.getWindow().getDecorView();
        }

        private View find(String idName) {
            // An id name unknown in the app's package gives 0, which finds no view and so throws
            // below.
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            View view = screen().findViewById(id);
            if (view == null) {
                throw new IllegalArgumentException("no view with id " + idName + " on the screen");
            }
            return view;
        }

        private static void texts(View view, List<String> out) {
            // INVISIBLE and GONE views are skipped along with all their children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
    }
}

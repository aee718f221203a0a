package com.dorrobex.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Constructor;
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
 *   tapitem ID N       clicks item N (from 0) of the view group with that id name
 *   url ID             prints the URL the WebView with that id name loads
 * </pre>
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.args", new JSONArray(java.util.Arrays.asList(args)).toString());
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static class Run {

        private Activity top;
        private EntranceActivity entrance;
        private Application app;
        private String spoken;
        private TextToSpeech ttsStarted;

        @Test
        public void run() throws Exception {
            JSONArray args = new JSONArray(System.getProperty("start.args"));
            app = RuntimeEnvironment.getApplication();
            entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
            top = entrance;
            Class<?> moduleClass = Class.forName(args.getString(0));
            Constructor<?> constructor = moduleClass.getConstructor(UZWebView.class);
            Object module = constructor.newInstance(new UZWebView(entrance));
            for (int i = 1; i < args.length(); i++) {
                String step = args.getString(i);
                System.out.println("> " + step + (i + 1 < args.length() && !step.equals("tap") && !step.equals("type")
                        ? " " + args.getString(i + 1) : ""));
                if (step.equals("tap")) {
                    find(args.getString(++i)).performClick();
                } else if (step.equals("type")) {
                    View view = find(args.getString(++i));
                    ((EditText) view).setText(args.getString(++i));
                } else if (step.equals("tapitem")) {
                    View item = ((ViewGroup) find(args.getString(++i))).getChildAt(Integer.parseInt(args.getString(++i)));
                    item.performClick();
                } else if (step.equals("url")) {
                    System.out.println("WebView loads: " + shadowOf((android.webkit.WebView) find(args.getString(++i))).getLastLoadedUrl());
                } else {
                    String json = ++i < args.length() ? args.getString(i) : "{}";
                    UZModuleContext context = new UZModuleContext(json, entrance, (ok, ret, err, delete) ->
                            System.out.println((ok ? "callback success: " : "callback error: ") + ret
                                    + (err != null ? " " + err : "")));
                    moduleClass.getMethod("jsmethod_" + step, UZModuleContext.class).invoke(module, context);
                }
                startTts();
                settle();
                report();
            }
        }

        /** Android's part for a new TextToSpeech: its engine, with English voices, has started. */
        private void startTts() {
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && tts != ttsStarted) {
                ttsStarted = tts;
                ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.UK);
                ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
        }

        /** Runs the main looper until the module's background work has been quiet for a while. */
        private void settle() throws InterruptedException {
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
                System.out.println("activity started: " + started);
                if (started.getComponent() != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                    top = Robolectric.buildActivity(cls, started).setup().get();
                    settle();
                }
            }
            for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
                System.out.println("broadcast: " + broadcast + " " + broadcast.getExtras());
            }
            shadowOf(app).clearBroadcastIntents();
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && shadowOf(tts).getLastSpokenText() != null && !shadowOf(tts).getLastSpokenText().equals(spoken)) {
                spoken = shadowOf(tts).getLastSpokenText();
                System.out.println("TextToSpeech speaks: " + spoken);
            }
            List<String> texts = new ArrayList<>();
            texts(screen(), texts);
            System.out.println("screen: " + texts);
        }

        private View screen() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
            if (top.isFinishing()) {
                System.out.println("activity finished: " + top.getClass().getName());
                top = entrance;
            }
            return top.getWindow().getDecorView();
        }

        private View find(String idName) {
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            View view = screen().findViewById(id);
            if (view == null) {
                throw new IllegalArgumentException("no view with id " + idName + " on the screen");
            }
            return view;
        }

        private static void texts(View view, List<String> out) {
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

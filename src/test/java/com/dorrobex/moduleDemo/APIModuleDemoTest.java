/*
 * Tests the text-to-speech methods. initTts creates the engine, and the test then plays the
 * engine's part by firing its init listener; after that, the module reports through its callback
 * whether the requested language was set. speakTts speaks the text given at init, and closeTts
 * shuts the engine down, so later speak calls do nothing.
 */
package com.dorrobex.moduleDemo;

import android.speech.tts.TextToSpeech;

import com.dorrobex.Calls;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class APIModuleDemoTest {

    private EntranceActivity activity;
    private APIModuleDemo module;
    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new APIModuleDemo(new UZWebView(activity));
    }

    /** Android's part: the TTS engine starts. */
    private TextToSpeech init(String json) throws Exception {
        // Robolectric never finishes initialization by itself, so the listener is called by hand
        // with SUCCESS.
        module.jsmethod_initTts(calls.call(activity, json));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void initSpeakAndClose() throws Exception {
        // Code 1 selects Locale.US, which must be registered as available before init.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeech tts = init("{\"language\":1,\"str\":\"hello\",\"speechRate\":1.0}");
        assertTrue(calls.last().getJSONObject("ret").getBoolean("state"));
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());

        // speakTts ignores its own str, repeats the text from init, and flushes the queue.
        module.jsmethod_speakTts(calls.call(activity, "{\"str\":\"other\"}"));
        assertEquals("hello", shadowOf(tts).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(tts).getQueueMode());

        module.jsmethod_closeTts(calls.call(activity, "{}"));
        assertTrue(shadowOf(tts).isShutdown());
        // Clearing the shadow's last text shows that a speak call after close speaks nothing new.
        shadowOf(tts).clearLastSpokenText();
        module.jsmethod_speakTts(calls.call(activity, "{}"));
        assertNull(shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void missingLanguageReportsStateFalseAndUnknownCodeTrue() throws Exception {
        // Code 0 reports state false because its language is not available here, while code 7
        // reports true.
        init("{\"language\":0,\"str\":\"hi\"}");
        assertFalse(calls.last().getJSONObject("ret").getBoolean("state"));
        init("{\"language\":7,\"str\":\"hi\"}");
        assertTrue(calls.last().getJSONObject("ret").getBoolean("state"));
    }

    @Test
    public void failedInitSendsNothing() throws Exception {
        module.jsmethod_initTts(calls.call(activity, "{\"language\":1}"));
        // An init that ends in ERROR sends no callback at all.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertTrue(calls.results.isEmpty());
    }
}

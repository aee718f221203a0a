/*
 * Exposes Android's TextToSpeech to JavaScript: initTts saves language, text and rate and starts a
 * fresh engine, whose listener answers the saved callback with a JSON state flag once
 * initialisation ends. speakTts reads the saved text and closeTts shuts the engine down; both do
 * nothing while no engine exists.
 */
package com.dorrobex.moduleDemo;

import android.speech.tts.TextToSpeech;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class APIModuleDemo extends UZModule {

	private TtsListener listener;
	private TextToSpeech tts;

	private int language;
	private String text;
	private float speechRate;
	/**
	 * Kept so the asynchronous onInit can answer the initTts call that started the engine.
	 */
	private UZModuleContext callback;
	
	public APIModuleDemo(UZWebView webView) {
		super(webView);
	}

	// 初始化模块
	@UzJavascriptMethod
	public void jsmethod_initTts(UZModuleContext callback) {
		this.callback = callback;
		language = callback.optInt("language");
		text = callback.optString("str");
		speechRate = (float) callback.optDouble("speechRate");
		listener = new TtsListener();
		// An engine from an earlier initTts is shut down before it is replaced.
		if (tts != null) {
			tts.shutdown();
		}
		tts = new TextToSpeech(mContext, listener);
		tts.setSpeechRate(speechRate);
	}

	// 朗读
	public void jsmethod_speakTts(UZModuleContext callback) {
		if (tts != null) {
			// QUEUE_FLUSH drops anything still being spoken, so repeated calls restart the same
			// text.
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	// 关闭 tts
	public void jsmethod_closeTts(UZModuleContext callback) {
		if (tts != null) {
			tts.shutdown();
		}
		// Clearing the field makes later speakTts calls no-ops until initTts runs again.
		tts = null;
	}

	class TtsListener implements TextToSpeech.OnInitListener {

		@Override
		public void onInit(int status) {
			if (status == TextToSpeech.SUCCESS) {
				// Any language other than 0 or 1 leaves result at 0, which is neither failure
				// code, so state true is reported without setting a locale.
				int result = 0;
				if (language == 0) {
					result = tts.setLanguage(Locale.UK);
				} else if (language == 1) {
					result = tts.setLanguage(Locale.US);
				}
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					JSONObject ret = new JSONObject();
					try {
						ret.put("state", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.success(ret, true);
				} else {
					JSONObject ret = new JSONObject();
					try {
						ret.put("state", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback.success(ret, true);
				}
			}
		}
	}

}

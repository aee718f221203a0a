package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The input and inputbox dialogs' options in one flat map; a missing JSON object reads as an empty
 * one, so every key gets a value. A button whose title is empty is not shown.
 */
public class InputDialogSetting implements SettingBase {

	public static final String KEY_TAP_CLOSE = "tapClose";
	public static final String KEY_TEXTS_TITLE = "KEY_TEXTS_TITLE";
	public static final String KEY_TEXTS_PLACEHOLDER = "KEY_TEXTS_PLACEHOLDER";
	public static final String KEY_TEXTS_DEFAULT = "KEY_TEXTS_DEFAULT";
	public static final String KEY_TEXTS_LEFT_BTN_TITLE = "KEY_TEXTS_LEFT_BTN_TITLE";
	public static final String KEY_TEXTS_RIGHT_BTN_TITLE = "KEY_TEXTS_RIGHT_BTN_TITLE";
	public static final String KEY_STYLES_BG = "KEY_STYLES_BG";
	public static final String KEY_STYLES_CORNER = "KEY_STYLES_CORNER";
	public static final String KEY_STYLES_W = "KEY_STYLES_W";
	public static final String KEY_STYLES_TITLE_COLOR = "KEY_STYLES_TITLE_COLOR";
	public static final String KEY_STYLES_TITLE_SIZE = "KEY_STYLES_TITLE_SIZE";
	public static final String KEY_STYLES_INPUT_COLOR = "KEY_STYLES_INPUT_COLOR";
	public static final String KEY_STYLES_INPUT_SIZE = "KEY_STYLES_INPUT_SIZE";
	public static final String KEY_STYLES_LEFT_COLOR = "KEY_STYLES_LEFT_COLOR";
	public static final String KEY_STYLES_RIGHT_COLOR = "KEY_STYLES_RIGHT_COLOR";

	public UZModuleContext uzContext;
	private HashMap<String, Object> params = new HashMap<String, Object>();

	public InputDialogSetting(UZModuleContext moduleContext) {
		this.uzContext = moduleContext;
		this.params.put(KEY_TAP_CLOSE, uzContext.optBoolean("tapClose", false));

		JSONObject texts = uzContext.optJSONObject("texts");
		if (texts == null) texts = new JSONObject();
		this.params.put(KEY_TEXTS_TITLE, texts.optString("title"));
		this.params.put(KEY_TEXTS_PLACEHOLDER, texts.optString("placeholder"));
		this.params.put(KEY_TEXTS_DEFAULT, texts.optString("default"));
		this.params.put(KEY_TEXTS_LEFT_BTN_TITLE, texts.optString("leftBtnTitle"));
		this.params.put(KEY_TEXTS_RIGHT_BTN_TITLE, texts.optString("rightBtnTitle"));

		JSONObject styles = uzContext.optJSONObject("styles");
		if (styles == null) styles = new JSONObject();
		this.params.put(KEY_STYLES_BG, styles.optString("bg", "#fff"));
		this.params.put(KEY_STYLES_CORNER, UZUtility.dipToPix(styles.optInt("corner", 2)));
		this.params.put(KEY_STYLES_W, UZUtility.dipToPix(styles.optInt("w", 300)));

		JSONObject title = styles.optJSONObject("title");
		if (title == null) title = new JSONObject();
		this.params.put(KEY_STYLES_TITLE_COLOR, title.optString("color", "#000"));
		this.params.put(KEY_STYLES_TITLE_SIZE, title.optInt("size", 16));

		JSONObject input = styles.optJSONObject("input");
		if (input == null) input = new JSONObject();
		this.params.put(KEY_STYLES_INPUT_COLOR, input.optString("color", "#000"));
		this.params.put(KEY_STYLES_INPUT_SIZE, input.optInt("size", 14));

		JSONObject left = styles.optJSONObject("left");
		if (left == null) left = new JSONObject();
		this.params.put(KEY_STYLES_LEFT_COLOR, left.optString("color", "#007FFF"));
		JSONObject right = styles.optJSONObject("right");
		if (right == null) right = new JSONObject();
		this.params.put(KEY_STYLES_RIGHT_COLOR, right.optString("color", "#007FFF"));
	}

	@Override
	public HashMap<String, Object> getParams() {
		return params;
	}

	@Override
	public UZModuleContext getUZContext() {
		return uzContext;
	}
}

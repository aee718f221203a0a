package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The share dialog's options in one flat map; a missing JSON object or array reads as an empty
 * one, so every key gets a value. Items come in the order given, each with a text and an icon path.
 */
public class ShareDialogSetting implements SettingBase {

	public static final String KEY_TAP_CLOSE = "tapClose";
	public static final String KEY_TEXTS_TITLE = "KEY_TEXTS_TITLE";
	public static final String KEY_TEXTS_CANCEL = "KEY_TEXTS_CANCEL";
	public static final String KEY_ITEMS = "KEY_ITEMS";
	public static final String KEY_STYLES_BG = "KEY_STYLES_BG";
	public static final String KEY_STYLES_COLUMN = "KEY_STYLES_COLUMN";
	public static final String KEY_STYLES_TITLE_COLOR = "KEY_STYLES_TITLE_COLOR";
	public static final String KEY_STYLES_ITEM_COLOR = "KEY_STYLES_ITEM_COLOR";
	public static final String KEY_STYLES_ITEM_SIZE = "KEY_STYLES_ITEM_SIZE";
	public static final String KEY_STYLES_CANCEL_COLOR = "KEY_STYLES_CANCEL_COLOR";

	public UZModuleContext uzContext;
	private HashMap<String, Object> params = new HashMap<String, Object>();

	public ShareDialogSetting(UZModuleContext moduleContext) {
		this.uzContext = moduleContext;
		this.params.put(KEY_TAP_CLOSE, uzContext.optBoolean("tapClose", false));

		JSONObject texts = uzContext.optJSONObject("texts");
		if (texts == null) texts = new JSONObject();
		this.params.put(KEY_TEXTS_TITLE, texts.optString("title"));
		this.params.put(KEY_TEXTS_CANCEL, texts.optString("cancel"));

		this.params.put(KEY_ITEMS, DialogItem.list(uzContext.optJSONArray("items")));

		JSONObject styles = uzContext.optJSONObject("styles");
		if (styles == null) styles = new JSONObject();
		this.params.put(KEY_STYLES_BG, styles.optString("bg", "#fff"));
		this.params.put(KEY_STYLES_COLUMN, styles.optInt("column", 4));
		JSONObject title = styles.optJSONObject("title");
		if (title == null) title = new JSONObject();
		this.params.put(KEY_STYLES_TITLE_COLOR, title.optString("color", "#000"));
		JSONObject itemStyle = styles.optJSONObject("item");
		if (itemStyle == null) itemStyle = new JSONObject();
		this.params.put(KEY_STYLES_ITEM_COLOR, itemStyle.optString("color", "#333"));
		this.params.put(KEY_STYLES_ITEM_SIZE, itemStyle.optInt("size", 12));
		JSONObject cancel = styles.optJSONObject("cancel");
		if (cancel == null) cancel = new JSONObject();
		this.params.put(KEY_STYLES_CANCEL_COLOR, cancel.optString("color", "#000"));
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

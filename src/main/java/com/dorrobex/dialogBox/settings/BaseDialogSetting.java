/*
 * Gathers a dialog's options into one String-keyed map, which the dialog classes read back with
 * casts. The constructor stores tapClose and the background and keeps the texts and styles
 * objects. Subclass constructors then call putTitle, putBox, putButtons, putColor and putFont,
 * which depend on texts and styles that super has already set. Each put goes through an opt getter
 * with a default, so an absent option still yields a value of the type the dialog casts to: String
 * for texts and colours, Integer for sizes and pixel lengths, Boolean for tapClose.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The options of the alert, input, list, tips, scene, taskPlan, share, actionMenu and webView
 * dialogs in one flat map. A missing JSON object reads as an empty one, so every key a setting puts
 * gets a value, its default when not passed. Each has tapClose and the background.
 */
public abstract class BaseDialogSetting implements SettingBase {

	/**
	 * Unlike the other keys, this constant's value is not its own name; readers should always go
	 * through the constant.
	 */
	public static final String KEY_TAP_CLOSE = "tapClose";

	public static final String KEY_TEXTS_TITLE = "KEY_TEXTS_TITLE";
	public static final String KEY_TEXTS_CONTENT = "KEY_TEXTS_CONTENT";
	public static final String KEY_TEXTS_PLACEHOLDER = "KEY_TEXTS_PLACEHOLDER";
	public static final String KEY_TEXTS_CANCEL = "KEY_TEXTS_CANCEL";
	public static final String KEY_TEXTS_LEFT_BTN_TITLE = "KEY_TEXTS_LEFT_BTN_TITLE";
	public static final String KEY_TEXTS_RIGHT_BTN_TITLE = "KEY_TEXTS_RIGHT_BTN_TITLE";
	public static final String KEY_ITEMS = "KEY_ITEMS";

	public static final String KEY_STYLES_BG = "KEY_STYLES_BG";
	public static final String KEY_STYLES_CORNER = "KEY_STYLES_CORNER";
	public static final String KEY_STYLES_W = "KEY_STYLES_W";
	public static final String KEY_STYLES_H = "KEY_STYLES_H";
	public static final String KEY_STYLES_TITLE_COLOR = "KEY_STYLES_TITLE_COLOR";
	public static final String KEY_STYLES_TITLE_SIZE = "KEY_STYLES_TITLE_SIZE";
	public static final String KEY_STYLES_CONTENT_COLOR = "KEY_STYLES_CONTENT_COLOR";
	public static final String KEY_STYLES_CONTENT_SIZE = "KEY_STYLES_CONTENT_SIZE";
	public static final String KEY_STYLES_ITEM_COLOR = "KEY_STYLES_ITEM_COLOR";
	public static final String KEY_STYLES_ITEM_SIZE = "KEY_STYLES_ITEM_SIZE";
	public static final String KEY_STYLES_CANCEL_COLOR = "KEY_STYLES_CANCEL_COLOR";
	public static final String KEY_STYLES_LEFT_COLOR = "KEY_STYLES_LEFT_COLOR";
	public static final String KEY_STYLES_RIGHT_COLOR = "KEY_STYLES_RIGHT_COLOR";

	/**
	 * Set once in the constructor and returned by getUZContext; it is the context the dialog is
	 * built with.
	 */
	public UZModuleContext uzContext;
	/**
	 * Only this class and its subclass constructors fill the map. getParams hands out this same
	 * map, not a copy.
	 */
	protected final HashMap<String, Object> params = new HashMap<String, Object>();
	/** The call's texts and styles objects. */
	protected final JSONObject texts;
	protected final JSONObject styles;

	protected BaseDialogSetting(UZModuleContext moduleContext) {
		this.uzContext = moduleContext;
		// Defaults to false when the option is absent.
		this.params.put(KEY_TAP_CLOSE, uzContext.optBoolean("tapClose", false));
		// Running texts and styles through orEmpty makes every later optString or optInt on them
		// return its default instead of failing on null.
		this.texts = orEmpty(uzContext.optJSONObject("texts"));
		this.styles = orEmpty(uzContext.optJSONObject("styles"));
		// The background is the one style every dialog gets; it defaults to white (#fff).
		this.params.put(KEY_STYLES_BG, styles.optString("bg", "#fff"));
	}

	/** The object, or an empty one for a missing (null) one. */
	public static JSONObject orEmpty(JSONObject object) {
		return object == null ? new JSONObject() : object;
	}

	/** The box's corner and width in pixels, 2 and 300 dp when not passed. */
	protected void putBox() {
		// The defaults are given in dp and stored after dipToPix, so the map holds pixel values,
		// which the dialogs use as they are.
		this.params.put(KEY_STYLES_CORNER, UZUtility.dipToPix(styles.optInt("corner", 2)));
		this.params.put(KEY_STYLES_W, UZUtility.dipToPix(styles.optInt("w", 300)));
	}

	/** The title's text, and its colour and size, #000 and 16 when not passed. */
	protected void putTitle() {
		// optString without a default gives an empty string when the title is absent.
		this.params.put(KEY_TEXTS_TITLE, texts.optString("title"));
		putFont("title", KEY_STYLES_TITLE_COLOR, "#000", KEY_STYLES_TITLE_SIZE, 16);
	}

	/** The left and right buttons' titles, and their colours, #007FFF when not passed. */
	protected void putButtons() {
		// Absent titles become empty strings, and an empty title is the case in which a button is
		// not shown.
		this.params.put(KEY_TEXTS_LEFT_BTN_TITLE, texts.optString("leftBtnTitle"));
		this.params.put(KEY_TEXTS_RIGHT_BTN_TITLE, texts.optString("rightBtnTitle"));
		putColor("left", KEY_STYLES_LEFT_COLOR, "#007FFF");
		putColor("right", KEY_STYLES_RIGHT_COLOR, "#007FFF");
	}

	/** The colour of the style object under name in styles. */
	protected void putColor(String name, String colorKey, String color) {
		// A missing style object reads as empty, so the default colour is stored. For example,
		// styles {item:{size:18}} with default #333 stores #333 for the colour.
		this.params.put(colorKey, orEmpty(styles.optJSONObject(name)).optString("color", color));
	}

	/** The colour and size of the style object under name in styles. */
	protected void putFont(String name, String colorKey, String color, String sizeKey, int size) {
		putColor(name, colorKey, color);
		// The same style object is read again with orEmpty. optInt also accepts a numeric string
		// and falls back to size for anything else, so {size:18} stores 18 and a missing size
		// stores the default.
		this.params.put(sizeKey, orEmpty(styles.optJSONObject(name)).optInt("size", size));
	}

	@Override
	public HashMap<String, Object> getParams() {
		// This returns the live map, so a change made by a reader is seen by every other reader.
		return params;
	}

	@Override
	public UZModuleContext getUZContext() {
		return uzContext;
	}
}

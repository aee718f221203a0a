/*
 * Reads the texts and styles for a dialog that has a title, a main line, a sub line, an icon and
 * left and right elements, and stores them in a key-value map that callers fetch with getParams.
 * The constructor does all the work. It copies the texts object, then the styles object, whose
 * nested title, icon, main, sub, left and right objects each fill their own group of keys.
 * Lengths, corners and margins go through UZUtility.dipToPix, while colours, font sizes and
 * strings are stored as given. A group whose JSON object is absent leaves all of its keys out of
 * the map, so its defaults apply only when the object is present.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;

import org.json.JSONObject;

public class RaffleDialogSetting implements SettingBase {
	/**
	 * Filled once by the constructor and handed out as is by getParams, so any change made through
	 * that reference also changes this map.
	 */
	private HashMap<String, Object> mMaps = new HashMap<>();
	public UZModuleContext uzContext;

	/**
	 * The key strings mix lower and upper case. DIALOG_TAP_CLOSE and DIALOG_STYLES_CORNER have the
	 * same text as the matching keys in the other setting classes here, so lookups should go
	 * through these constants rather than through typed literals.
	 */
	public static final String DIALOG_TEXTS_TITLE = "dialog_texts_title";
	public static final String DIALOG_TEXTS_MAIN_TEXT = "dialog_texts_main_text";
	public static final String DIALOG_TEXTS_SUB_TEXT = "dialog_texts_sub_text";
	public static final String DIALOG_TEXTS_LEFT_TITLE = "dialog_texts_left_title";
	public static final String DIALOG_TEXTS_RIGHT_TITLE = "dialog_texts_right_title";
	public static final String DIALOG_STYLES_CORNER = "DIALOG_STYLES_CORNER";
	public static final String DIALOG_STYLES_MASK_BG = "DIALOG_STYLES_MASK_BG";
	public static final String DIALOG_STYLES_BG = "dialog_styles_bg";
	public static final String DIALOG_STYLES_W = "dialog_styles_w";
	public static final String DIALOG_STYLES_TITLE_COLOR = "dialog_styles_title_color";
	public static final String DIALOG_STYLES_TITLE_SIZE = "dialog_styles_title_size";
	public static final String DIALOG_STYLES_MAIN_COLOR = "dialog_styles_main_color";
	public static final String DIALOG_STYLES_SUB_COLOR = "dialog_styles_sub_color";
	public static final String DIALOG_STYLES_TITLE_MARGIN_TOP = "dialog_styles_title_marginT";
	public static final String DIALOG_STYLES_ICON_H = "dialog_styles_icon_h";
	public static final String DIALOG_STYLES_ICON_W = "dialog_styles_icon_w";
	public static final String DIALOG_STYLES_MAIN_SIZE = "dialog_styles_main_size";
	public static final String DIALOG_STYLES_SUB_SIZE = "dialog_styles_sub_size";
	public static final String DIALOG_STYLES_ICON_PATH = "dialog_styles_icon_path";
	public static final String DIALOG_STYLES_MAIN_MARGIN_TOP = "dialog_styles_main_margin_top";
	public static final String DIALOG_STYLES_SUB_MARGIN_TOP = "dialog_styles_sub_margin_top";
	public static final String DIALOG_STYLES_ICON_MARGIN_TOP = "dialog_styles_icon_margin_top";
	public static final String DIALOG_STYLES_LEFT_W = "dialog_styles_left_w";
	public static final String DIALOG_STYLES_LEFT_H = "dialog_styles_left_h";
	public static final String DIALOG_STYLES_RIGHT_W = "dialog_styles_right_w";
	public static final String DIALOG_STYLES_RIGHT_H = "dialog_styles_right_h";
	public static final String DIALOG_STYLES_LEFT_BG = "dialog_styles_left_bg";
	public static final String DIALOG_STYLES_RIGHT_BG = "dialog_styles_right_bg";
	public static final String DIALOG_STYLES_LEFT_COLOR = "dialog_styles_left_color";
	public static final String DIALOG_STYLES_RIGHT_COLOR = "dialog_styles_right_color";
	public static final String DIALOG_STYLES_RIGHT_CORNER = "dialog_styles_right_corner";
	public static final String DIALOG_STYLES_LEFT_CORNER = "dialog_styles_left_corner";
	public static final String DIALOG_STYLES_RIGHT_SIZE = "dialog_styles_right_size";
	public static final String DIALOG_STYLES_LEFT_SIZE = "dialog_styles_left_size";
	public static final String DIALOG_STYLES_LEFT_MARGIN_BOTTOM = "dialog_styles_left_margin_bottom";
	public static final String DIALOG_STYLES_RIGHT_MARGIN_BOTTOM = "dialog_styles_right_margin_bottom";
	public static final String DIALOG_STYLES_LEFT_MARGIN_LEFT = "dialog_styles_left_margin_left";
	public static final String DIALOG_STYLES_RIGHT_MARGIN_LEFT = "dialog_styles_right_margin_left";
	public static final String DIALOG_TAP_CLOSE = "DIALOG_TAP_CLOSE";

	public RaffleDialogSetting(UZModuleContext uzContext) {
		this.uzContext = uzContext;
		// tapClose is the only key that is always stored. Every other key depends on its parent
		// JSON object being present.
		mMaps.put(DIALOG_TAP_CLOSE, uzContext.optBoolean("tapClose", false));
		JSONObject textsObject = uzContext.optJSONObject("texts");
		if (textsObject != null) {
			// optString gives an empty string for any missing text, so all five text keys exist
			// whenever texts exists, even when some of them are empty.
			mMaps.put(DIALOG_TEXTS_TITLE, textsObject.optString("title"));
			mMaps.put(DIALOG_TEXTS_MAIN_TEXT,
					textsObject.optString("mainText"));
			mMaps.put(DIALOG_TEXTS_SUB_TEXT, textsObject.optString("subText"));
			mMaps.put(DIALOG_TEXTS_LEFT_TITLE,
					textsObject.optString("leftTitle"));
			mMaps.put(DIALOG_TEXTS_RIGHT_TITLE,
					textsObject.optString("rightTitle"));
		}
		JSONObject stylesObject = uzContext.optJSONObject("styles");
		if (stylesObject != null) {
			mMaps.put(DIALOG_STYLES_CORNER,
					UZUtility.dipToPix(stylesObject.optInt("corner", 2)));
			mMaps.put(DIALOG_STYLES_MASK_BG,
					stylesObject.optString("maskBg", "rgba(0,0,0,0.5)"));
			mMaps.put(DIALOG_STYLES_BG, stylesObject.optString("bg", "#FFF"));
			// Only the width of the whole dialog is read, defaulting to 300 before dipToPix. No
			// overall height key is taken.
			mMaps.put(DIALOG_STYLES_W,
					UZUtility.dipToPix(stylesObject.optInt("w", 300)));
			JSONObject styles_title_Object = stylesObject.optJSONObject("title");
			if (styles_title_Object != null) {
				mMaps.put(DIALOG_STYLES_TITLE_COLOR,
						styles_title_Object.optString("color", "#000"));
				mMaps.put(DIALOG_STYLES_TITLE_SIZE,
						styles_title_Object.optInt("size", 14));
				mMaps.put(DIALOG_STYLES_TITLE_MARGIN_TOP,
						UZUtility.dipToPix(styles_title_Object.optInt("marginT", 0)));
			}
			JSONObject styles_icon_Object = stylesObject.optJSONObject("icon");
			if (styles_icon_Object != null) {
				mMaps.put(DIALOG_STYLES_ICON_H,
						UZUtility.dipToPix(styles_icon_Object.optInt("h", 40)));
				mMaps.put(DIALOG_STYLES_ICON_W,
						UZUtility.dipToPix(styles_icon_Object.optInt("w", 40)));
				mMaps.put(
						DIALOG_STYLES_ICON_MARGIN_TOP,
						UZUtility.dipToPix(styles_icon_Object.optInt("marginT",
								20)));
				// iconPath is stored exactly as given, or as an empty string when it is absent.
				// Nothing here resolves or checks the path.
				mMaps.put(DIALOG_STYLES_ICON_PATH,
						styles_icon_Object.optString("iconPath"));
			}
			JSONObject styles_main_Object = stylesObject.optJSONObject("main");
			if (styles_main_Object != null) {
				mMaps.put(DIALOG_STYLES_MAIN_COLOR,
						styles_main_Object.optString("color", "#636363"));
				mMaps.put(DIALOG_STYLES_MAIN_MARGIN_TOP,
						UZUtility.dipToPix(styles_main_Object.optInt("marginT", 20)));
				mMaps.put(DIALOG_STYLES_MAIN_SIZE,
						styles_main_Object.optInt("size", 13));
			}
			JSONObject styles_sub_Object = stylesObject.optJSONObject("sub");
			if (styles_sub_Object != null) {
				mMaps.put(DIALOG_STYLES_SUB_MARGIN_TOP,
						UZUtility.dipToPix(styles_sub_Object.optInt("marginT", 8)));
				mMaps.put(DIALOG_STYLES_SUB_COLOR,
						styles_sub_Object.optString("color", "#999999"));
				mMaps.put(DIALOG_STYLES_SUB_SIZE,
						styles_sub_Object.optInt("size", 12));
			}
			JSONObject styles_left_Object = stylesObject.optJSONObject("left");
			// An empty left object still fills every left key from its defaults: bg #fff and color
			// #007FFF as strings; corner 2, h 35, w 90, marginB 7 and marginL 18 through dipToPix;
			// and size 12 unconverted.
			if (styles_left_Object != null) {
				mMaps.put(DIALOG_STYLES_LEFT_BG,
						styles_left_Object.optString("bg", "#fff"));
				mMaps.put(DIALOG_STYLES_LEFT_COLOR, styles_left_Object
						.optString("color", "#007FFF"));
				mMaps.put(
						DIALOG_STYLES_LEFT_CORNER,
						UZUtility.dipToPix(styles_left_Object.optInt("corner", 2)));
				mMaps.put(
						DIALOG_STYLES_LEFT_H,
						UZUtility.dipToPix(styles_left_Object.optInt("h", 35)));
				mMaps.put(DIALOG_STYLES_LEFT_W,
						UZUtility.dipToPix(styles_left_Object.optInt("w", 90)));
				mMaps.put(
						DIALOG_STYLES_LEFT_SIZE,
						styles_left_Object.optInt("size", 12));
				mMaps.put(DIALOG_STYLES_LEFT_MARGIN_BOTTOM,
						UZUtility.dipToPix(styles_left_Object.optInt("marginB", 7)));
				mMaps.put(DIALOG_STYLES_LEFT_MARGIN_LEFT,
						UZUtility.dipToPix(styles_left_Object.optInt("marginL", 18)));
			}
			// This block mirrors the left block key for key, with the same defaults. The two share
			// no code, so a new option for one side has to be added in both places.
			JSONObject styles_right_Object = stylesObject.optJSONObject("right");
			if (styles_right_Object != null) {
				mMaps.put(DIALOG_STYLES_RIGHT_BG, styles_right_Object.optString("bg", "#fff"));
				mMaps.put(DIALOG_STYLES_RIGHT_COLOR, styles_right_Object.optString("color",
								"#007FFF"));
				mMaps.put(
						DIALOG_STYLES_RIGHT_CORNER,
						UZUtility.dipToPix(styles_right_Object.optInt("corner", 2)));
				mMaps.put(
						DIALOG_STYLES_RIGHT_H,
						UZUtility.dipToPix(styles_right_Object.optInt("h", 35)));
				mMaps.put(DIALOG_STYLES_RIGHT_W, UZUtility.dipToPix(styles_right_Object.optInt("w",90)));
				mMaps.put(
						DIALOG_STYLES_RIGHT_SIZE,
						styles_right_Object.optInt("size", 12));
				mMaps.put(DIALOG_STYLES_RIGHT_MARGIN_BOTTOM,
						UZUtility.dipToPix(styles_right_Object.optInt("marginB", 7)));
				mMaps.put(DIALOG_STYLES_RIGHT_MARGIN_LEFT,UZUtility.dipToPix(styles_right_Object.optInt("marginL",18)));
			}
		}
	}

	@Override
	public HashMap<String, Object> getParams() {
		// Returns the live map itself rather than a copy.
		return mMaps;
	}

	@Override
	public UZModuleContext getUZContext() {
		return this.uzContext;
	}

}

/*
 * Reads the amount-input dialog's options from the module call context and flattens them into one
 * string-keyed map under the KEY_ constants. Every entry is put unconditionally with a default, so
 * readers never find one of these keys missing. The constructor does all the work once; getParams
 * then hands out that map and getUZContext the context it came from. The groups texts and styles,
 * and within styles title, input, dividingLine, left and right, are each read from an empty
 * JSONObject when absent, so their defaults apply. Lengths go through UZUtility.dipToPix, while
 * font sizes, colors and the line width are stored as given.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;

import org.json.JSONObject;

public class AmountDialogSetting implements SettingBase {

	/**
	 * The map key and the input field name are the same string here. The decimal flag below is
	 * read from the field decimal but stored under support_decimal.
	 */
	public static final String KEY_TAP_CLOSE = "tapClose";
	public static final String KEY_SUPPORT_DECIMAL = "support_decimal";
	
	/**
	 * Keys for the texts group. Each is filled with optString, so a missing text is stored as an
	 * empty string rather than null.
	 */
	public static final String KEY_TEXTS_TITLE = "KEY_TEXTS_TITLE";
	public static final String KEY_TEXTS_DEFAULT = "KEY_TEXTS_DEFAULT";
	public static final String KEY_TEXTS_LEFT_BTN_TITLE = "KEY_TEXTS_LEFT_BTN_TITLE";
	public static final String KEY_TEXTS_RIGHT_BTN_TITLE = "KEY_TEXTS_RIGHT_BTN_TITLE";
	
	/**
	 * Keys for the dialog frame, filled from the top level of styles.
	 */
	public static final String KEY_STYLES_BG = "KEY_STYLES_BG";
	public static final String KEY_STYLES_CORNER = "KEY_STYLES_CORNER";
	public static final String KEY_STYLES_W = "KEY_STYLES_W";
	public static final String KEY_STYLES_H = "KEY_STYLES_H";
	
	public static final String KEY_STYLES_TITLE_COLOR = "KEY_STYLES_TITLE_COLOR";
	public static final String KEY_STYLES_TITLE_MARGIN_TOP = "KEY_STYLES_TITLE_MARGIN_TOP";
	public static final String KEY_STYLES_TITLE_SIZE = "KEY_STYLES_TITLE_SIZE";
	
	public static final String KEY_STYLES_INPUT_COLOR = "KEY_STYLES_INPUT_COLOR";
	public static final String KEY_STYLES_INPUT_SIZE = "KEY_STYLES_INPUT_SIZE";
	public static final String KEY_STYLES_INPUT_MARGIN_TOP = "KEY_STYLES_INPUT_MARGIN_TOP";
	public static final String KEY_STYLES_INPUT_W = "KEY_STYLES_INPUT_W";
	public static final String KEY_STYLES_INPUT_H = "KEY_STYLES_INPUT_H";
	
	/**
	 * KEY_STYLES_LINE_WIDTH holds a Double from optDouble and is not passed through dipToPix,
	 * unlike the line's top margin.
	 */
	public static final String KEY_STYLES_LINE_MARGIN_TOP = "KEY_STYLES_LINE_MARGIN_TOP";
	public static final String KEY_STYLES_LINE_WIDTH = "KEY_STYLES_LINE_WIDTH";
	public static final String KEY_STYLES_LINE_COLOR = "KEY_STYLES_LINE_COLOR";
	
	/**
	 * The left and right button keys mirror each other. The only difference is the margin: marginL
	 * for the left button and marginR for the right.
	 */
	public static final String KEY_STYLES_LEFT_BG = "KEY_STYLES_LEFT_BG";
	public static final String KEY_STYLES_LEFT_COLOR = "KEY_STYLES_LEFT_COLOR";
	public static final String KEY_STYLES_LEFT_CORNER = "KEY_STYLES_LEFT_CORNER";
	public static final String KEY_STYLES_LEFT_H = "KEY_STYLES_LEFT_H";
	public static final String KEY_STYLES_LEFT_W = "KEY_STYLES_LEFT_W";
	public static final String KEY_STYLES_LEFT_MARGIN_LEFT = "KEY_STYLES_LEFT_MARGIN_lEFT";
	public static final String KEY_STYLES_LEFT_SIZE = "KEY_STYLES_LEFT_SIZE";
	
	public static final String KEY_STYLES_RIGHT_BG = "KEY_STYLES_RIGHT_BG";
	public static final String KEY_STYLES_RIGHT_COLOR = "KEY_STYLES_RIGHT_COLOR";
	public static final String KEY_STYLES_RIGHT_CORNER = "KEY_STYLES_RIGHT_CORNER";
	public static final String KEY_STYLES_RIGHT_H = "KEY_STYLES_RIGHT_H";
	public static final String KEY_STYLES_RIGHT_W = "KEY_STYLES_RIGHT_W";
	public static final String KEY_STYLES_RIGHT_MARGIN_RIGHT = "KEY_STYLES_RIGHT_MARGIN_RIGHT";
	public static final String KEY_STYLES_RIGHT_SIZE = "KEY_STYLES_RIGHT_SIZE";

    /**
     * The context the options were read from, kept so getUZContext can hand callers the same
     * module call.
     */
    public UZModuleContext uzContext;
    /**
     * Values are of mixed types (Boolean, String, Integer and one Double), so readers must cast
     * per key.
     */
    private HashMap<String, Object> params = new HashMap<String, Object>();


	/**
	 * Reads every option eagerly. No later method consults the context for option values again.
	 */
	public AmountDialogSetting(UZModuleContext moduleContext) {
        this.uzContext = moduleContext;

        this.params.put(KEY_TAP_CLOSE, uzContext.optBoolean(KEY_TAP_CLOSE));
        this.params.put(KEY_SUPPORT_DECIMAL, uzContext.optBoolean("decimal"));

        // Substituting an empty object keeps one code path for absent groups: each opt call on it
        // returns its default, so for example the title becomes an empty string.
        JSONObject texts = uzContext.optJSONObject("texts");
        if (texts == null) {
            texts = new JSONObject();
        }
        this.params.put(KEY_TEXTS_TITLE, texts.optString("title"));
        this.params.put(KEY_TEXTS_DEFAULT, texts.optString("default"));
        this.params.put(KEY_TEXTS_LEFT_BTN_TITLE, texts.optString("leftBtnTitle"));
        this.params.put(KEY_TEXTS_RIGHT_BTN_TITLE, texts.optString("rightBtnTitle"));

        JSONObject styles = uzContext.optJSONObject("styles");
        if (styles == null) {
            styles = new JSONObject();
        }
        // With styles absent, w and h fall back to 300 and 260 before conversion. corner has no
        // default and becomes dipToPix(0).
        this.params.put(KEY_STYLES_BG, styles.optString("bg","#fff"));
        this.params.put(KEY_STYLES_CORNER, UZUtility.dipToPix(styles.optInt("corner")));
        this.params.put(KEY_STYLES_W, UZUtility.dipToPix(styles.optInt("w",300)));
        this.params.put(KEY_STYLES_H, UZUtility.dipToPix(styles.optInt("h",260)));

        JSONObject title = styles.optJSONObject("title");
        if (title == null) {
            title = new JSONObject();
        }
        this.params.put(KEY_STYLES_TITLE_COLOR, title.optString("color","#000"));
        // Title size 14 is stored unconverted, while marginT (default 20) goes through dipToPix.
        this.params.put(KEY_STYLES_TITLE_MARGIN_TOP, UZUtility.dipToPix(title.optInt("marginT",20)));
        this.params.put(KEY_STYLES_TITLE_SIZE, title.optInt("size",14));

        JSONObject input = styles.optJSONObject("input");
        if (input == null) {
            input = new JSONObject();
        }
        this.params.put(KEY_STYLES_INPUT_COLOR, input.optString("color","#000"));
        this.params.put(KEY_STYLES_INPUT_SIZE, input.optInt("size",14));
        this.params.put(KEY_STYLES_INPUT_MARGIN_TOP, UZUtility.dipToPix(input.optInt("marginT",15)));
        this.params.put(KEY_STYLES_INPUT_W, UZUtility.dipToPix(input.optInt("w",150)));
        this.params.put(KEY_STYLES_INPUT_H, UZUtility.dipToPix(input.optInt("h",44)));

        JSONObject line = styles.optJSONObject("dividingLine");
        if (line == null) {
            line = new JSONObject();
        }
        this.params.put(KEY_STYLES_LINE_MARGIN_TOP, UZUtility.dipToPix(line.optInt("marginT",10)));
        // optDouble yields 0.5 when width is missing or not numeric.
        this.params.put(KEY_STYLES_LINE_WIDTH, line.optDouble("width",0.5));
        this.params.put(KEY_STYLES_LINE_COLOR, line.optString("color","#696969"));

        JSONObject left = styles.optJSONObject("left");
        if (left == null) {
            left = new JSONObject();
        }
        // Both button groups share defaults: bg #e0e, text color #007FFF, corner 1, width 135,
        // height 55, margin 10 and size 12.
        this.params.put(KEY_STYLES_LEFT_BG, left.optString("bg","#e0e"));
        this.params.put(KEY_STYLES_LEFT_COLOR, left.optString("color","#007FFF"));
        this.params.put(KEY_STYLES_LEFT_CORNER, UZUtility.dipToPix(left.optInt("corner",1)));
        this.params.put(KEY_STYLES_LEFT_H, UZUtility.dipToPix(left.optInt("h",55)));
        this.params.put(KEY_STYLES_LEFT_W, UZUtility.dipToPix(left.optInt("w",135)));
        this.params.put(KEY_STYLES_LEFT_MARGIN_LEFT, UZUtility.dipToPix(left.optInt("marginL",10)));
        this.params.put(KEY_STYLES_LEFT_SIZE, left.optInt("size",12));

        JSONObject right = styles.optJSONObject("right");
        if (right == null) {
            right = new JSONObject();
        }
        this.params.put(KEY_STYLES_RIGHT_BG, right.optString("bg","#e0e"));
        this.params.put(KEY_STYLES_RIGHT_COLOR, right.optString("color","#007FFF"));
        this.params.put(KEY_STYLES_RIGHT_CORNER, UZUtility.dipToPix(right.optInt("corner",1)));
        this.params.put(KEY_STYLES_RIGHT_H, UZUtility.dipToPix(right.optInt("h",55)));
        this.params.put(KEY_STYLES_RIGHT_W, UZUtility.dipToPix(right.optInt("w",135)));
        this.params.put(KEY_STYLES_RIGHT_MARGIN_RIGHT, UZUtility.dipToPix(right.optInt("marginR",10)));
        this.params.put(KEY_STYLES_RIGHT_SIZE, right.optInt("size",12));
    }

	/**
	 * Returns the live map, not a copy, so changes made by one caller are seen by every other
	 * holder of this setting.
	 */
	@Override
	public HashMap<String, Object> getParams() {
		return params;
	}

	@Override
	public UZModuleContext getUZContext() {
		return uzContext;
	}
}

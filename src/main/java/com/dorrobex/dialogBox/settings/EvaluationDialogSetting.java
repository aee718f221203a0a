/*
 * Reads the evaluation dialog's options from the module call context: frame, title and content
 * styles go into a string-keyed map, and per-button styles go into a list that the texts group
 * then labels. The constructor must read styles before texts, because button texts are written
 * into ButtonStyles objects that only the styles pass creates. The list is also stored in the map
 * under DIALOG_STYLE_BUTTONS, so getParams exposes both. Absent groups are skipped whole, leaving
 * their keys unset; only tapClose is always stored, defaulting to false.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationDialogSetting implements SettingBase {

	public static final String DIALOG_TAP_CLOSE = "DIALOG_TAP_CLOSE";

    /**
     * The key and the input field name share this spelling. The value is the content's horizontal
     * margin after dipToPix, default 10.
     */
    public static final String marginHorizental = "marginHorizental";

    public static final String DIALOG_TEXTS_TITLE = "dialog_texts_title";
    public static final String DIALOG_TEXTS_CONTENT = "dialog_texts_content";

    public static final String DIALOG_STYLES_CORNER = "DIALOG_STYLES_CORNER";
    public static final String DIALOG_STYLE_BG = "dialog_style_bg";
    public static final String DIALOG_STYLE_W = "dialog_style_w";
    public static final String DIALOG_STYLE_TITLE_MARGIN_TOP = "dialog_style_title_marginT";
    public static final String DIALOG_STYLE_TITLE_SIZE = "dialog_style_title_size";
    public static final String DIALOG_STYLE_TITLE_COLOR = "dialog_style_title_color";
    public static final String DIALOG_STYLE_TITLE_BOLD = "dialog_style_title_bold";
    public static final String DIALOG_STYLE_CONTENT_MARGIN_TOP = "dialog_style_content_marginT";
    public static final String DIALOG_STYLE_CONTENT_MARGIN_BOTTOM = "dialog_style_content_marginB";
    public static final String DIALOG_STYLE_CONTENT_COLOR = "dialog_style_content_color";
    public static final String DIALOG_STYLE_CONTENT_SIZE = "dialog_style_content_size";
    /**
     * Under this key the map holds the ArrayList of ButtonStyles, not a JSON value.
     */
    public static final String DIALOG_STYLE_BUTTONS = "dialog_style_buttons";

    public UZModuleContext mUZContext;
    private HashMap<String, Object> mMaps = new HashMap<String, Object>();
    /**
     * Filled by the styles pass and indexed by the texts pass. The same list object is placed in
     * mMaps, so text assignments made after the put still show through the map.
     */
    private ArrayList<ButtonStyles> btns = new ArrayList<ButtonStyles>();

	public EvaluationDialogSetting(UZModuleContext moduleContext) {
        this.mUZContext = moduleContext;
        this.mMaps.put(DIALOG_TAP_CLOSE, mUZContext.optBoolean("tapClose",false));
        JSONObject styles = mUZContext.optJSONObject("styles");

        if (styles != null) {
            // Defaults are corner 2 and width 300 (both through dipToPix) and bg #FFF. No height
            // is read for the frame.
            this.mMaps.put(DIALOG_STYLES_CORNER, UZUtility.dipToPix(styles.optInt("corner", 2)));
            this.mMaps.put(DIALOG_STYLE_BG, styles.optString("bg", "#FFF"));
            this.mMaps.put(DIALOG_STYLE_W, UZUtility.dipToPix(styles.optInt("w", 300)));
            JSONObject title = styles.optJSONObject("title");
            if (title != null) {
                this.mMaps.put(DIALOG_STYLE_TITLE_MARGIN_TOP, UZUtility.dipToPix(title.optInt("marginT", 20)));
                this.mMaps.put(DIALOG_STYLE_TITLE_SIZE, title.optInt("size", 14));
                this.mMaps.put(DIALOG_STYLE_TITLE_COLOR, title.optString("color", "#000"));
                // bold defaults to true, so the title is bold unless the input sets it false.
                this.mMaps.put(DIALOG_STYLE_TITLE_BOLD, title.optBoolean("bold", true));
            }

            JSONObject content = styles.optJSONObject("content");
            if (content != null) {
                this.mMaps.put(DIALOG_STYLE_CONTENT_MARGIN_TOP, UZUtility.dipToPix(content.optInt("marginT", 20)));
                this.mMaps.put(DIALOG_STYLE_CONTENT_MARGIN_BOTTOM, UZUtility.dipToPix(content.optInt("marginB", 20)));
                // Content color defaults to #eee and size to 12. Sizes are stored without
                // dipToPix, while the margins are converted.
                this.mMaps.put(DIALOG_STYLE_CONTENT_COLOR, content.optString("color", "#eee"));
                this.mMaps.put(DIALOG_STYLE_CONTENT_SIZE, content.optInt("size", 12));
                this.mMaps.put(marginHorizental, UZUtility.dipToPix(content.optInt("marginHorizental", 10)));
            }

            JSONArray buttons = styles.optJSONArray("buttons");
            if (buttons != null) {

                // Each array entry becomes one ButtonStyles, in input order. That index is what
                // pairs each button with its entry in texts.buttons later.
                for (int i = 0; i < buttons.length(); i++) {
                    ButtonStyles buttonStyles = new ButtonStyles();
                    // marginB and marginL default to 0 and are stored as given. w and h (defaults
                    // 300 and 35) go through dipToPix.
                    buttonStyles.marginB = buttons.optJSONObject(i).optInt("marginB");
                    buttonStyles.marginL = buttons.optJSONObject(i).optInt("marginL");
                    buttonStyles.w = UZUtility.dipToPix(buttons.optJSONObject(i).optInt("w",300));
                    buttonStyles.h = UZUtility.dipToPix(buttons.optJSONObject(i).optInt("h",35));
                    buttonStyles.bg = buttons.optJSONObject(i).optString("bg","#fff");
                    buttonStyles.color = buttons.optJSONObject(i).optString("color","#007FFF");
                    buttonStyles.size = buttons.optJSONObject(i).optInt("size",12);


                    btns.add(buttonStyles);
                }

                // Put only when styles.buttons exists. Otherwise this key stays unset and btns
                // stays empty, so no text can be attached below.
                this.mMaps.put(DIALOG_STYLE_BUTTONS,btns);
            }

        }

        JSONObject texts = mUZContext.optJSONObject("texts");
        if (texts != null) {
            // A missing title or content becomes an empty string via optString.
            this.mMaps.put(DIALOG_TEXTS_TITLE,texts.optString("title"));
            this.mMaps.put(DIALOG_TEXTS_CONTENT,texts.optString("content"));
            JSONArray buttonTexts = texts.optJSONArray("buttons");

            if (buttonTexts != null) {
                // Texts only apply to buttons that were defined in styles
                for (int i = 0; i < buttonTexts.length() && i < btns.size(); i++) {

                   // A text entry without a text field yields an empty string. A button with no
                   // matching entry keeps text null; for example, three style entries and two text
                   // entries leave the third button's text null.
                   btns.get(i).text = buttonTexts.optJSONObject(i).optString("text");
                }
            }


        }
    }

    /**
     * A plain holder for one button's look and label. As a non-static inner class, each instance
     * is tied to the setting that created it.
     */
    public class ButtonStyles {
        public int w;
        public int h;
        public String color;
        public String bg;
        public String text;
        public int size;
        public int marginB;
        public int marginL;
    }

	/**
	 * Returns the live map, which includes the shared button list.
	 */
	@Override
	public HashMap<String, Object> getParams() {
		return mMaps;
	}

	@Override
	public UZModuleContext getUZContext() {
		return mUZContext;
	}
}

/*
 * Reads the discount dialog's options from the module call context into a string-keyed map, where
 * most entries exist only if their enclosing JSON group was supplied. The constructor fills the
 * map once; getParams and getUZContext then return it and the context. tapClose is always stored,
 * defaulting to false. The groups rect, texts and styles, and within styles image and cancel, are
 * each skipped whole when absent, so readers of the map get null for those keys and must bring
 * their own fallbacks.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;

import org.json.JSONObject;

public class DiscountDialogSetting implements SettingBase {

	public static final String DIALOG_TAP_CLOSE = "DIALOG_TAP_CLOSE";

    /**
     * Width and height entries exist only when rect is given. Their defaults are then 200 and 300
     * before dipToPix.
     */
    public static final String DIALOG_RECT_W = "dialog_rect_w";
    public static final String DIALOG_RECT_H = "dialog_rect_h";

    public static final String DIALOG_TEXTS_CANCEL = "dialog_texts_cancel";

    public static final String DIALOG_STYLES_CORNER = "DIALOG_STYLES_CORNER";
    public static final String DIALOG_STYLES_BG = "dialog_styles_bg";
    public static final String DIALOG_STYLES_IMAGE_PATH = "dialog_styles_image_path";
    public static final String DIALOG_STYLES_IMAGE_MARGIN_BOTTOM = "dialog_styles_image_margin_bottom";
    public static final String DIALOG_STYLES_CANCEL_ICON = "dialog_styles_cancel_icon";
    public static final String DIALOG_STYLES_CANCEL_W = "dialog_styles_cancel_w";
    public static final String DIALOG_STYLES_CANCEL_H = "dialog_styles_cancel_h";
    public static final String DIALOG_STYLES_CANCEL_TEXT_COLOR = "dialog_styles_cancel_text_color";
    public static final String DIALOG_STYLES_CANCEL_TEXT_SIZE = "dialog_styles_cancel_text_size";
    public static final String DIALOG_STYLES_CANCEL_MARGIN_BOTTOM = "DIALOG_STYLES_CANCEL_MARGIN_BOTTOM";

    /**
     * Kept for getUZContext. The constructor itself reads through its parameter directly.
     */
    public UZModuleContext uzContext;
    private HashMap<String, Object> params = new HashMap<String, Object>();


	public DiscountDialogSetting(UZModuleContext moduleContext) {
        this.uzContext = moduleContext;
        this.params.put(DIALOG_TAP_CLOSE,moduleContext.optBoolean("tapClose",false));

        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect != null) {
            this.params.put(DIALOG_RECT_W, UZUtility.dipToPix(rect.optInt("w",200)));
            this.params.put(DIALOG_RECT_H, UZUtility.dipToPix(rect.optInt("h",300)));
        }

        JSONObject texts = moduleContext.optJSONObject("texts");
        if (texts != null) {
            // optString yields an empty string when texts lacks cancel, so the entry then exists
            // but is empty.
            this.params.put(DIALOG_TEXTS_CANCEL,texts.optString("cancel"));
        }

        JSONObject styles = moduleContext.optJSONObject("styles");

        if (styles != null) {
            // Present only when styles is given: corner defaults to 2 before dipToPix, and bg
            // defaults to #FFF.
            this.params.put(DIALOG_STYLES_CORNER, UZUtility.dipToPix(styles.optInt("corner",2)));
            this.params.put(DIALOG_STYLES_BG, styles.optString("bg","#FFF"));

            JSONObject image = styles.optJSONObject("image");
            if (image != null) {
                // path defaults to an empty string when image lacks it. marginB defaults to 120
                // before dipToPix.
                this.params.put(DIALOG_STYLES_IMAGE_PATH, image.optString("path"));
                this.params.put(DIALOG_STYLES_IMAGE_MARGIN_BOTTOM, UZUtility.dipToPix(image.optInt("marginB",120)));

            }

            JSONObject cancel = styles.optJSONObject("cancel");
            if (cancel != null) {
                // w, h and marginB (defaults 50, 50 and 30) go through dipToPix, while textSize is
                // stored unconverted and icon defaults to an empty string.
                this.params.put(DIALOG_STYLES_CANCEL_W, UZUtility.dipToPix(cancel.optInt("w",50)));
                this.params.put(DIALOG_STYLES_CANCEL_H, UZUtility.dipToPix(cancel.optInt("h",50)));
                this.params.put(DIALOG_STYLES_CANCEL_ICON, cancel.optString("icon"));
                this.params.put(DIALOG_STYLES_CANCEL_TEXT_COLOR, cancel.optString("textColor","#000"));
                this.params.put(DIALOG_STYLES_CANCEL_TEXT_SIZE, cancel.optInt("textSize",12));
                this.params.put(DIALOG_STYLES_CANCEL_MARGIN_BOTTOM, UZUtility.dipToPix(cancel.optInt("marginB",30)));

            }
        }
    }

	/**
	 * Returns the live map itself, not a copy.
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

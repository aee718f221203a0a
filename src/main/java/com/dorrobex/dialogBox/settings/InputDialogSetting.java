/*
 * Stores the input dialog's title, placeholder, default text, box, input font (#000, size 14), and
 * left and right buttons. SendMessageDialogSetting builds on it.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The input and inputbox dialogs' options. A button whose title is empty is not shown.
 */
public class InputDialogSetting extends BaseDialogSetting {

	/**
	 * The text the input starts with; it is an empty string when not passed.
	 */
	public static final String KEY_TEXTS_DEFAULT = "KEY_TEXTS_DEFAULT";
	public static final String KEY_STYLES_INPUT_COLOR = "KEY_STYLES_INPUT_COLOR";
	public static final String KEY_STYLES_INPUT_SIZE = "KEY_STYLES_INPUT_SIZE";

	public InputDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		putTitle();
		this.params.put(KEY_TEXTS_PLACEHOLDER, texts.optString("placeholder"));
		this.params.put(KEY_TEXTS_DEFAULT, texts.optString("default"));
		putBox();
		putFont("input", KEY_STYLES_INPUT_COLOR, "#000", KEY_STYLES_INPUT_SIZE, 14);
		putButtons();
	}
}

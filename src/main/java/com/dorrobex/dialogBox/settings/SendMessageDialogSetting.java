package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * The send-message dialog's options: the input dialog's (the dialog is an input dialog) and the
 * message shown above the input.
 */
public class SendMessageDialogSetting extends InputDialogSetting {

	public static final String KEY_TEXTS_CONTENT = "KEY_TEXTS_CONTENT";

	public SendMessageDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		JSONObject texts = moduleContext.optJSONObject("texts");
		getParams().put(KEY_TEXTS_CONTENT, texts == null ? "" : texts.optString("content"));
	}
}

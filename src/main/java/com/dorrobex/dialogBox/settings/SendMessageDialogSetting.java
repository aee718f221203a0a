/*
 * Adds the message content to everything InputDialogSetting stores. The dialog shows this message
 * with the input's font keys.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The send-message dialog's options: the input dialog's (the dialog is an input dialog) and the
 * message shown above the input.
 */
public class SendMessageDialogSetting extends InputDialogSetting {

	public SendMessageDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		this.params.put(KEY_TEXTS_CONTENT, texts.optString("content"));
	}
}

/*
 * Stores the alert's title, content text, box corner and width, content font (#333, size 14), and
 * the left and right button titles and colours. These sit on top of the base tapClose and
 * background.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The alert dialog's options. A button whose title is empty is not shown.
 */
public class AlertDialogSetting extends BaseDialogSetting {

	public AlertDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		putTitle();
		this.params.put(KEY_TEXTS_CONTENT, texts.optString("content"));
		putBox();
		putFont("content", KEY_STYLES_CONTENT_COLOR, "#333", KEY_STYLES_CONTENT_SIZE, 14);
		putButtons();
	}
}

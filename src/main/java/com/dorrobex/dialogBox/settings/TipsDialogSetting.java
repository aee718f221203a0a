/*
 * Stores the tips dialog's title, content, button texts and box, plus the content and button
 * fonts. Buttons default to #007FFF at size 14.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The tips dialog's options. Items are the bottom buttons' texts, in the order given; a missing
 * array gives none.
 */
public class TipsDialogSetting extends BaseDialogSetting {

	public TipsDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		putTitle();
		this.params.put(KEY_TEXTS_CONTENT, texts.optString("content"));
		// Only the texts are stored, which is why the dialog casts this value to List<String>.
		this.params.put(KEY_ITEMS, DialogItem.texts(uzContext.optJSONArray("items")));
		putBox();
		putFont("content", KEY_STYLES_CONTENT_COLOR, "#333", KEY_STYLES_CONTENT_SIZE, 14);
		putFont("item", KEY_STYLES_ITEM_COLOR, "#007FFF", KEY_STYLES_ITEM_SIZE, 14);
	}
}

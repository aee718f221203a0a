/*
 * Stores the share sheet's title and cancel texts, text-and-icon items, column count, colours and
 * item font. It calls neither putTitle nor putBox, so it stores no title size, corner or width.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The share dialog's options. Items come in the order given, each with a text and an icon path.
 */
public class ShareDialogSetting extends BaseDialogSetting {

	public static final String KEY_STYLES_COLUMN = "KEY_STYLES_COLUMN";

	public ShareDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		this.params.put(KEY_TEXTS_TITLE, texts.optString("title"));
		this.params.put(KEY_TEXTS_CANCEL, texts.optString("cancel"));
		this.params.put(KEY_ITEMS, DialogItem.list(uzContext.optJSONArray("items")));
		// Defaults to 4 columns. This is a plain count, so it is not converted to pixels.
		this.params.put(KEY_STYLES_COLUMN, styles.optInt("column", 4));
		putColor("title", KEY_STYLES_TITLE_COLOR, "#000");
		putFont("item", KEY_STYLES_ITEM_COLOR, "#333", KEY_STYLES_ITEM_SIZE, 12);
		putColor("cancel", KEY_STYLES_CANCEL_COLOR, "#000");
	}
}

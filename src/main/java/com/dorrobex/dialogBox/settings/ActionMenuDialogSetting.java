/*
 * Reads the action menu's options: the cancel text, the items as text-and-icon pairs, the item
 * font (#000, size 16) and the cancel colour (#000). It stores no title and no box size.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The action menu's options. Items come in the order given, each with a text and an icon path.
 */
public class ActionMenuDialogSetting extends BaseDialogSetting {

	public ActionMenuDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		this.params.put(KEY_TEXTS_CANCEL, texts.optString("cancel"));
		// A missing items array gives an empty list rather than an exception.
		this.params.put(KEY_ITEMS, DialogItem.list(uzContext.optJSONArray("items")));
		putFont("item", KEY_STYLES_ITEM_COLOR, "#000", KEY_STYLES_ITEM_SIZE, 16);
		putColor("cancel", KEY_STYLES_CANCEL_COLOR, "#000");
	}
}

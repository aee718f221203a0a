/*
 * Stores the list dialog's title, placeholder and row texts, a box with a height as well as a
 * width, and the row font (#333, size 14).
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

/**
 * The list dialog's options. Items are the rows' texts, in the order given; a missing array
 * gives none.
 */
public class ListDialogSetting extends BaseDialogSetting {

	public ListDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		putTitle();
		this.params.put(KEY_TEXTS_PLACEHOLDER, texts.optString("placeholder"));
		this.params.put(KEY_ITEMS, DialogItem.texts(uzContext.optJSONArray("items")));
		putBox();
		// The height follows putBox's pattern: it defaults to 300 dp and is stored in pixels.
		this.params.put(KEY_STYLES_H, UZUtility.dipToPix(styles.optInt("h", 300)));
		putFont("item", KEY_STYLES_ITEM_COLOR, "#333", KEY_STYLES_ITEM_SIZE, 14);
	}
}

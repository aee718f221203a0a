/*
 * Stores the task plan's title, cancel text, text-and-icon items, box and item font. Its cancel
 * colour defaults to #007FFF, where the share and action menu settings use #000.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The task plan dialog's options. Items come in the order given, each with a text and an icon
 * path.
 */
public class TaskPlanDialogSetting extends BaseDialogSetting {

	public TaskPlanDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		putTitle();
		this.params.put(KEY_TEXTS_CANCEL, texts.optString("cancel"));
		this.params.put(KEY_ITEMS, DialogItem.list(uzContext.optJSONArray("items")));
		putBox();
		putFont("item", KEY_STYLES_ITEM_COLOR, "#333", KEY_STYLES_ITEM_SIZE, 14);
		putColor("cancel", KEY_STYLES_CANCEL_COLOR, "#007FFF");
	}
}

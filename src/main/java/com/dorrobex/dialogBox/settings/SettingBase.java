/*
 * The contract the dialogs read: a flat map of options and the module context those options were
 * read from.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

/**
 * A dialog's options, read from the module context into one flat map, and the context that the
 * dialog calls back through.
 */
public interface SettingBase {

	HashMap<String, Object> getParams();

	UZModuleContext getUZContext();
}

/*
 * Stores the page URL, title, cancel text and box, plus a height that defaults to 400 dp and is
 * stored in pixels.
 */
package com.dorrobex.dialogBox.settings;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

/**
 * The web view dialog's options. The URL is made real through the module context (widget://,
 * fs://).
 */
public class WebViewDialogSetting extends BaseDialogSetting {

	public static final String KEY_URL = "KEY_URL";

	public WebViewDialogSetting(UZModuleContext moduleContext) {
		super(moduleContext);
		// makeRealPath resolves module paths before they are stored, and the dialog passes the
		// stored result straight to loadUrl.
		this.params.put(KEY_URL, uzContext.makeRealPath(uzContext.optString("url")));
		putTitle();
		this.params.put(KEY_TEXTS_CANCEL, texts.optString("cancel"));
		putBox();
		this.params.put(KEY_STYLES_H, UZUtility.dipToPix(styles.optInt("h", 400)));
	}
}

/*
 * Builds a dialog that shows a web page. The box gets background, corner, width and height through
 * applyBg and applySize, and a title is set. The WebView loads the URL that the setting already
 * resolved, and a cancel control is added below it.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.SettingBase;
import com.dorrobex.dialogBox.settings.WebViewDialogSetting;

import java.util.HashMap;

/**
 * 网页弹窗: a title, a WebView loading the URL, and a cancel control.
 */
public class WebViewDialog extends BaseDialog {

	public WebViewDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_webview_layout);
		setTapClose((Boolean) p.get(WebViewDialogSetting.KEY_TAP_CLOSE));
		View box = root.findViewById(R.id.dialogLayout);
		// The raw map values are passed without casts. Corner, width and height are pixel values
		// from the setting, with the height defaulting to 400 dp.
		applyBg(box, p.get(WebViewDialogSetting.KEY_STYLES_BG), p.get(WebViewDialogSetting.KEY_STYLES_CORNER));
		applySize(box, p.get(WebViewDialogSetting.KEY_STYLES_W), p.get(WebViewDialogSetting.KEY_STYLES_H));
		AlertDialog.text(root, R.id.titleText, (String) p.get(WebViewDialogSetting.KEY_TEXTS_TITLE),
				(String) p.get(WebViewDialogSetting.KEY_STYLES_TITLE_COLOR), (Integer) p.get(WebViewDialogSetting.KEY_STYLES_TITLE_SIZE));
		WebView webView = root.findViewById(R.id.webView);
		// JavaScript is enabled so that pages relying on scripts work inside the dialog.
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在弹窗里打开
		webView.setWebViewClient(new WebViewClient());
		// The client is set before loading, so navigation starting from the first page is handled
		// by this WebView.
		webView.loadUrl((String) p.get(WebViewDialogSetting.KEY_URL));
		// The cancel colour is fixed here because WebViewDialogSetting stores no cancel style.
		DialogItems.cancel(this, root.findViewById(R.id.cancelBtn), (String) p.get(WebViewDialogSetting.KEY_TEXTS_CANCEL), "#007FFF");
	}
}

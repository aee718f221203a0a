/*
 * Shows a two-button confirmation dialog, reading its settings straight from the module context's
 * JSON instead of a prepared setting map. The constructor inflates a layout, then sizes and
 * colours the box. It then fills the title, the content and both buttons through text() and
 * button(); button() reuses text() and adds a background and a click event. A subclass passes its
 * own layout through the protected constructor and can change the views after it returns.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.BaseDialogSetting;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

/**
 * 确认提示框, read from the module context itself:
 * {tapClose, texts: {title, content, leftBtnTitle, rightBtnTitle},
 *  styles: {bg, corner, w, title: {color, size}, content: {color, size}, left: {color, bg}, right: {color, bg}}}.
 * What is left out keeps the layout's own default. The buttons call back left / right.
 */
public class ConfirmDialog extends BaseDialog {

	public ConfirmDialog(Context context, UZModuleContext uzContext) {
		this(context, uzContext, R.layout.dialog_box_confirm_layout);
	}

	protected ConfirmDialog(Context context, UZModuleContext uzContext, int layout) {
		super(context, uzContext);
		View root = setLayout(layout);
		setTapClose(uzContext.optBoolean("tapClose", false));
		JSONObject texts = BaseDialogSetting.orEmpty(uzContext.optJSONObject("texts"));
		JSONObject styles = BaseDialogSetting.orEmpty(uzContext.optJSONObject("styles"));

		View box = root.findViewById(R.id.dialogLayout);
		// Defaults when styles leave them out: background #FFF, a corner of 6 dp and a width of
		// 280 dp, each converted by dipToPix before reaching applyBg and applySize. The height is
		// passed as null.
		applyBg(box, styles.optString("bg", "#FFF"), UZUtility.dipToPix(styles.optInt("corner", 6)));
		applySize(box, UZUtility.dipToPix(styles.optInt("w", 280)), null);

		text(root.findViewById(R.id.titleText), texts.optString("title"), styles.optJSONObject("title"));
		text(root.findViewById(R.id.contentText), texts.optString("content"), styles.optJSONObject("content"));
		button(root.findViewById(R.id.leftBtn), texts.optString("leftBtnTitle"), styles.optJSONObject("left"), "left");
		button(root.findViewById(R.id.rightBtn), texts.optString("rightBtnTitle"), styles.optJSONObject("right"), "right");
	}

	/**
	 * optString gives an empty string for a missing key, so an empty text keeps whatever the
	 * layout already shows. Colour and size are applied only when their keys exist, and the int
	 * size goes to setTextSize(float), which reads it as sp.
	 */
	private void text(TextView view, String text, JSONObject style) {
		if (text.length() > 0) {
			view.setText(text);
		}
		if (style != null) {
			if (style.has("color")) {
				view.setTextColor(parseColor(style.optString("color")));
			}
			if (style.has("size")) {
				view.setTextSize(style.optInt("size"));
			}
		}
	}

	private void button(TextView btn, String text, JSONObject style, String eventType) {
		// A layout without this button id gives null here, and the button is then skipped without
		// error.
		if (btn == null) {
			return;
		}
		text(btn, text, style);
		if (style != null && style.has("bg")) {
			btn.setBackgroundColor(parseColor(style.optString("bg")));
		}
		onClick(btn, eventType);
	}
}

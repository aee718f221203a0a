/*
 * Builds the alert dialog from AlertDialogSetting params. It also provides box, text and buttons
 * as package-level helpers, which apply the background, size, texts and button visibility. The
 * left and right buttons only report left or right through BaseDialog.onClick. That method closes
 * the dialog only for cancel, so these taps leave it open.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.AlertDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

import java.util.HashMap;

/**
 * alert弹窗: a title, a content and up to two buttons, which call back left / right.
 */
public class AlertDialog extends BaseDialog {

	public AlertDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_alert_layout);
		setTapClose((Boolean) p.get(AlertDialogSetting.KEY_TAP_CLOSE));
		// Only the width is set; the null height passed on to applySize keeps the layout's height.
		box(root, (String) p.get(AlertDialogSetting.KEY_STYLES_BG), (Integer) p.get(AlertDialogSetting.KEY_STYLES_CORNER),
				(Integer) p.get(AlertDialogSetting.KEY_STYLES_W));
		text(root, R.id.titleText, (String) p.get(AlertDialogSetting.KEY_TEXTS_TITLE),
				(String) p.get(AlertDialogSetting.KEY_STYLES_TITLE_COLOR), (Integer) p.get(AlertDialogSetting.KEY_STYLES_TITLE_SIZE));
		text(root, R.id.contentText, (String) p.get(AlertDialogSetting.KEY_TEXTS_CONTENT),
				(String) p.get(AlertDialogSetting.KEY_STYLES_CONTENT_COLOR), (Integer) p.get(AlertDialogSetting.KEY_STYLES_CONTENT_SIZE));
		buttons(root, (String) p.get(AlertDialogSetting.KEY_TEXTS_LEFT_BTN_TITLE), (String) p.get(AlertDialogSetting.KEY_TEXTS_RIGHT_BTN_TITLE));
		// Colours are set after buttons has run, so they apply whether the titles came from params
		// or from the layout.
		TextView left = root.findViewById(R.id.leftBtn);
		left.setTextColor(parseColor((String) p.get(AlertDialogSetting.KEY_STYLES_LEFT_COLOR)));
		TextView right = root.findViewById(R.id.rightBtn);
		right.setTextColor(parseColor((String) p.get(AlertDialogSetting.KEY_STYLES_RIGHT_COLOR)));
		onClick(left, "left");
		onClick(right, "right");
	}

	/** The box's background, corner and width; its height follows its content. */
	static void box(View root, String bg, int corner, int w) {
		View box = root.findViewById(R.id.dialogLayout);
		applyBg(box, bg, corner);
		applySize(box, w, null);
	}

	/** A text view with its text and style; an empty text hides it. */
	static TextView text(View root, int id, String text, String color, int size) {
		TextView view = root.findViewById(id);
		applyText(view, text, color, size);
		// text must not be null, since its length is read; an empty title, for example, removes
		// the title row and its space.
		view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		return view;
	}

	/**
	 * Buttons matched to the titles passed: with none passed both show the layout's words, else
	 * only a button with a title shows. The divider between them shows only with both.
	 */
	static void buttons(View root, String leftTitle, String rightTitle) {
		// Example: an empty left title and a right title of OK show only the right button, reading
		// OK, and hide the divider. Two empty titles leave both buttons as the layout set them.
		boolean none = leftTitle.length() == 0 && rightTitle.length() == 0;
		TextView left = root.findViewById(R.id.leftBtn);
		TextView right = root.findViewById(R.id.rightBtn);
		if (!none) {
			left.setText(leftTitle);
			right.setText(rightTitle);
			left.setVisibility(leftTitle.length() > 0 ? View.VISIBLE : View.GONE);
			right.setVisibility(rightTitle.length() > 0 ? View.VISIBLE : View.GONE);
		}
		View divider = root.findViewById(R.id.btnBetweenDivider);
		// A layout without the divider is accepted.
		if (divider != null) {
			divider.setVisibility(left.getVisibility() == View.VISIBLE && right.getVisibility() == View.VISIBLE
					? View.VISIBLE : View.GONE);
		}
	}
}

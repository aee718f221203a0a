/*
 * Builds a promotion dialog from a prepared setting map. The box is sized and coloured, an
 * optional image is loaded and made tappable, and the cancel control below it is styled and wired.
 * Every value comes from a DiscountDialogSetting key, and null entries are handed to the apply
 * helpers as they are.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.DiscountDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

import java.util.HashMap;

/**
 * 打折: an image (a tap calls back click) and below it a cancel control (its icon, or its text)
 * that calls back cancel and closes.
 */
public class DiscountDialog extends BaseDialog {

	public DiscountDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_discount_layout);
		setTapClose((Boolean) p.get(DiscountDialogSetting.DIALOG_TAP_CLOSE));

		View box = root.findViewById(R.id.dialogLayout);
		applySize(box, p.get(DiscountDialogSetting.DIALOG_RECT_W), p.get(DiscountDialogSetting.DIALOG_RECT_H));
		applyBg(box, p.get(DiscountDialogSetting.DIALOG_STYLES_BG), p.get(DiscountDialogSetting.DIALOG_STYLES_CORNER));

		ImageView image = root.findViewById(R.id.showImage);
		applyMargins(image, null, null, null, p.get(DiscountDialogSetting.DIALOG_STYLES_IMAGE_MARGIN_BOTTOM));
		Object path = p.get(DiscountDialogSetting.DIALOG_STYLES_IMAGE_PATH);
		// The image's background from the layout is cleared only when a path is given. With no
		// path or an empty one it stays, and the image still calls back click.
		if (path != null && path.toString().length() > 0) {
			image.setBackground(null);
			loadImage(image, (String) path);
		}
		onClick(image, "click");

		TextView cancel = root.findViewById(R.id.cancelBtn);
		applyText(cancel, p.get(DiscountDialogSetting.DIALOG_TEXTS_CANCEL), p.get(DiscountDialogSetting.DIALOG_STYLES_CANCEL_TEXT_COLOR),
				p.get(DiscountDialogSetting.DIALOG_STYLES_CANCEL_TEXT_SIZE));
		applySize(cancel, p.get(DiscountDialogSetting.DIALOG_STYLES_CANCEL_W), p.get(DiscountDialogSetting.DIALOG_STYLES_CANCEL_H));
		applyMargins(cancel, null, null, null, p.get(DiscountDialogSetting.DIALOG_STYLES_CANCEL_MARGIN_BOTTOM));
		Object icon = p.get(DiscountDialogSetting.DIALOG_STYLES_CANCEL_ICON);
		// loadBitmap runs only when an icon path is set. A null result leaves the cancel control
		// with its text and its layout background.
		Bitmap iconBitmap = icon == null ? null : loadBitmap((String) icon);
		if (iconBitmap != null) {
			// The icon becomes the background, so any cancel text is drawn on top of it.
			cancel.setBackground(new BitmapDrawable(context.getResources(), iconBitmap));
		}
		onClick(cancel, "cancel");
	}
}

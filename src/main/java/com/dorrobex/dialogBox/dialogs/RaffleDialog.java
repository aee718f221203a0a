/*
 * Builds a lottery-result dialog from a prepared setting map. The constructor walks the layout
 * from top to bottom and applies each view's text, colour, size, background, dimensions and
 * margins from RaffleDialogSetting keys. Null entries are handed to the apply helpers as they
 * come. Both buttons are wired last.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.RaffleDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

import java.util.HashMap;

/**
 * 抽奖界面: a title, an icon, a main and a sub text, and a left and a right button calling back
 * left / right.
 */
public class RaffleDialog extends BaseDialog {

	public RaffleDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_raffle_layout);
		setTapClose((Boolean) p.get(RaffleDialogSetting.DIALOG_TAP_CLOSE));

		// The mask colour goes on the root around the box, without a corner. The box gets its own
		// background and corner.
		applyBg(root, p.get(RaffleDialogSetting.DIALOG_STYLES_MASK_BG), null);
		View box = root.findViewById(R.id.dialogLayout);
		applyBg(box, p.get(RaffleDialogSetting.DIALOG_STYLES_BG), p.get(RaffleDialogSetting.DIALOG_STYLES_CORNER));
		// Only the width is set; the height follows the content.
		applySize(box, p.get(RaffleDialogSetting.DIALOG_STYLES_W), null);

		TextView title = root.findViewById(R.id.titleText);
		applyText(title, p.get(RaffleDialogSetting.DIALOG_TEXTS_TITLE), p.get(RaffleDialogSetting.DIALOG_STYLES_TITLE_COLOR),
				p.get(RaffleDialogSetting.DIALOG_STYLES_TITLE_SIZE));
		applyMargins(title, null, p.get(RaffleDialogSetting.DIALOG_STYLES_TITLE_MARGIN_TOP), null, null);

		ImageView icon = root.findViewById(R.id.iconImage);
		// The icon's width and height come from the setting, and its top margin sets the gap below
		// the title.
		applySize(icon, p.get(RaffleDialogSetting.DIALOG_STYLES_ICON_W), p.get(RaffleDialogSetting.DIALOG_STYLES_ICON_H));
		applyMargins(icon, null, p.get(RaffleDialogSetting.DIALOG_STYLES_ICON_MARGIN_TOP), null, null);
		Object iconPath = p.get(RaffleDialogSetting.DIALOG_STYLES_ICON_PATH);
		// The layout's icon background is cleared only when a path is given; an absent or empty
		// path keeps it.
		if (iconPath != null && iconPath.toString().length() > 0) {
			icon.setBackground(null);
			loadImage(icon, (String) iconPath);
		}

		// The main and sub texts follow the same steps: text and style first, then a top margin.
		TextView main = root.findViewById(R.id.mainText);
		applyText(main, p.get(RaffleDialogSetting.DIALOG_TEXTS_MAIN_TEXT), p.get(RaffleDialogSetting.DIALOG_STYLES_MAIN_COLOR),
				p.get(RaffleDialogSetting.DIALOG_STYLES_MAIN_SIZE));
		applyMargins(main, null, p.get(RaffleDialogSetting.DIALOG_STYLES_MAIN_MARGIN_TOP), null, null);
		TextView sub = root.findViewById(R.id.subText);
		applyText(sub, p.get(RaffleDialogSetting.DIALOG_TEXTS_SUB_TEXT), p.get(RaffleDialogSetting.DIALOG_STYLES_SUB_COLOR),
				p.get(RaffleDialogSetting.DIALOG_STYLES_SUB_SIZE));
		applyMargins(sub, null, p.get(RaffleDialogSetting.DIALOG_STYLES_SUB_MARGIN_TOP), null, null);

		// Each button gets its text, a background with its own corner, and a width and height.
		TextView left = root.findViewById(R.id.leftBtn);
		applyText(left, p.get(RaffleDialogSetting.DIALOG_TEXTS_LEFT_TITLE), p.get(RaffleDialogSetting.DIALOG_STYLES_LEFT_COLOR),
				p.get(RaffleDialogSetting.DIALOG_STYLES_LEFT_SIZE));
		applyBg(left, p.get(RaffleDialogSetting.DIALOG_STYLES_LEFT_BG), p.get(RaffleDialogSetting.DIALOG_STYLES_LEFT_CORNER));
		applySize(left, p.get(RaffleDialogSetting.DIALOG_STYLES_LEFT_W), p.get(RaffleDialogSetting.DIALOG_STYLES_LEFT_H));
		// Each button takes only a left and a bottom margin; its top and right margins stay as the
		// layout sets them.
		applyMargins(left, p.get(RaffleDialogSetting.DIALOG_STYLES_LEFT_MARGIN_LEFT), null, null,
				p.get(RaffleDialogSetting.DIALOG_STYLES_LEFT_MARGIN_BOTTOM));
		TextView right = root.findViewById(R.id.rightBtn);
		applyText(right, p.get(RaffleDialogSetting.DIALOG_TEXTS_RIGHT_TITLE), p.get(RaffleDialogSetting.DIALOG_STYLES_RIGHT_COLOR),
				p.get(RaffleDialogSetting.DIALOG_STYLES_RIGHT_SIZE));
		applyBg(right, p.get(RaffleDialogSetting.DIALOG_STYLES_RIGHT_BG), p.get(RaffleDialogSetting.DIALOG_STYLES_RIGHT_CORNER));
		applySize(right, p.get(RaffleDialogSetting.DIALOG_STYLES_RIGHT_W), p.get(RaffleDialogSetting.DIALOG_STYLES_RIGHT_H));
		applyMargins(right, p.get(RaffleDialogSetting.DIALOG_STYLES_RIGHT_MARGIN_LEFT), null, null,
				p.get(RaffleDialogSetting.DIALOG_STYLES_RIGHT_MARGIN_BOTTOM));
		onClick(left, "left");
		onClick(right, "right");
	}
}

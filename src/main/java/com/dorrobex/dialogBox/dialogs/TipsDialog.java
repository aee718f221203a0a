/*
 * Builds the tips dialog: a styled box, the title and content texts, then one bottom button per
 * string in the items list. Each button is added with its index for the click callback. There is
 * no separate cancel control in this dialog.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.SettingBase;
import com.dorrobex.dialogBox.settings.TipsDialogSetting;

import java.util.HashMap;
import java.util.List;

/**
 * tips提示: a title, a content and a row of buttons at the bottom; a button calls back click with
 * its index.
 */
public class TipsDialog extends BaseDialog {

	@SuppressWarnings("unchecked")
	public TipsDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_tips_layout);
		setTapClose((Boolean) p.get(TipsDialogSetting.KEY_TAP_CLOSE));
		AlertDialog.box(root, (String) p.get(TipsDialogSetting.KEY_STYLES_BG), (Integer) p.get(TipsDialogSetting.KEY_STYLES_CORNER),
				(Integer) p.get(TipsDialogSetting.KEY_STYLES_W));
		AlertDialog.text(root, R.id.titleText, (String) p.get(TipsDialogSetting.KEY_TEXTS_TITLE),
				(String) p.get(TipsDialogSetting.KEY_STYLES_TITLE_COLOR), (Integer) p.get(TipsDialogSetting.KEY_STYLES_TITLE_SIZE));
		// Content has its own colour and size keys, which default to #333 and 14.
		AlertDialog.text(root, R.id.contentText, (String) p.get(TipsDialogSetting.KEY_TEXTS_CONTENT),
				(String) p.get(TipsDialogSetting.KEY_STYLES_CONTENT_COLOR), (Integer) p.get(TipsDialogSetting.KEY_STYLES_CONTENT_SIZE));
		ViewGroup buttons = root.findViewById(R.id.bottomBtns);
		// The cast is to List<String> because TipsDialogSetting builds this value with
		// DialogItem.texts, so it holds only texts.
		List<String> items = (List<String>) p.get(TipsDialogSetting.KEY_ITEMS);
		for (int i = 0; i < items.size(); i++) {
			// The icon is null because tips buttons are texts only. The button colour defaults to
			// #007FFF.
			DialogItems.add(this, buttons, R.layout.tip_bottom_item_layout, i, items.get(i), null,
					(String) p.get(TipsDialogSetting.KEY_STYLES_ITEM_COLOR), (Integer) p.get(TipsDialogSetting.KEY_STYLES_ITEM_SIZE));
		}
	}
}

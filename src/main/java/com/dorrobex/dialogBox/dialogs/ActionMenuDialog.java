/*
 * Builds a bottom action menu from ActionMenuDialogSetting params. It adds one row per DialogItem
 * through DialogItems, passing each row's index, then a cancel control, all on the layout that
 * setLayout installs.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.DialogItem;
import com.dorrobex.dialogBox.settings.ActionMenuDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

import java.util.HashMap;
import java.util.List;

/**
 * actionMenu菜单: at the bottom, rows of actions (icon and text) and a cancel control; an action
 * calls back click with its index.
 */
public class ActionMenuDialog extends BaseDialog {

	@SuppressWarnings("unchecked")
	public ActionMenuDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_actionmenu_layout);
		// The params must hold the tap-close flag and the item list; an absent flag fails unboxing
		// with a NullPointerException.
		setTapClose((Boolean) p.get(ActionMenuDialogSetting.KEY_TAP_CLOSE));
		root.findViewById(R.id.dialogLayout).setBackgroundColor(parseColor((String) p.get(ActionMenuDialogSetting.KEY_STYLES_BG)));
		ViewGroup list = root.findViewById(R.id.popupList);
		List<DialogItem> items = (List<DialogItem>) p.get(ActionMenuDialogSetting.KEY_ITEMS);
		// Indexes follow list order, so reordering the items changes the index each action
		// reports.
		for (int i = 0; i < items.size(); i++) {
			DialogItems.add(this, list, R.layout.actionmenu_item_layout, i, items.get(i).text, items.get(i).icon,
					(String) p.get(ActionMenuDialogSetting.KEY_STYLES_ITEM_COLOR), (Integer) p.get(ActionMenuDialogSetting.KEY_STYLES_ITEM_SIZE));
		}
		DialogItems.cancel(this, root.findViewById(R.id.cancelBtn), (String) p.get(ActionMenuDialogSetting.KEY_TEXTS_CANCEL),
				(String) p.get(ActionMenuDialogSetting.KEY_STYLES_CANCEL_COLOR));
	}
}

/*
 * Builds a scene-selection dialog from a prepared setting map. AlertDialog's static helpers style
 * the box and the title. Each DialogItem then becomes one entry in the scene list through
 * DialogItems.add, which handles the icon, the label and the click.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.DialogItem;
import com.dorrobex.dialogBox.settings.SceneDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

import java.util.HashMap;
import java.util.List;

/**
 * scene场景模式: a title over a row of scenes (icon over text); a scene calls back click with its
 * index.
 */
public class SceneDialog extends BaseDialog {

	@SuppressWarnings("unchecked")
	public SceneDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_scene_layout);
		setTapClose((Boolean) p.get(SceneDialogSetting.KEY_TAP_CLOSE));
		AlertDialog.box(root, (String) p.get(SceneDialogSetting.KEY_STYLES_BG), (Integer) p.get(SceneDialogSetting.KEY_STYLES_CORNER),
				(Integer) p.get(SceneDialogSetting.KEY_STYLES_W));
		AlertDialog.text(root, R.id.titleText, (String) p.get(SceneDialogSetting.KEY_TEXTS_TITLE),
				(String) p.get(SceneDialogSetting.KEY_STYLES_TITLE_COLOR), (Integer) p.get(SceneDialogSetting.KEY_STYLES_TITLE_SIZE));
		ViewGroup list = root.findViewById(R.id.sceneList);
		List<DialogItem> items = (List<DialogItem>) p.get(SceneDialogSetting.KEY_ITEMS);
		// The items list must be present. Each scene passes its own position, so the first one
		// reports index 0, and all scenes share one text colour and size.
		for (int i = 0; i < items.size(); i++) {
			DialogItems.add(this, list, R.layout.scene_dialog_item_layout, i, items.get(i).text, items.get(i).icon,
					(String) p.get(SceneDialogSetting.KEY_STYLES_ITEM_COLOR), (Integer) p.get(SceneDialogSetting.KEY_STYLES_ITEM_SIZE));
		}
	}
}

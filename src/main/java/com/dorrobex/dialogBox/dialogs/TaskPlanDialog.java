/*
 * Builds the task-plan dialog from its setting's map. It sets the layout and tap-to-close, then
 * styles the box with background, corner and width. It then sets the title, adds one row per task
 * in a container and attaches the cancel control. DialogItems.add gives each row its index, so the
 * index called back follows the order of the items array.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.SettingBase;
import com.dorrobex.dialogBox.settings.DialogItem;
import com.dorrobex.dialogBox.settings.TaskPlanDialogSetting;

import java.util.HashMap;
import java.util.List;

/**
 * taskPlan任务计划: a title, rows of tasks (icon and text) and a cancel control; a task calls back
 * click with its index.
 */
public class TaskPlanDialog extends BaseDialog {

	@SuppressWarnings("unchecked")
	public TaskPlanDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_taskplan_layout);
		setTapClose((Boolean) p.get(TaskPlanDialogSetting.KEY_TAP_CLOSE));
		// Corner and width arrive already in pixels, because putBox in the setting converted them
		// from dp.
		AlertDialog.box(root, (String) p.get(TaskPlanDialogSetting.KEY_STYLES_BG), (Integer) p.get(TaskPlanDialogSetting.KEY_STYLES_CORNER),
				(Integer) p.get(TaskPlanDialogSetting.KEY_STYLES_W));
		AlertDialog.text(root, R.id.titleText, (String) p.get(TaskPlanDialogSetting.KEY_TEXTS_TITLE),
				(String) p.get(TaskPlanDialogSetting.KEY_STYLES_TITLE_COLOR), (Integer) p.get(TaskPlanDialogSetting.KEY_STYLES_TITLE_SIZE));
		ViewGroup list = root.findViewById(R.id.listContainer);
		List<DialogItem> items = (List<DialogItem>) p.get(TaskPlanDialogSetting.KEY_ITEMS);
		// An empty items list, which is what a missing array gives, leaves the container empty;
		// the title and cancel control are still set.
		for (int i = 0; i < items.size(); i++) {
			DialogItems.add(this, list, R.layout.taskplan_item_layout, i, items.get(i).text, items.get(i).icon,
					(String) p.get(TaskPlanDialogSetting.KEY_STYLES_ITEM_COLOR), (Integer) p.get(TaskPlanDialogSetting.KEY_STYLES_ITEM_SIZE));
		}
		// This dialog's setting defaults the cancel colour to #007FFF, whereas the share and
		// action menu settings default to #000.
		DialogItems.cancel(this, root.findViewById(R.id.cancelBtn), (String) p.get(TaskPlanDialogSetting.KEY_TEXTS_CANCEL),
				(String) p.get(TaskPlanDialogSetting.KEY_STYLES_CANCEL_COLOR));
	}
}

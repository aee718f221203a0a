/*
 * Builds a bottom share sheet from a share setting's flat map. It sets the layout, tap-to-close
 * and background, writes the title, fills a grid with one item view per target and attaches the
 * cancel control. Every value is cast straight from the map, so the setting must have stored each
 * key with the type cast here, as ShareDialogSetting does: Integer for column and sizes, Boolean
 * for tapClose and Strings for colours and texts.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.SettingBase;
import com.dorrobex.dialogBox.settings.DialogItem;
import com.dorrobex.dialogBox.settings.ShareDialogSetting;

import java.util.HashMap;
import java.util.List;

/**
 * share分享: at the bottom, a title, a grid of targets (icon over text, column per row) and a
 * cancel control; a target calls back click with its index.
 */
public class ShareDialog extends BaseDialog {

	@SuppressWarnings("unchecked")
	public ShareDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_share_layout);
		setTapClose((Boolean) p.get(ShareDialogSetting.KEY_TAP_CLOSE));
		root.findViewById(R.id.dialogLayout).setBackgroundColor(parseColor((String) p.get(ShareDialogSetting.KEY_STYLES_BG)));
		// The title size is fixed at 14 because the share setting stores only the title's colour.
		AlertDialog.text(root, R.id.titleText, (String) p.get(ShareDialogSetting.KEY_TEXTS_TITLE),
				(String) p.get(ShareDialogSetting.KEY_STYLES_TITLE_COLOR), 14);
		GridLayout grid = root.findViewById(R.id.shareGrid);
		// The column count comes from the setting and is 4 when not passed. Items fill a row of
		// that many cells, then wrap to the next row.
		grid.setColumnCount((Integer) p.get(ShareDialogSetting.KEY_STYLES_COLUMN));
		List<DialogItem> items = (List<DialogItem>) p.get(ShareDialogSetting.KEY_ITEMS);
		for (int i = 0; i < items.size(); i++) {
			// Each item carries its index i, which is the index reported on click, so it matches
			// the position in the items array given.
			View item = DialogItems.add(this, grid, R.layout.share_item_layout, i, items.get(i).text, items.get(i).icon,
					(String) p.get(ShareDialogSetting.KEY_STYLES_ITEM_COLOR), (Integer) p.get(ShareDialogSetting.KEY_STYLES_ITEM_SIZE));
			// 每列等宽
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
					GridLayout.spec(GridLayout.UNDEFINED, 1f));
			// A width of 0 combined with the column weight of 1f sizes the cells from the grid's
			// width rather than from their content. The row and column specs stay UNDEFINED, so
			// the grid places the items in order.
			lp.width = 0;
			// These params are applied after DialogItems.add has built the item view.
			item.setLayoutParams(lp);
		}
		DialogItems.cancel(this, root.findViewById(R.id.cancelBtn), (String) p.get(ShareDialogSetting.KEY_TEXTS_CANCEL),
				(String) p.get(ShareDialogSetting.KEY_STYLES_CANCEL_COLOR));
	}
}

/*
 * Builds a bottom menu from a prepared setting map: a box with an optional fixed height, rows
 * built from a list of item lists, and a cancel button. Each row is inflated from a row layout
 * that has an optional separator line. The row's items are created in code by item() and laid out
 * by weight, so column decides how many fit across. item() stacks an icon over a label and keeps
 * the row and the index for its click callback.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.MultiLineMenuDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 多行菜单: rows of items (icon over text, column items to a row) from the bottom, and a cancel
 * button. An item calls back click with its row and its index in the row; cancel calls back cancel
 * and closes.
 */
public class MultiLineMenuDialog extends BaseDialog {

	public MultiLineMenuDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_multi_line_menu_layout);
		setTapClose((Boolean) p.get(MultiLineMenuDialogSetting.DIALOG_TAP_CLOSE));

		View box = root.findViewById(R.id.dialogLayout);
		applySize(box, null, p.get(MultiLineMenuDialogSetting.DIALOG_RECT_H));
		applyBg(box, p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_BG), p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_CORNER));
		// Weight 0 must go with WRAP_CONTENT, because a weighted child of a LinearLayout takes a
		// share of the leftover space instead of its own height.
		if (p.get(MultiLineMenuDialogSetting.DIALOG_RECT_H) == null) {
			// 没给高度时按内容高
			View scroll = root.findViewById(R.id.scrollContainer);
			((LinearLayout.LayoutParams) scroll.getLayoutParams()).weight = 0;
			applySize(scroll, null, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		Object column = p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_COLUMN);
		boolean cuttingLine = (Boolean) p.get(MultiLineMenuDialogSetting.DIALOG_HAS_CUTTINGLINE);
		@SuppressWarnings("unchecked")
		List<List<MultiLineMenuDialogSetting.Item>> rows = (List<List<MultiLineMenuDialogSetting.Item>>) p.get(MultiLineMenuDialogSetting.DIALOG_ITEMS);
		LinearLayout contents = root.findViewById(R.id.contentsLayout);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int r = 0; rows != null && r < rows.size(); r++) {
			View rowView = inflater.inflate(R.layout.dialog_box_multi_line_menu_row_layout, contents, false);
			LinearLayout row = rowView.findViewById(R.id.containerLayout);
			// weightSum defaults to 3, and each item has width 0 and weight 1. With 3 columns each
			// item takes a third, so a row of 2 items leaves a third empty.
			row.setWeightSum(column != null ? (Integer) column : 3);
			Object space = p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_SPACE);
			// space serves as both the top and the bottom margin of every row.
			applyMargins(row, null, space, null, space);
			// The line shows under every row but the last: with 3 rows, rows 0 and 1 show it.
			rowView.findViewById(R.id.cutline).setVisibility(cuttingLine && r < rows.size() - 1 ? View.VISIBLE : View.GONE);
			for (int i = 0; i < rows.get(r).size(); i++) {
				row.addView(item(context, p, rows.get(r).get(i), r, i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			contents.addView(rowView);
		}

		TextView cancel = root.findViewById(R.id.cancelBtn);
		applyText(cancel, p.get(MultiLineMenuDialogSetting.DIALOG_TEXTS_CANCEL), p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_CANCEL_COLOR),
				p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_CANCEL_SIZE));
		applyBg(cancel, p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_CANCEL_BG), null);
		// Only the height is set; the width comes from the layout.
		applySize(cancel, null, p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_CANCEL_H));
		onClick(cancel, "cancel");
	}

	private View item(Context context, HashMap<String, Object> p, MultiLineMenuDialogSetting.Item item, final int row, final int index) {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView icon = new ImageView(context);
		Object iconSize = p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_ITEM_ICON_SIZE);
		// A configured icon size is used as it is. The default is 30 dp, converted by dipToPix.
		int size = iconSize != null ? (Integer) iconSize : UZUtility.dipToPix(30);
		view.addView(icon, new LinearLayout.LayoutParams(size, size));
		// A grey placeholder that stays until a non-empty icon path replaces it.
		icon.setBackgroundColor(0xFF9E9E9E);
		if (item.icon.length() > 0) {
			icon.setBackground(null);
			loadImage(icon, item.icon);
		}
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		// Black, 12 sp and centred are set first as defaults; applyText below then applies the
		// configured colour and size.
		text.setTextColor(0xFF000000);
		text.setTextSize(12);
		applyText(text, item.text, p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_ITEM_TEXT_COLOR),
				p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_ITEM_TEXT_SIZE));
		Object marginT = p.get(MultiLineMenuDialogSetting.DIALOG_STYLES_ITEM_TEXT_MARGIN_TOP);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A configured margin is used as it is. The default is 8 dp, converted by dipToPix.
		lp.topMargin = marginT != null ? (Integer) marginT : UZUtility.dipToPix(8);
		view.addView(text, lp);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject ret = new JSONObject();
				try {
					// The second item of the first row reports {row: 0, index: 1}.
					ret.put("row", row);
					ret.put("index", index);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback("click", ret);
			}
		});
		return view;
	}
}

/*
 * Builds a list dialog from a prepared setting map: a title and a placeholder input at the top,
 * then a scroll area whose height may be fixed, holding one inflated row per string in the items
 * list. Every row shares the same colour and size. On a tap, a row reports its position together
 * with whatever the input holds at that moment.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.ListDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * list列表弹窗: a title, an input and a list of rows; a row calls back click with its index and
 * the text typed.
 */
public class ListDialog extends BaseDialog {

	private final EditText listContentEdit;

	@SuppressWarnings("unchecked")
	public ListDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_list_layout);
		setTapClose((Boolean) p.get(ListDialogSetting.KEY_TAP_CLOSE));
		AlertDialog.box(root, (String) p.get(ListDialogSetting.KEY_STYLES_BG), (Integer) p.get(ListDialogSetting.KEY_STYLES_CORNER),
				(Integer) p.get(ListDialogSetting.KEY_STYLES_W));
		AlertDialog.text(root, R.id.listTitleTv, (String) p.get(ListDialogSetting.KEY_TEXTS_TITLE),
				(String) p.get(ListDialogSetting.KEY_STYLES_TITLE_COLOR), (Integer) p.get(ListDialogSetting.KEY_STYLES_TITLE_SIZE));
		listContentEdit = root.findViewById(R.id.listContentEdit);
		listContentEdit.setHint((String) p.get(ListDialogSetting.KEY_TEXTS_PLACEHOLDER));
		// Only the height is set; the width is passed as null.
		applySize(root.findViewById(R.id.scrollContainer), null, p.get(ListDialogSetting.KEY_STYLES_H));

		ViewGroup list = root.findViewById(R.id.listContainer);
		List<String> items = (List<String>) p.get(ListDialogSetting.KEY_ITEMS);
		// The items list must be present, and an empty list leaves the container empty.
		for (int i = 0; i < items.size(); i++) {
			// Inflated against the list without attaching, so its layout params fit the list, and
			// added only after its listener is set.
			TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dialog_list_layout, list, false);
			applyText(row, items.get(i), p.get(ListDialogSetting.KEY_STYLES_ITEM_COLOR), p.get(ListDialogSetting.KEY_STYLES_ITEM_SIZE));
			final int index = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject ret = new JSONObject();
					try {
						// The third row reports {index: 2, text: ...}, with the text read from the
						// input at tap time.
						ret.put("index", index);
						ret.put("text", listContentEdit.getText().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback("click", ret);
				}
			});
			list.addView(row);
		}
	}
}

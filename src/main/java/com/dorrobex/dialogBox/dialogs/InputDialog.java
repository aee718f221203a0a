/*
 * Builds a text-input dialog from a prepared setting map. The caller chooses the layout id, so one
 * class serves two layouts. The box, title and button titles go through AlertDialog's static
 * helpers. The input gets its default text, colour, size and placeholder here, and button() wires
 * both buttons to report the current input.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrobex.dialogBox.settings.InputDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;
import com.dorrobex.dialogBox.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * input / inputbox弹窗 (one setting, two layouts): a title, an input and up to two buttons, which
 * call back left / right with the text typed, an empty one too.
 */
public class InputDialog extends BaseDialog {

	/**
	 * Read by the button listeners at the moment of the tap.
	 */
	private final EditText inputEdit;

	public InputDialog(Context context, SettingBase setting, int layoutId) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(layoutId);
		setTapClose((Boolean) p.get(InputDialogSetting.KEY_TAP_CLOSE));
		AlertDialog.box(root, (String) p.get(InputDialogSetting.KEY_STYLES_BG), (Integer) p.get(InputDialogSetting.KEY_STYLES_CORNER),
				(Integer) p.get(InputDialogSetting.KEY_STYLES_W));
		AlertDialog.text(root, R.id.titleText, (String) p.get(InputDialogSetting.KEY_TEXTS_TITLE),
				(String) p.get(InputDialogSetting.KEY_STYLES_TITLE_COLOR), (Integer) p.get(InputDialogSetting.KEY_STYLES_TITLE_SIZE));
		inputEdit = root.findViewById(R.id.inputEdit);
		applyText(inputEdit, p.get(InputDialogSetting.KEY_TEXTS_DEFAULT), p.get(InputDialogSetting.KEY_STYLES_INPUT_COLOR),
				p.get(InputDialogSetting.KEY_STYLES_INPUT_SIZE));
		// A null placeholder clears any hint the layout had.
		inputEdit.setHint((String) p.get(InputDialogSetting.KEY_TEXTS_PLACEHOLDER));
		AlertDialog.buttons(root, (String) p.get(InputDialogSetting.KEY_TEXTS_LEFT_BTN_TITLE),
				(String) p.get(InputDialogSetting.KEY_TEXTS_RIGHT_BTN_TITLE));
		button(root.findViewById(R.id.leftBtn), (String) p.get(InputDialogSetting.KEY_STYLES_LEFT_COLOR), "left");
		button(root.findViewById(R.id.rightBtn), (String) p.get(InputDialogSetting.KEY_STYLES_RIGHT_COLOR), "right");
	}

	/**
	 * Only the colour is styled here, since the titles come from AlertDialog.buttons. The event
	 * always carries {text}, holding whatever is typed at the tap, and an empty box gives {text:
	 * ""}.
	 */
	private void button(TextView btn, String color, final String eventType) {
		btn.setTextColor(parseColor(color));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("text", inputEdit.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback(eventType, ret);
			}
		});
	}
}

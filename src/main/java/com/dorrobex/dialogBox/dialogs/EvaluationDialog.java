/*
 * Builds an evaluation dialog from a prepared setting map: a title, an input box and any number of
 * buttons stacked in a container. The buttons are created in code, one per ButtonStyles entry.
 * Each button's click listener reads inputEdit at the moment of the tap, so the callback carries
 * the text typed by then, not the text present at build time.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.EvaluationDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 评价输入: a title, a box to type the evaluation in (its placeholder is texts.content) and the
 * buttons of styles.buttons one under another; a button calls back click with its index and the
 * text typed.
 */
public class EvaluationDialog extends BaseDialog {

	/**
	 * Kept as a field so the button listeners can read the typed text after the constructor has
	 * finished.
	 */
	private final EditText inputEdit;

	public EvaluationDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_evaluation_layout);
		setTapClose((Boolean) p.get(EvaluationDialogSetting.DIALOG_TAP_CLOSE));

		View box = root.findViewById(R.id.dialogLayout);
		applyBg(box, p.get(EvaluationDialogSetting.DIALOG_STYLE_BG), p.get(EvaluationDialogSetting.DIALOG_STYLES_CORNER));
		applySize(box, p.get(EvaluationDialogSetting.DIALOG_STYLE_W), null);

		TextView title = root.findViewById(R.id.titleText);
		applyText(title, p.get(EvaluationDialogSetting.DIALOG_TEXTS_TITLE), p.get(EvaluationDialogSetting.DIALOG_STYLE_TITLE_COLOR),
				p.get(EvaluationDialogSetting.DIALOG_STYLE_TITLE_SIZE));
		applyMargins(title, null, p.get(EvaluationDialogSetting.DIALOG_STYLE_TITLE_MARGIN_TOP), null, null);
		// Without a bold entry the layout's typeface stays; true gives bold and false gives
		// normal.
		Object bold = p.get(EvaluationDialogSetting.DIALOG_STYLE_TITLE_BOLD);
		if (bold != null) {
			title.setTypeface(null, (Boolean) bold ? Typeface.BOLD : Typeface.NORMAL);
		}

		inputEdit = root.findViewById(R.id.inputEdit);
		Object content = p.get(EvaluationDialogSetting.DIALOG_TEXTS_CONTENT);
		// Only a non-empty content becomes the hint. It is a placeholder, not initial text.
		if (content != null && content.toString().length() > 0) {
			inputEdit.setHint(content.toString());
		}
		Object contentColor = p.get(EvaluationDialogSetting.DIALOG_STYLE_CONTENT_COLOR);
		if (contentColor != null) {
			inputEdit.setHintTextColor(parseColor((String) contentColor));
		}
		// Only the size is applied here. The input's text colour stays as the layout sets it,
		// while the hint colour is set above.
		applyText(inputEdit, null, null, p.get(EvaluationDialogSetting.DIALOG_STYLE_CONTENT_SIZE));
		// The same horizontal margin is used for both the left and the right side.
		Object marginH = p.get(EvaluationDialogSetting.marginHorizental);
		applyMargins(inputEdit, marginH, p.get(EvaluationDialogSetting.DIALOG_STYLE_CONTENT_MARGIN_TOP), marginH,
				p.get(EvaluationDialogSetting.DIALOG_STYLE_CONTENT_MARGIN_BOTTOM));

		@SuppressWarnings("unchecked")
		List<EvaluationDialogSetting.ButtonStyles> buttons = (List<EvaluationDialogSetting.ButtonStyles>) p.get(EvaluationDialogSetting.DIALOG_STYLE_BUTTONS);
		LinearLayout container = root.findViewById(R.id.btnContainer);
		for (int i = 0; buttons != null && i < buttons.size(); i++) {
			EvaluationDialogSetting.ButtonStyles style = buttons.get(i);
			Button btn = new Button(context);
			// Every generated button gets the same id, R.id.btn. Clicks are told apart by the
			// captured index, not by id.
			btn.setId(R.id.btn);
			// Turns off Button's all-caps transform so titles show as given.
			btn.setAllCaps(false);
			applyText(btn, style.text, style.color, style.size);
			applyBg(btn, style.bg, null);
			// w and h go into the layout params unchanged, while the two margins below pass
			// through dipToPix.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(style.w, style.h);
			// marginB、marginL 在设置里没有换算成像素
			lp.leftMargin = UZUtility.dipToPix(style.marginL);
			lp.bottomMargin = UZUtility.dipToPix(style.marginB);
			container.addView(btn, lp);
			// A final copy of i for the listener, so the third button reports {index: 2, text:
			// ...}.
			final int index = i;
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject ret = new JSONObject();
					try {
						ret.put("index", index);
						ret.put("text", inputEdit.getText().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callback("click", ret);
				}
			});
		}
	}
}

/*
 * Builds the amount dialog from AmountDialogSetting params. It styles the box, title, input,
 * divider line and two buttons, then makes + and - rewrite the input text. parse and format carry
 * the value between text and BigDecimal, so every step reparses what is in the field, including
 * anything typed by hand. decimal is read before anything calls parse, because parse uses it to
 * decide whether the fraction is dropped. A tap on either button reparses the field and calls back
 * left or right with the amount.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.AmountDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 数量弹窗: a title, - / amount / + and two buttons. + and - step the amount by one (never below
 * 0); the amount is an integer unless decimal is true. Both buttons call back the amount.
 */
public class AmountDialog extends BaseDialog {

	/**
	 * Fixed for the dialog's life; it selects the keyboard, the truncation in parse and the number
	 * type in the callback.
	 */
	private final boolean decimal;
	private final EditText inputEdit;

	public AmountDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_amount_layout);
		setTapClose((Boolean) p.get(AmountDialogSetting.KEY_TAP_CLOSE));
		// Must be set before the parse call below, which reads it.
		decimal = (Boolean) p.get(AmountDialogSetting.KEY_SUPPORT_DECIMAL);

		View box = root.findViewById(R.id.dialogLayout);
		applyBg(box, p.get(AmountDialogSetting.KEY_STYLES_BG), p.get(AmountDialogSetting.KEY_STYLES_CORNER));
		applySize(box, p.get(AmountDialogSetting.KEY_STYLES_W), p.get(AmountDialogSetting.KEY_STYLES_H));

		TextView title = root.findViewById(R.id.titleText);
		applyText(title, p.get(AmountDialogSetting.KEY_TEXTS_TITLE), p.get(AmountDialogSetting.KEY_STYLES_TITLE_COLOR),
				p.get(AmountDialogSetting.KEY_STYLES_TITLE_SIZE));
		applyMargins(title, null, p.get(AmountDialogSetting.KEY_STYLES_TITLE_MARGIN_TOP), null, null);

		View inputLayout = root.findViewById(R.id.inputLayout);
		applySize(inputLayout, p.get(AmountDialogSetting.KEY_STYLES_INPUT_W), p.get(AmountDialogSetting.KEY_STYLES_INPUT_H));
		applyMargins(inputLayout, null, p.get(AmountDialogSetting.KEY_STYLES_INPUT_MARGIN_TOP), null, null);
		inputEdit = root.findViewById(R.id.inputEdit);
		// Only the decimal case changes the input type; otherwise the layout's type is kept.
		if (decimal) {
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		// The default text is normalised: 3.50 shows as 3 with decimal false and as 3.5 with
		// decimal true, and text that is not a number shows 0.
		applyText(inputEdit, format(parse((String) p.get(AmountDialogSetting.KEY_TEXTS_DEFAULT))),
				p.get(AmountDialogSetting.KEY_STYLES_INPUT_COLOR), p.get(AmountDialogSetting.KEY_STYLES_INPUT_SIZE));

		View line = root.findViewById(R.id.dividedLine);
		line.setBackgroundColor(parseColor((String) p.get(AmountDialogSetting.KEY_STYLES_LINE_COLOR)));
		float density = context.getResources().getDisplayMetrics().density;
		// The line width arrives as a Double in dp and becomes whole pixels, at least 1: 0.5 at
		// density 2 gives 1, and 0.3 at density 1.5 rounds to 0 and is raised to 1.
		applySize(line, null, Math.max(1, Math.round((float) (double) (Double) p.get(AmountDialogSetting.KEY_STYLES_LINE_WIDTH) * density)));
		applyMargins(line, null, p.get(AmountDialogSetting.KEY_STYLES_LINE_MARGIN_TOP), null, null);

		Button left = root.findViewById(R.id.leftBtn);
		button(left, (String) p.get(AmountDialogSetting.KEY_TEXTS_LEFT_BTN_TITLE), (String) p.get(AmountDialogSetting.KEY_STYLES_LEFT_BG),
				(String) p.get(AmountDialogSetting.KEY_STYLES_LEFT_COLOR), (Integer) p.get(AmountDialogSetting.KEY_STYLES_LEFT_CORNER),
				(Integer) p.get(AmountDialogSetting.KEY_STYLES_LEFT_W), (Integer) p.get(AmountDialogSetting.KEY_STYLES_LEFT_H),
				(Integer) p.get(AmountDialogSetting.KEY_STYLES_LEFT_SIZE), "left");
		((ViewGroup.MarginLayoutParams) left.getLayoutParams()).leftMargin = (Integer) p.get(AmountDialogSetting.KEY_STYLES_LEFT_MARGIN_LEFT);
		Button right = root.findViewById(R.id.rightBtn);
		button(right, (String) p.get(AmountDialogSetting.KEY_TEXTS_RIGHT_BTN_TITLE), (String) p.get(AmountDialogSetting.KEY_STYLES_RIGHT_BG),
				(String) p.get(AmountDialogSetting.KEY_STYLES_RIGHT_COLOR), (Integer) p.get(AmountDialogSetting.KEY_STYLES_RIGHT_CORNER),
				(Integer) p.get(AmountDialogSetting.KEY_STYLES_RIGHT_W), (Integer) p.get(AmountDialogSetting.KEY_STYLES_RIGHT_H),
				(Integer) p.get(AmountDialogSetting.KEY_STYLES_RIGHT_SIZE), "right");
		((ViewGroup.MarginLayoutParams) right.getLayoutParams()).rightMargin = (Integer) p.get(AmountDialogSetting.KEY_STYLES_RIGHT_MARGIN_RIGHT);

		root.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputEdit.setText(format(parse(inputEdit.getText().toString()).add(BigDecimal.ONE)));
			}
		});
		root.findViewById(R.id.subtractBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Subtraction is floored at 0, so 0 stays 0, and 0.5 with decimal goes to 0; + has
				// no upper limit.
				inputEdit.setText(format(parse(inputEdit.getText().toString()).subtract(BigDecimal.ONE).max(BigDecimal.ZERO)));
			}
		});
	}

	private void button(Button btn, String text, String bg, String color, int corner, int w, int h, int size, final String eventType) {
		// 没传标题时保留布局里的字
		applyText(btn, text, color, size);
		applyBg(btn, bg, corner);
		applySize(btn, w, h);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject ret = new JSONObject();
				try {
					// The field is reparsed at tap time, so a value typed by hand is what gets
					// reported.
					BigDecimal amount = parse(inputEdit.getText().toString());
					// The amount is an integer when decimal is false and a double otherwise.
					ret.put("amount", decimal ? (Object) amount.doubleValue() : (Object) amount.intValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback(eventType, ret);
			}
		});
	}

	/** The amount typed; what is no number counts as 0, and without decimal the fraction goes. */
	private BigDecimal parse(String text) {
		BigDecimal value;
		try {
			// Surrounding blanks are ignored; an empty field throws NumberFormatException and
			// becomes 0.
			value = new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			value = BigDecimal.ZERO;
		}
		// ROUND_DOWN cuts toward zero: 3.7 gives 3 and -2.5 gives -2.
		return decimal ? value : value.setScale(0, BigDecimal.ROUND_DOWN);
	}

	private String format(BigDecimal value) {
		// Trailing zeros are dropped and exponent form is never used, so 2.50 shows as 2.5.
		return value.stripTrailingZeros().toPlainString();
	}
}

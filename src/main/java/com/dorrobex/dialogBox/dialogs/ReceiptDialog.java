/*
 * Builds an order-receipt dialog from a prepared setting map. It has a sized box, a title, two
 * border lines around a scrolling list of key/value rows, and a cancel button with a pressed-state
 * background. border() colours a line and sets its thickness. Each row is inflated, and both of
 * its texts get the same colour, size and margins. How much of the height the list takes depends
 * on whether the box has a fixed height.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.ReceiptDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

import java.util.HashMap;
import java.util.List;

/**
 * 订单回执: a title, the items (key and value) between a top and a bottom border, and a cancel
 * button that calls back cancel and closes.
 */
public class ReceiptDialog extends BaseDialog {

	public ReceiptDialog(Context context, SettingBase setting) {
		super(context, setting.getUZContext());
		HashMap<String, Object> p = setting.getParams();
		View root = setLayout(R.layout.dialog_box_receipt_layout);
		setTapClose((Boolean) p.get(ReceiptDialogSetting.DIALOG_TAP_CLOSE));

		View box = root.findViewById(R.id.dialogLayout);
		applySize(box, p.get(ReceiptDialogSetting.DIALOG_RECT_W), p.get(ReceiptDialogSetting.DIALOG_RECT_H));
		applyBg(box, p.get(ReceiptDialogSetting.DIALOG_STYLES_BG), p.get(ReceiptDialogSetting.DIALOG_STYLES_CORNER));

		TextView title = root.findViewById(R.id.titleText);
		applyText(title, p.get(ReceiptDialogSetting.DIALOG_TEXTS_TITLE), p.get(ReceiptDialogSetting.DIALOG_STYLES_TITLE_TEXTCOLOR),
				p.get(ReceiptDialogSetting.DIALOG_STYLES_TITLE_TEXTSIZE));
		applyMargins(title, null, p.get(ReceiptDialogSetting.DIALOG_STYLES_TITLE_MARGIN_TOP), null, null);

		// Only the top border gets a top margin; the bottom border keeps its layout spacing.
		border(root.findViewById(R.id.topBorder), p.get(ReceiptDialogSetting.DIALOG_STYLES_TOP_BORDER_COLOR),
				p.get(ReceiptDialogSetting.DIALOG_STYLES_TOP_BORDER_WIDTH));
		applyMargins(root.findViewById(R.id.topBorder), null, p.get(ReceiptDialogSetting.DIALOG_STYLES_TOP_BORDER_MARGIN_TOP), null, null);
		border(root.findViewById(R.id.bottomBorder), p.get(ReceiptDialogSetting.DIALOG_STYLES_BOTTOM_BORDER_COLOR),
				p.get(ReceiptDialogSetting.DIALOG_STYLES_BOTTOM_BORDER_WIDTH));

		View scroll = root.findViewById(R.id.scrollContainer);
		// The list height, when set, is applied before the weight below.
		applySize(scroll, null, p.get(ReceiptDialogSetting.DIALOG_STYLES_LIST_HEIGHT));
		// Weight 1 lets the scroll area take whatever the title, borders and cancel button leave
		// of the fixed box height. Without a fixed height, the layout's own weight is kept.
		if (p.get(ReceiptDialogSetting.DIALOG_RECT_H) != null) {
			// 固定高度时列表占去余下的地方
			((LinearLayout.LayoutParams) scroll.getLayoutParams()).weight = 1;
		}
		@SuppressWarnings("unchecked")
		List<ReceiptDialogSetting.Item> items = (List<ReceiptDialogSetting.Item>) p.get(ReceiptDialogSetting.DIALOG_ITEMS);
		LinearLayout list = root.findViewById(R.id.receiptList);
		for (int i = 0; items != null && i < items.size(); i++) {
			View row = LayoutInflater.from(context).inflate(R.layout.receipt_item_layout, list, false);
			applyBg(row, p.get(ReceiptDialogSetting.DIALOG_STYLES_ITEM_BG_COLOR), null);
			// Key and value share one loop, so they always get the same colour, size and margins;
			// only the text differs.
			for (int id : new int[] {R.id.keyText, R.id.valueText}) {
				TextView text = row.findViewById(id);
				applyText(text, id == R.id.keyText ? items.get(i).key : items.get(i).value,
						p.get(ReceiptDialogSetting.DIALOG_STYLES_ITEM_TEXTCOLOR), p.get(ReceiptDialogSetting.DIALOG_STYLES_ITEM_TEXTSIZE));
				applyMargins(text, p.get(ReceiptDialogSetting.DIALOG_STYLES_ITEM_MARGIN_LEFT), p.get(ReceiptDialogSetting.DIALOG_STYLES_ITEM_MARGIN_TOP),
						p.get(ReceiptDialogSetting.DIALOG_STYLES_ITEM_MARGIN_RIGHT), p.get(ReceiptDialogSetting.DIALOG_STYLES_ITEM_MARGIN_BOTTOM));
			}
			list.addView(row);
		}

		TextView cancel = root.findViewById(R.id.cancelBtn);
		applyText(cancel, p.get(ReceiptDialogSetting.DIALOG_TEXTS_CANCEL), p.get(ReceiptDialogSetting.DIALOG_STYLES_CANCEL_TEXTCOLOR),
				p.get(ReceiptDialogSetting.DIALOG_STYLES_CANCEL_TEXTSIZE));
		applySize(cancel, null, p.get(ReceiptDialogSetting.DIALOG_STYLES_CANCEL_H));
		applyMargins(cancel, null, p.get(ReceiptDialogSetting.DIALOG_STYLES_CANCEL_MARGINTOP), null, null);
		// The pressed colour is read only when a normal colour is set. Without one, the layout's
		// background stays.
		Object normal = p.get(ReceiptDialogSetting.DIALOG_STYLES_CANCEL_NORMAL);
		if (normal != null) {
			StateListDrawable bg = new StateListDrawable();
			// The pressed state must be added first. StateListDrawable uses the first entry that
			// matches, and the empty state set added next matches every state.
			bg.addState(new int[] {android.R.attr.state_pressed},
					new ColorDrawable(parseColor((String) p.get(ReceiptDialogSetting.DIALOG_STYLES_CANCEL_HIGNLIGHT))));
			bg.addState(new int[0], new ColorDrawable(parseColor((String) normal)));
			cancel.setBackground(bg);
		}
		onClick(cancel, "cancel");
	}

	/** A border line: its colour, and its width (px) as the line's height. */
	private static void border(View line, Object color, Object width) {
		// A null colour or width leaves that property as the layout defines it.
		if (color != null) {
			line.setBackgroundColor(parseColor((String) color));
		}
		if (width != null) {
			ViewGroup.LayoutParams lp = line.getLayoutParams();
			lp.height = (Integer) width;
			line.setLayoutParams(lp);
		}
	}
}

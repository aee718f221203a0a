/*
 * Shared helpers for the dialogs that list items: they inflate one tappable item and wire a cancel
 * control, and report taps through the owning dialog's callback.
 */
package com.dorrobex.dialogBox.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.dialogBox.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item views of the dialogs that list items: text (id item_text, or btn) and icon (id item_icon,
 * hidden without a path); a tap calls back click with the item's index.
 */
final class DialogItems {

	private DialogItems() {
	}

	static View add(final BaseDialog dialog, ViewGroup parent, int layoutId, final int index, String text, String icon,
			String color, int size) {
		// Inflated without attaching so the parent's layout params apply; the item is added
		// explicitly at the end, after its listener is set.
		View item = LayoutInflater.from(dialog.getContext()).inflate(layoutId, parent, false);
		TextView textView = item.findViewById(R.id.item_text);
		// A layout without item_text falls back to the view with id btn.
		BaseDialog.applyText(textView != null ? textView : item.findViewById(R.id.btn), text, color, size);
		ImageView iconView = item.findViewById(R.id.item_icon);
		if (iconView != null && icon != null && icon.length() > 0) {
			dialog.loadImage(iconView, icon);
		} else if (iconView != null) {
			iconView.setVisibility(View.GONE);
		}
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject ret = new JSONObject();
				try {
					// index is the position the caller passed, so the first item reports {index:
					// 0}.
					ret.put("index", index);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dialog.callback("click", ret);
			}
		});
		parent.addView(item);
		return item;
	}

	/** A cancel control: calls back cancel and closes the dialog. */
	static void cancel(BaseDialog dialog, TextView view, String text, String color) {
		// No size is passed, so only the text and the colour are applied.
		BaseDialog.applyText(view, text, color, null);
		dialog.onClick(view, "cancel");
	}
}

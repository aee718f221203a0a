/*
 * Maps a numeric dialog code to a new dialog built from the context and the given setting. The
 * codes have gaps: 4, 5 and any unknown code return null, so a caller must check the result before
 * showing it. Both 13 and 100 build an InputDialog, which differ only in the layout handed to it.
 */
package com.dorrobex.dialogBox.dialogFactory;

import android.app.Dialog;
import android.content.Context;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.dialogs.ActionMenuDialog;
import com.dorrobex.dialogBox.dialogs.AlertDialog;
import com.dorrobex.dialogBox.dialogs.AmountDialog;
import com.dorrobex.dialogBox.dialogs.DiscountDialog;
import com.dorrobex.dialogBox.dialogs.EvaluationDialog;
import com.dorrobex.dialogBox.dialogs.InputDialog;
import com.dorrobex.dialogBox.dialogs.ListDialog;
import com.dorrobex.dialogBox.dialogs.MultiLineMenuDialog;
import com.dorrobex.dialogBox.dialogs.RaffleDialog;
import com.dorrobex.dialogBox.dialogs.ReceiptDialog;
import com.dorrobex.dialogBox.dialogs.SceneDialog;
import com.dorrobex.dialogBox.dialogs.SendMessageDialog;
import com.dorrobex.dialogBox.dialogs.ShareDialog;
import com.dorrobex.dialogBox.dialogs.TaskPlanDialog;
import com.dorrobex.dialogBox.dialogs.TipsDialog;
import com.dorrobex.dialogBox.dialogs.WebViewDialog;
import com.dorrobex.dialogBox.settings.SettingBase;

/**
 * Builds the dialog for each code that DialogBox passes, with the setting of that dialog.
 */
public class DialogFactory {

	public static Dialog createDialog(int code, Context context, SettingBase setting) {
		// Each dialog reads only the keys of its own setting class from the params map, so the
		// code and the setting passed must belong together. Otherwise an absent entry becomes
		// null, and the dialog's unboxing or casts fail.
		switch (code) {
			case 0:
				return new AlertDialog(context, setting);
			case 1:
				return new SceneDialog(context, setting);
			case 2:
				return new EvaluationDialog(context, setting);
			case 3:
				return new RaffleDialog(context, setting);
			case 6:
				return new TaskPlanDialog(context, setting);
			case 7:
				return new ReceiptDialog(context, setting);
			case 8:
				return new TipsDialog(context, setting);
			case 9:
				return new DiscountDialog(context, setting);
			case 10:
				return new ShareDialog(context, setting);
			case 11:
				return new ActionMenuDialog(context, setting);
			case 12:
				return new SendMessageDialog(context, setting);
			case 13:
				return new InputDialog(context, setting, R.layout.dialog_box_input_layout);
			case 14:
				return new AmountDialog(context, setting);
			case 15:
				return new ListDialog(context, setting);
			case 16:
				return new WebViewDialog(context, setting);
			case 100:
				return new InputDialog(context, setting, R.layout.dialog_box_inputbox_layout);
			case 101:
				return new MultiLineMenuDialog(context, setting);
			// Returns null, not an exception, for codes with no dialog.
			default:
				return null;
		}
	}
}

package com.dorrobex.dialogBox.dialogFactory;

import android.app.Dialog;
import android.content.Context;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.dialogs.AlertDialog;
import com.dorrobex.dialogBox.dialogs.AmountDialog;
import com.dorrobex.dialogBox.dialogs.InputDialog;
import com.dorrobex.dialogBox.dialogs.ListDialog;
import com.dorrobex.dialogBox.settings.SettingBase;

/**
 * Builds the dialog for each code that DialogBox passes, with the setting of that dialog.
 */
public class DialogFactory {

	public static Dialog createDialog(int code, Context context, SettingBase setting) {
		switch (code) {
			case 0:
				return new AlertDialog(context, setting);
			case 13:
				return new InputDialog(context, setting, R.layout.dialog_box_input_layout);
			case 14:
				return new AmountDialog(context, setting);
			case 15:
				return new ListDialog(context, setting);
			case 100:
				return new InputDialog(context, setting, R.layout.dialog_box_inputbox_layout);
			default:
				return null;
		}
	}
}

package com.dorrobex.dialogBox.dialogFactory;

import android.app.Dialog;
import android.content.Context;

import com.dorrobex.dialogBox.settings.SettingBase;

/**
 * Builds the dialog for each code that DialogBox passes, with the setting of that dialog.
 */
public class DialogFactory {

	public static Dialog createDialog(int code, Context context, SettingBase setting) {
		switch (code) {
			default:
				return null;
		}
	}
}

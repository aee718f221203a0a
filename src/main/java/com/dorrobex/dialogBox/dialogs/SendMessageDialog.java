/*
 * Builds the send-message dialog on top of the input dialog. The superclass constructor receives
 * the send-message layout, and then the message text is set in its msgText view.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;

import com.dorrobex.dialogBox.R;
import com.dorrobex.dialogBox.settings.SendMessageDialogSetting;
import com.dorrobex.dialogBox.settings.SettingBase;

/**
 * sendMessage发送消息: the input dialog (its setting extends the input's) with the message
 * shown above the input; the buttons call back left / right with the text typed.
 */
public class SendMessageDialog extends InputDialog {

	public SendMessageDialog(Context context, SettingBase setting) {
		super(context, setting, R.layout.dialog_box_sendmessage_layout);
		// This must come after super, which is handed the layout that holds msgText. The message
		// reuses the input's colour and size keys, because SendMessageDialogSetting adds only the
		// content text and no style of its own.
		AlertDialog.text(getWindow().getDecorView(), R.id.msgText, (String) setting.getParams().get(SendMessageDialogSetting.KEY_TEXTS_CONTENT),
				(String) setting.getParams().get(SendMessageDialogSetting.KEY_STYLES_INPUT_COLOR),
				(Integer) setting.getParams().get(SendMessageDialogSetting.KEY_STYLES_INPUT_SIZE));
	}
}

/*
 * Extends the confirmation dialog with its own layout. Once the parent constructor has filled the
 * texts and the buttons, it adds an optional top image and wires a cancel control.
 */
package com.dorrobex.dialogBox.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorrobex.dialogBox.R;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * 弹窗提示: the confirm dialog's texts and styles (one button, rightBtnTitle, calling back right),
 * an image on top ({image: path}) and a cancel control (×) that calls back cancel and closes.
 */
public class PopupAlert extends ConfirmDialog {

	public PopupAlert(Context context, UZModuleContext uzContext) {
		super(context, uzContext, R.layout.dialog_box_popupalert_layout);
		String image = uzContext.optString("image");
		// optString gives an empty string when image is absent, and then the image view keeps the
		// visibility the layout gives it.
		if (image.length() > 0) {
			ImageView topImage = findViewById(R.id.topImage);
			topImage.setVisibility(View.VISIBLE);
			loadImage(topImage, image);
		}
		onClick(findViewById(R.id.cancelBtn), "cancel");
	}
}

/*
 * Starts a QQ login with scope "all" as soon as it is created and routes the SDK's activity
 * results back to the same QQLoginListener. That listener broadcasts the outcome and finishes this
 * activity.
 */
package com.dorrobex.qqplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

public class LoginActivity extends Activity {

	private QQLoginListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListener = new QQLoginListener(this, UzQQPlus.TENCENT);
		UzQQPlus.TENCENT.login(this, "all", mListener);
		Logger.getLogger(LoginActivity.this).log("xDebug", "tag -> 0 ");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Tencent SDK login request codes
			case 11101:
			case 10102:
				Logger.getLogger(LoginActivity.this).log("xDebug", "tag -> 1 ");
				Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
				break;
			// Any other request code closes the activity without reporting a result.
			default:
				finish();
		}
	}
}

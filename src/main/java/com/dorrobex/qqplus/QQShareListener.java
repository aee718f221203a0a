/*
 * Reports the outcome of a QQ share as the hosting activity's result code instead of a broadcast:
 * SHARE_SUCCESS with no data, or SHARE_ERROR or SHARE_CANCEL with a msg extra. It only sets the
 * result and never finishes the activity, so the result reaches the caller once that activity
 * finishes.
 */
package com.dorrobex.qqplus;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQShareListener implements IUiListener {

	private Activity mContext;

	public QQShareListener(Activity context) {
		mContext = context;
	}

	@Override
	public void onCancel() {
		Log.i("asher", "share errorListener - cancel 123");
		createRetIntent(QQConstants.SHARE_CANCEL, "cancel");
	}

	@Override
	public void onComplete(Object response) {
		if (null == response) {
			createRetIntent(QQConstants.SHARE_ERROR, "response is null");
			return;
		}
		JSONObject jsonResponse = (JSONObject) response;
		Log.i("asher", "share return - " +response);
		// An empty JSON object counts as an error, like a null response.
		if (null != jsonResponse && jsonResponse.length() == 0) {
			createRetIntent(QQConstants.SHARE_ERROR, "response is null");
			return;
		}
		createRetIntent();
	}

	@Override
	public void onError(UiError e) {
		Log.i("asher", "share errorListener - " + e.errorCode );
		createRetIntent(QQConstants.SHARE_ERROR, e.errorMessage);
	}

	@Override
	public void onWarning(int code) {

	}

	private void createRetIntent(int code, String msg) {
		Log.i("asher", "share error");
		Intent retIntent = new Intent();
		retIntent.putExtra("msg", msg);
		mContext.setResult(code, retIntent);
	}

	private void createRetIntent() {
		Log.i("asher", "share success");
		mContext.setResult(QQConstants.SHARE_SUCCESS);
	}

}

/*
 * Delivers the result of a QQ user-info request to the script context. Success sends status true
 * with the whole response serialized as a string under info. Failures send status false plus an
 * error object whose msg holds the reason.
 */
package com.dorrobex.qqplus;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class QQUserInfoListener implements IUiListener {

	private UZModuleContext mModuleContext;

	public QQUserInfoListener(UZModuleContext moduleContext) {
		mModuleContext = moduleContext;
	}

	@Override
	public void onCancel() {
		userInfoCallback(false, "cancel");
	}

	@Override
	public void onComplete(Object response) {
		if (null == response) {
			userInfoCallback(false, "response is null");
			return;
		}
		JSONObject jsonResponse = (JSONObject) response;
		// An empty JSON object is reported as a failure with the same message as null.
		if (null != jsonResponse && jsonResponse.length() == 0) {
			userInfoCallback(false, "response is null");
			return;
		}
		userInfoCallback(true, jsonResponse.toString());
	}

	@Override
	public void onError(UiError e) {
		userInfoCallback(false, e.errorMessage);
	}

	@Override
	public void onWarning(int code) {

	}

	private void userInfoCallback(boolean status, String info) {
		JSONObject ret = new JSONObject();
		JSONObject err = new JSONObject();
		try {
			ret.put("status", status);
			if (status) {
				ret.put("info", info);
				mModuleContext.success(ret, true);
			} else {
				err.put("msg", info);
				mModuleContext.error(ret, err, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

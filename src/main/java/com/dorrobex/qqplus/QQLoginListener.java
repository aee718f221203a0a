/*
 * Turns the QQ SDK's login callbacks into a broadcast for the app's own package and closes the
 * login activity. A non-empty response has its token, expiry and open id read, then a union-id
 * request runs with the SDK's current token. Only when that request completes and all three fields
 * are non-empty is the shared Tencent instance updated and a success broadcast sent. Every other
 * outcome except a warning sends LOGIN_ERROR with a message.
 */
package com.dorrobex.qqplus;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginListener implements IUiListener {

	private Tencent mTencent;
	private Activity mContext;

	public QQLoginListener(Activity context, Tencent tencent) {
		mContext = context;
		mTencent = tencent;
	}

	@Override
	public void onCancel() {
		createRetIntent(QQConstants.LOGIN_ERROR, "cancel");
	}

	@Override
	public void onComplete(Object response) {
		if (null == response) {
			Logger.getLogger(mContext).log("xDebug", "tag -> 2 ");
			createRetIntent(QQConstants.LOGIN_ERROR, "response is null");
			return;
		}
		// A response that is not a JSONObject throws ClassCastException here. An empty object is
		// treated the same as null.
		JSONObject jsonResponse = (JSONObject) response;
		if (null != jsonResponse && jsonResponse.length() == 0) {
			Logger.getLogger(mContext).log("xDebug", "tag -> 3 ");
			createRetIntent(QQConstants.LOGIN_ERROR, "response is null");
			return;
		}
		initOpenidAndToken(jsonResponse);
	}

	@Override
	public void onError(UiError e) {
		createRetIntent(QQConstants.LOGIN_ERROR, e.errorMessage);
	}

	@Override
	public void onWarning(int code) {

	}

	/**
	 * Error broadcast carrying msg and resultCode. setPackage restricts delivery to receivers in
	 * this app, and finish closes the activity that hosts the login.
	 */
	private void createRetIntent(int code, String msg) {
		Intent retIntent = new Intent();
		retIntent.putExtra("msg", msg);
		retIntent.putExtra("resultCode", code);
		retIntent.setAction(mContext.getPackageName() + ".CallbackReceiver");
		retIntent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(retIntent);
		mContext.finish();
	}

	/**
	 * Success broadcast on the same action, carrying token, openId, unionid and resultCode instead
	 * of msg.
	 */
	private void createRetIntent(int code, String token, String openId, String unionId) {
		Logger.getLogger(mContext).log("xDebug", "tag -> 10");
		Intent retIntent = new Intent();
		retIntent.putExtra("token", token);
		retIntent.putExtra("openId", openId);
		retIntent.putExtra("unionid", unionId);
		retIntent.putExtra("resultCode", code);
		retIntent.setAction(mContext.getPackageName() + ".CallbackReceiver");
		retIntent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(retIntent);
		mContext.finish();
		Logger.getLogger(mContext).log("xDebug", "tag -> 11");
	}

	public void initOpenidAndToken(JSONObject jsonObject) {
		Logger.getLogger(mContext).log("xDebug", "tag -> 4 ");
		// Missing fields default to empty strings and are only checked once the union-id request
		// returns.
		final String token = jsonObject.optString("access_token", "");
		final String expires = jsonObject.optString("expires_in", "");
		final String openId = jsonObject.optString("openid", "");
		IUiListener unionIdListener = new IUiListener() {
			@Override
			public void onError(UiError error) {
				Logger.getLogger(mContext).log("xDebug", "tag -> 5 ");
				// A union-id error or cancel ends the login as an error, like the login's own.
				Toast.makeText(mContext, "onError", Toast.LENGTH_LONG).show();
				createRetIntent(QQConstants.LOGIN_ERROR, error.errorMessage);
			}

			@Override
			public void onComplete(Object response) {
				// Stays empty when the response is null or has no unionid key, since getString's
				// exception is swallowed, so a success broadcast can carry an empty union id.
				String unionid = "";
				if (response != null) {
					Logger.getLogger(mContext).log("xDebug", "tag -> 6 ");
					JSONObject jsonObject = (JSONObject) response;
					try {
						unionid = jsonObject.getString("unionid");
					} catch (Exception e) {
					}
				}else{
					Logger.getLogger(mContext).log("xDebug", "tag -> 7 ");
				}
				// All three values, including expires_in, must be non-empty. For example, a
				// response with a token and openid but no expires_in ends as LOGIN_ERROR.
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
					Logger.getLogger(mContext).log("xDebug", "tag -> 8 ");
					mTencent.setAccessToken(token, expires);
					mTencent.setOpenId(openId);
					createRetIntent(QQConstants.LOGIN_SUCCESS, token, openId, unionid);
				} else {
					Logger.getLogger(mContext).log("xDebug", "tag -> 9 ");
					createRetIntent(QQConstants.LOGIN_ERROR, "openid or token is null");
				}
			}

			@Override
			public void onCancel() {
				Toast.makeText(mContext, "onCancel", Toast.LENGTH_LONG).show();
				createRetIntent(QQConstants.LOGIN_ERROR, "cancel");
			}

			@Override
			public void onWarning(int code) {

			}
		};
		UnionInfo unionInfo = new UnionInfo(mContext, mTencent.getQQToken());
		unionInfo.getUnionId(unionIdListener);
	}
}

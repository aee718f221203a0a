/*
 * Keeps the QQ login's open id, app id and access token in the private preferences file
 * "UzQQLogin". Each getter returns an empty string when its key is absent, saveId writes all three
 * together and logout removes them.
 */
package com.dorrobex.qqplus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferencesUtil {

	private Context mContext;

	public PreferencesUtil(Context context) {
		mContext = context;
	}

	public String getOpenId() {
		SharedPreferences prefs = mContext.getSharedPreferences("UzQQLogin", Activity.MODE_PRIVATE);
		return prefs.getString("openid", "");
	}

	public String getAppid() {
		SharedPreferences prefs = mContext.getSharedPreferences("UzQQLogin", Activity.MODE_PRIVATE);
		return prefs.getString("appid", "");
	}

	public String openAccessToken() {
		SharedPreferences prefs = mContext.getSharedPreferences("UzQQLogin", Activity.MODE_PRIVATE);
		return prefs.getString("access_token", "");
	}

	public void saveId(String openId, String token, String appId) {
		SharedPreferences prefs = mContext.getSharedPreferences("UzQQLogin", Activity.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("openid", openId);
		editor.putString("appid", appId);
		editor.putString("access_token", token);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	/**
	 * Removes only these three keys; other entries in the same file stay.
	 */
	public void logout() {
		SharedPreferences prefs = mContext.getSharedPreferences("UzQQLogin", Activity.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.remove("appid");
		editor.remove("openid");
		editor.remove("access_token");
		editor.commit();
	}
}

/*
 * Exposes QQ login, user info, share and logout to the module's scripts, all sharing one static
 * Tencent instance. Login starts LoginActivity, waits for its broadcast and saves the session with
 * PreferencesUtil. getUserInfo and share create the instance when no login has run, from saved
 * values or from the appId parameter. A share goes through ShareActivity, and its result returns
 * in onActivityResult, matched by REQUEST_SHARE. Every reply except user info goes through
 * callback, which adds the status flag.
 */
package com.dorrobex.qqplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * QQ login, user info, share and logout. The app id is the "appId" parameter of login (and of
 * share when there has been no login); the session is saved with PreferencesUtil.
 */
public class UzQQPlus extends UZModule {

	private static final int REQUEST_SHARE = 1;

	/**
	 * Static, and read by ShareActivity as well. Login replaces it on every call, while the other
	 * methods only create it when it is null.
	 */
	public static Tencent TENCENT;

	/**
	 * Only the latest share call's context is kept, and the share result is answered on it.
	 */
	private UZModuleContext mShareContext;

	public UzQQPlus(UZWebView webView) {
		super(webView);
	}

	public void jsmethod_login(final UZModuleContext moduleContext) {
		final String appId = moduleContext.optString("appId");
		TENCENT = Tencent.createInstance(appId, mContext);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The receiver is unregistered on the first broadcast, so each login call gets one
				// answer and each later login registers its own receiver.
				mContext.unregisterReceiver(this);
				// A missing resultCode reads as LOGIN_ERROR, so only an explicit LOGIN_SUCCESS is
				// treated as success.
				if (intent.getIntExtra("resultCode", QQConstants.LOGIN_ERROR) != QQConstants.LOGIN_SUCCESS) {
					callback(moduleContext, null, intent.getStringExtra("msg"));
					return;
				}
				String token = intent.getStringExtra("token");
				String openId = intent.getStringExtra("openId");
				// The session is saved before answering, so getUserInfo can rebuild it later when
				// no instance exists.
				new PreferencesUtil(mContext).saveId(openId, token, appId);
				JSONObject ret = new JSONObject();
				try {
					ret.put("token", token);
					ret.put("openId", openId);
					ret.put("unionid", intent.getStringExtra("unionid"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback(moduleContext, ret, null);
			}
		};
		// The action is the app's package name plus .CallbackReceiver; only broadcasts sent with
		// that action reach this receiver.
		IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".CallbackReceiver");
		// The flags argument exists from API 33 (TIRAMISU). RECEIVER_NOT_EXPORTED limits delivery
		// to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(receiver, filter);
		}
		// The receiver is registered before the activity starts, so its broadcast cannot arrive
		// before anything is listening.
		startActivity(new Intent(mContext, LoginActivity.class));
	}

	public void jsmethod_getUserInfo(UZModuleContext moduleContext) {
		// The instance is rebuilt from saved values only when neither login nor share has created
		// one in this process.
		if (TENCENT == null) {
			// The saved session; its expiry is not saved.
			PreferencesUtil prefs = new PreferencesUtil(mContext);
			TENCENT = Tencent.createInstance(prefs.getAppid(), mContext);
			TENCENT.setAccessToken(prefs.openAccessToken(), "");
			TENCENT.setOpenId(prefs.getOpenId());
		}
		// The answer reaches moduleContext through QQUserInfoListener, not through callback.
		new UserInfo(mContext, TENCENT.getQQToken()).getUserInfo(new QQUserInfoListener(moduleContext));
	}

	public void jsmethod_share(UZModuleContext moduleContext) {
		if (TENCENT == null) {
			// Without a prior login, share needs appId to create the instance. An existing
			// instance is reused and appId is then ignored.
			TENCENT = Tencent.createInstance(moduleContext.optString("appId"), mContext);
		}
		mShareContext = moduleContext;
		Intent intent = new Intent(mContext, ShareActivity.class);
		// The whole set of call parameters is sent as JSON text, and ShareActivity copies each key
		// into the share Bundle as a string.
		intent.putExtra("params", moduleContext.toString());
		startActivityForResult(intent, REQUEST_SHARE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for any other request code are ignored.
		if (requestCode != REQUEST_SHARE) {
			return;
		}
		if (resultCode == QQConstants.SHARE_SUCCESS) {
			callback(mShareContext, new JSONObject(), null);
		} else {
			// When there is no result intent, the error message is "cancel".
			callback(mShareContext, null, data != null ? data.getStringExtra("msg") : "cancel");
		}
	}

	public void jsmethod_logout(UZModuleContext moduleContext) {
		if (TENCENT != null) {
			TENCENT.logout(mContext);
		}
		// The saved ids are cleared whether or not an instance exists.
		new PreferencesUtil(mContext).logout();
		callback(moduleContext, new JSONObject(), null);
	}

	/** ret != null: success, ret with status true; else an error with msg. */
	private void callback(UZModuleContext moduleContext, JSONObject ret, String msg) {
		try {
			// ret is changed in place: status true is added to it before it is sent.
			if (ret != null) {
				ret.put("status", true);
				moduleContext.success(ret, true);
			} else {
				JSONObject err = new JSONObject();
				err.put("msg", msg);
				// On error, the first object carries status false and the second carries the
				// message.
				moduleContext.error(new JSONObject().put("status", false), err, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

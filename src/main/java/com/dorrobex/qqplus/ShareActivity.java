/*
 * Relays a QQ share. onCreate turns the JSON in the params extra into a Bundle and starts the
 * share through the shared Tencent instance. onActivityResult passes the SDK result to
 * QQShareListener and finishes.
 */
package com.dorrobex.qqplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Hands the share in the "params" extra (the module's JSON) to QQ as soon as it is created; the
 * SDK result goes to QQShareListener, which sets this activity's result, and then it finishes.
 */
public class ShareActivity extends Activity {

	private QQShareListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListener = new QQShareListener(this);
		Bundle params = new Bundle();
		try {
			JSONObject json = new JSONObject(getIntent().getStringExtra("params"));
			// Every value is copied with optString, so numbers and booleans arrive in the Bundle
			// as their text.
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				params.putString(key, json.optString(key));
			}
		} catch (Exception e) {
			// If the JSON cannot be read, the share still starts with whatever keys were copied
			// before the failure.
			e.printStackTrace();
		}
		// UzQQPlus.jsmethod_share sets TENCENT before starting this activity, so the instance
		// exists when the activity is started that way.
		UzQQPlus.TENCENT.shareToQQ(this, params, mListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
		// The activity finishes only after the result has been handed to the listener, so the
		// starter receives the result the listener set.
		finish();
	}
}

/*
 * Receives intents from the WeChat OpenSDK. An IWXAPI is built from the app ID and handed each
 * intent from onCreate and onNewIntent, and it dispatches to onReq or onResp. Requests from WeChat
 * are forwarded to the app's EntranceActivity. Responses are broadcast inside this package under
 * "<package>.weixinshare". The exception is a card-package choice: its cards are posted to the
 * invoice batch endpoint and the reply is broadcast as "<package>.CBReceiver". Most paths finish
 * the activity once they are done.
 */
package com.dorrobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorrobex.wxcardpackage.utils.HttpUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Created in onCreate and reused by onNewIntent.
	 */
	private IWXAPI api;
	private static final String TAG = "WXEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("Tim", "=========onCreate============");
		String appid = Util.getAppId(getApplicationContext());
		Log.e("Tim", "=========appId============" + appid);
		api = WXAPIFactory.createWXAPI(this, appid, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("Tim", "=========onNewIntent============");
		// Replacing the stored intent lets goToGetMsg copy the extras of the newest delivery
		// rather than the first.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e("Tim", "========= onReq ==========");
		// A null request does nothing and leaves the activity open.
		if (req != null) {
			try {
				int type = req.getType();
				// A get-message request forwards the whole incoming intent. Every other type is
				// cast to a ShowMessageFromWX request carrying an app-extend object. A request of
				// any other kind fails the cast, is caught below and logged, and the activity
				// finishes.
				if (type == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
					goToGetMsg();
				} else {
					Log.e("Tim", "=========== req is not null ===========");
					ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
					if (showReq != null) {
						Log.e("Tim", "=========== showReq is not null ===========");
						final WXMediaMessage wxMsg = showReq.message;
						final WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
						// 获取AppExtendObject中的extInfo字段
						JSONObject ret = new JSONObject();
						// The extInfo string is wrapped as {"app_params": ...}. It goes to
						// UzWx.miniToApp if a script has set it, and always to EntranceActivity as
						// "wx_arguments".
						ret.put("app_params", obj.extInfo);
						if (UzWx.miniToApp != null) {
							UzWx.miniToApp.success(ret, false);
						}
						startMyActivity(ret);
						finish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	private void goToGetMsg() {
		Intent intent = new Intent(this, EntranceActivity.class);
		// Every extra of the SDK's intent is copied, so EntranceActivity receives the request data
		// unchanged.
		intent.putExtras(getIntent());
		// SINGLE_TOP delivers to an EntranceActivity already on top instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	private void startMyActivity(JSONObject ret) {
		Intent intent = new Intent(this, EntranceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("wx_arguments", ret.toString());
		startActivity(intent);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.e("Tim", "========= onResp ============");
		Intent intent = new Intent();
		// errCode, type and msg are set for every response, and the branches below add extras by
		// type.
		intent.putExtra("errCode", baseResp.errCode);
		intent.putExtra("type", baseResp.getType());
		intent.putExtra("msg", baseResp.errStr);
		// The card-choice path returns before the broadcast and before finish. Its own flow
		// decides when to close.
		if (baseResp.getType() == ConstantsAPI.COMMAND_CHOOSE_CARD_FROM_EX_CARD_PACKAGE) {
			getChooseCardResult((ChooseCardFromWXCardPackage.Resp) baseResp);
			return;
		} else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			intent.putExtra("code", resp.code);
			intent.putExtra("state", resp.state);
			intent.putExtra("lang", resp.lang);
			intent.putExtra("country", resp.country);
		} else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
			intent.putExtra("extMsg", launchMiniProgramResp.extMsg);
		} else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			// Send-message results add no extras; the broadcast carries only the common three.
			System.out.println(baseResp.errCode);

		}
		intent.setAction(getPackageName() + ".weixinshare");
		// Restricting the broadcast to this package keeps other apps from receiving the auth code.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		// The switch only logs; the outcome reaches receivers through errCode.
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.v(TAG, "发送被拒绝");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.v(TAG, "发送取消");
				break;
			case BaseResp.ErrCode.ERR_OK:
				Log.v(TAG, "发送成功");
				break;
			default:
				Log.v(TAG, "发送返回");
				break;
		}

		finish();


	}

	private void getChooseCardResult(ChooseCardFromWXCardPackage.Resp resp) {
		Log.i("xDebug", "getChooseCardResult entered");
		String cardItemlist = resp.cardItemList;
		// An empty choice closes the activity without any broadcast.
		if (TextUtils.isEmpty(cardItemlist)) {
			Log.i("xDebug", "getChooseCardResult finish");
			finish();
		} else {
			Log.i("xDebug", "getChooseCardResult -> getinvoicebatch");
			getinvoicebatch(cardItemlist);
		}
	}

	private void getinvoicebatch(String item) {
		Log.i("xDebug", "getinvoicebatch entered " + item);
		// The access token is read from UzWx.access_token at call time and placed in the query
		// string.
		String url = "https://api.weixin.qq.com/card/invoice/reimburse/getinvoicebatch?access_token=" + UzWx.access_token;
		try {
			JSONArray itemList = new JSONArray();
			JSONArray jsonArray = new JSONArray(item);
			// Each chosen card is reduced to card_id and encrypt_code. A missing key throws, so no
			// request is sent and the activity stays open after the stack trace.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tmp = jsonArray.getJSONObject(i);
				JSONObject object = new JSONObject();
				object.put("card_id", tmp.getString("card_id"));
				object.put("encrypt_code", tmp.getString("encrypt_code"));
				itemList.put(object);
			}
			JSONObject body = new JSONObject();
			body.put("item_list", itemList);
			Log.i("xDebug", "will do doPostJsonAsync");
			HttpUtils.doPostJsonAsync(url, body.toString(), new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					// finish only schedules the close, so the broadcast below still goes out with
					// the raw response body.
					finish();
					Log.i("xDebug", "getinvoicebatch -> doPostJsonAsync -> onRequestComplete : " + result);
					Intent intent = new Intent();
					intent.putExtra("result", result);
					intent.setAction(getPackageName() + ".CBReceiver");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}

				@Override
				public void onError() {
					Log.i("xDebug", "getinvoicebatch -> doPostJsonAsync -> onError");
					// On a failed request the activity closes without any broadcast, so receivers
					// get nothing.
					finish();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

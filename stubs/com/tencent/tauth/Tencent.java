package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's entry class (com.tencent.tauth.Tencent). It signs nobody in: login and
 * shareToQQ hand the request to the QQ app, which is not here, with startActivityForResult, and
 * onActivityResultData reads the activity result the QQ app sends back: a result other than
 * RESULT_OK is a cancel; an "error_code" extra (with "error_msg") an error; otherwise the
 * "response" extra, a JSON object, completes. A login answer's access_token, expires_in and openid
 * become the session of the instance that asked.
 */
public class Tencent {

    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_SHARE = 11102;
    private static Tencent loginWaiting;

    private final String appId;
    private final QQToken token = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * No web login is offered, and with no app to take the intent, startActivityForResult throws
     * ActivityNotFoundException. The listener is unused and 0 is always returned.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        loginWaiting = this;
        activity.startActivityForResult(new Intent("com.tencent.qq.LOGIN")
                .putExtra("appid", appId).putExtra("scope", scope), REQUEST_LOGIN);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(new Intent("com.tencent.qq.SHARE")
                .putExtra("appid", appId).putExtras(params), REQUEST_SHARE);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return;
        }
        if (data.hasExtra("error_code")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error_msg")));
            return;
        }
        JSONObject response;
        try {
            response = new JSONObject(data.getStringExtra("response"));
        } catch (Exception e) {
            listener.onError(new UiError(-1, "bad response: " + data.getStringExtra("response")));
            return;
        }
        if (requestCode == REQUEST_LOGIN && loginWaiting != null) {
            loginWaiting.setAccessToken(response.optString("access_token"), response.optString("expires_in"));
            loginWaiting.setOpenId(response.optString("openid"));
        }
        listener.onComplete(response);
    }

    /** The expiry is not kept: the stand-in's session is only the token and openid given. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.setAccessToken(null);
        token.setOpenId(null);
    }
}

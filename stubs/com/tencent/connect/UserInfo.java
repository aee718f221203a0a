package com.tencent.connect;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the QQ SDK's user-info request (com.tencent.connect.UserInfo). QQ's server is not
 * here, so it answers only from the session it holds: {"openid": ...}, or an error when the
 * session has no token or openid.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        answer(token, listener);
    }

    static void answer(QQToken token, IUiListener listener) {
        if (TextUtils.isEmpty(token.getAccessToken()) || TextUtils.isEmpty(token.getOpenId())) {
            listener.onError(new UiError(-1, "no session"));
        } else {
            // The answer holds no profile fields such as nickname, which QQ's server answer
            // carries.
            listener.onComplete(new JSONObject(Collections.singletonMap("openid", token.getOpenId())));
        }
    }
}

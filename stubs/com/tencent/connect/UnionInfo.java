package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ SDK's union-id request (com.tencent.connect.UnionInfo). Like UserInfo it
 * answers only from the session it holds, which has no union id: {"openid": ...}, or an error.
 */
public class UnionInfo {

    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The answer never has a unionid field, which QQ's server answer carries.
     */
    public void getUnionId(IUiListener listener) {
        UserInfo.answer(token, listener);
    }
}

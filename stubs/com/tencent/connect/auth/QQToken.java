/*
 * Keeps no app id or expiry, which the SDK's session also holds.
 */
package com.tencent.connect.auth;

/** Stand-in for the QQ SDK's session (com.tencent.connect.auth.QQToken): the token and openid given. */
public class QQToken {

    private String accessToken;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}

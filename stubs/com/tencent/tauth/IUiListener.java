package com.tencent.tauth;

/** Stand-in for the QQ SDK's result listener (com.tencent.tauth.IUiListener). */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}

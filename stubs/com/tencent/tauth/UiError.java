package com.tencent.tauth;

/** Stand-in for the QQ SDK's error (com.tencent.tauth.UiError): a code and a message. */
public class UiError {

    public int errorCode;
    public String errorMessage;

    /**
     * Unlike the QQ SDK's UiError, this stub has no errorDetail field or constructor argument for
     * it.
     */
    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// a failed request, with the server's error code and message.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {

    public int error_code;
    public String error_msg;

    public CyanException(int errorCode, String errorMsg) {
        super(errorMsg);
        error_code = errorCode;
        error_msg = errorMsg;
    }
}

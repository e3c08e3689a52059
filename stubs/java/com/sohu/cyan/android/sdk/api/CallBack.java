// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// the callback of setAccountInfo.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {
    void success();

    void error(CyanException e);
}

// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// the id of a posted comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
    public long id;
}

// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// the new count after an action.
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
    public int count;
}

// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// the signed-in user that comments are posted as.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}

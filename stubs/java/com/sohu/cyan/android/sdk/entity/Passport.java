// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// the author of a comment.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
    public String nickname;
    public String img_url;
}

// Stand-in for the outside library UMeng Social share/sign-in SDK (com.umeng.socialize):
// the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}

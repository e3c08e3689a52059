// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// the number of comments of a topic.
package com.sohu.cyan.android.sdk.http.response;

public class TopicCountResp {
    public int count;
}

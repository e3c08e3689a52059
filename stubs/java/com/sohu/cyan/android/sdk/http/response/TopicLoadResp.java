// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// the first page of a topic's comments.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicLoadResp {
    public long topic_id;
    public List<Comment> comments;
}

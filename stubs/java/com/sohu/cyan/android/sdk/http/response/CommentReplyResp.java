// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// a page of a comment's replies.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class CommentReplyResp {
    public List<Comment> comments;
}

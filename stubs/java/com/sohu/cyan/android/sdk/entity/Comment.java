// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk):
// one comment, with some of its replies nested in comments.
package com.sohu.cyan.android.sdk.entity;

import java.util.List;

public class Comment {
    public long comment_id;
    public Passport passport = new Passport();
    /** Epoch milliseconds. */
    public long create_time;
    public String content;
    public String ip_location;
    public int reply_count;
    public int support_count;
    public List<Comment> comments;
}

package com.cn.weltero.news.bean;

/**
 * A reply under a CommentBean: who wrote it and what it says.
 */
public class CommentBeans {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

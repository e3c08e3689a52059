package com.cn.weltero.news.bean;

import java.util.List;

/**
 * One row of a comment list. type is used directly as the row's view type: 0 is a comment, 1 a
 * nested reply, 200 a reply on the reply screen. id holds a decimal number as text.
 */
public class CommentBean {

    private String id;
    private String name;
    private int type;
    private String time;
    private String content;
    private String headimg;
    private String location;
    private String comment_count;
    private String zan_count;
    /**
     * Nothing fills this list, so getBeans returns null.
     */
    private List<CommentBeans> beans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    public List<CommentBeans> getBeans() {
        return beans;
    }
}

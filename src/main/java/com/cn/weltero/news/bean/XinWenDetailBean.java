/*
 * Holds an article page: identifying fields, the body text, the share link and image, an optional
 * video with its type and length, the picture list and the related articles. Values come in only
 * through setters and go out through getters, with nothing copied or checked.
 */
package com.cn.weltero.news.bean;

import java.util.ArrayList;

/**
 * An article detail page. The date accessors are spelled Updatadate while the field carries the
 * JSON key updatedate. Every field stays null until set, so getUpdatadate returns null when the
 * answer had no date.
 */
public class XinWenDetailBean {

    private String docid;
    private String title;
    private String cid;
    private String updatedate;
    private String author;
    private String source;
    /**
     * The article body as one string. This class does not parse or trim it.
     */
    private String body;
    private String sharelink;
    private String shareimg;
    private String videourl;
    private String type;
    /**
     * Kept as the text received. No unit or format is applied here.
     */
    private String videolenth;
    /**
     * Null until setImages is called. The getter hands back the stored list itself, so edits by
     * the caller change this bean.
     */
    private ArrayList<String> images;
    /**
     * DetailNewList is Parcelable, so this list can go into a Bundle with putParcelableArrayList
     * as it is.
     */
    private ArrayList<DetailNewList> relnews;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUpdatadate() {
        return updatedate;
    }

    /**
     * Stores into updatedate despite the parameter's spelling.
     */
    public void setUpdatadate(String updatadate) {
        this.updatedate = updatadate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideolenth(String videolenth) {
        this.videolenth = videolenth;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<DetailNewList> getRelnews() {
        return relnews;
    }

    public void setRelnews(ArrayList<DetailNewList> relnews) {
        this.relnews = relnews;
    }
}

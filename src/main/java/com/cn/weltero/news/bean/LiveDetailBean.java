/*
 * Gathers what a live page shows: the article's text fields, the video address and cover, the
 * description, and three lists of feed entries, talk entries and related articles. Counts of
 * comments and likes are kept as the text received. Values only enter through setters and nothing
 * is checked or defaulted, so any getter can return null.
 */
package com.cn.weltero.news.bean;

import java.util.ArrayList;

/**
 * A live page: its article fields plus the feed, the talk list and the related articles. Every
 * field stays null until set, videocover included.
 */
public class LiveDetailBean {

    private String docid;
    private String title;
    private String cid;
    private String author;
    private String source;
    private String updatedate;
    /**
     * Text, not a number, so a caller that needs arithmetic must parse it and handle null or
     * non-numeric text.
     */
    private String commentcount;
    private String likecount;
    private String url;
    private String sharelink;
    private String shareimg;
    private String videourl;
    private String videocover;
    private String docdesc;
    /**
     * Entries are LiveDetailLiveBean, which is Parcelable, so the feed can be passed on in a
     * Bundle.
     */
    private ArrayList<LiveDetailLiveBean> livecontents;
    private ArrayList<LiveDetailCommentBean> talklist;
    /**
     * DetailNewList items, the kind LiveDetailAboutFragment reads back from its "arry" argument.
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getVideocover() {
        return videocover;
    }

    public void setVideocover(String videocover) {
        this.videocover = videocover;
    }

    public String getDocdesc() {
        return docdesc;
    }

    public void setDocdesc(String docdesc) {
        this.docdesc = docdesc;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show here.
     */
    public void setLivecontents(ArrayList<LiveDetailLiveBean> livecontents) {
        this.livecontents = livecontents;
    }

    public void setTalklist(ArrayList<LiveDetailCommentBean> talklist) {
        this.talklist = talklist;
    }

    public void setRelnews(ArrayList<DetailNewList> relnews) {
        this.relnews = relnews;
    }
}

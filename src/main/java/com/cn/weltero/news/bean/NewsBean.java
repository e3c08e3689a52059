/*
 * Carries one news list item: identifiers, title, channel, source, an image list, counts, URLs,
 * video and live fields, plus nested items of the same type. Every field is public, and all but zd
 * also have a getter and setter pair, so both paths reach the same state. Extending
 * MultiItemEntity gives it the inherited int itemType that the list adapter switches on, but
 * nothing in this class sets it. No equals or hashCode is defined, so two beans with the same
 * field values still compare unequal.
 */
package com.cn.weltero.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class NewsBean extends MultiItemEntity  implements Serializable{

    public String docid;
    public String title;
    public String cid;
    public String cname;
    public String source;
    public String tag;
    /**
     * The setter stores the caller's list itself, not a copy, so changes made through either
     * reference show up in both. Passing null clears it, so readers of getLimgs must handle null.
     */
    public List<String> limgs;
    /**
     * This is the type string from the data and is separate from the inherited int itemType;
     * getType returns this string, not the layout code.
     */
    public String type;
    public String updatedate;
    /**
     * Counts are kept as strings, so any code that does arithmetic on them must parse them and
     * cope with null or non-numeric text.
     */
    public String commentcount;
    public String likecount;
    public String url;
    public String listtype;
    public String weburl;
    public String sharelink;
    /**
     * The only field with no accessor pair, so it is read and written directly.
     */
    public boolean zd;
    /**
     * Holds items of the same class, so the structure can nest to any depth. For Java
     * serialization to succeed, the list and every nested bean must be serializable; a
     * non-serializable list type throws NotSerializableException.
     */
    public List<NewsBean> ztDatas;
    public String nid;
    public String wcmnid;
    public String createtime;
    public String collectnum;
    public String columnid;
    public String browsenum;
    public String playcount;
    public String videourl;
    public String videolenth;
    public String joincount;
    public String livestate;
    public String livestart;
    public String columnName;

    /**
     * These accessor names drop the trailing s, so bean introspection sees a property called
     * ztData that is backed by the field ztDatas.
     */
    public List<NewsBean> getZtData() {
        return ztDatas;
    }

    public void setZtData(List<NewsBean> ztData) {
        this.ztDatas = ztData;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getPlaycount() {
        return playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public String getVideolenth() {
        return videolenth;
    }

    public void setVideolenth(String videolenth) {
        this.videolenth = videolenth;
    }

    public String getJoincount() {
        return joincount;
    }

    public void setJoincount(String joincount) {
        this.joincount = joincount;
    }

    public String getLivestate() {
        return livestate;
    }

    public void setLivestate(String livestate) {
        this.livestate = livestate;
    }

    public String getLivestart() {
        return livestart;
    }

    public void setLivestart(String livestart) {
        this.livestart = livestart;
    }

    /**
     * The accessors from here down pass values straight through with no checks, so empty or null
     * input is stored exactly as given.
     */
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getLimgs() {
        return limgs;
    }

    public void setLimgs(List<String> limgs) {
        this.limgs = limgs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getListtype() {
        return listtype;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getWcmnid() {
        return wcmnid;
    }

    public void setWcmnid(String wcmnid) {
        this.wcmnid = wcmnid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(String collectnum) {
        this.collectnum = collectnum;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    /**
     * Lists only docid through sharelink. It leaves out zd, ztDatas and the fields from nid to
     * columnName, so log output shows no video or live data.
     */
    @Override
    public String toString() {
        return "NewsBean{" +
                "docid='" + docid + '\'' +
                ", title='" + title + '\'' +
                ", cid='" + cid + '\'' +
                ", cname='" + cname + '\'' +
                ", source='" + source + '\'' +
                ", tag='" + tag + '\'' +
                ", limgs=" + limgs +
                ", type='" + type + '\'' +
                ", updatedate='" + updatedate + '\'' +
                ", commentcount='" + commentcount + '\'' +
                ", likecount='" + likecount + '\'' +
                ", url='" + url + '\'' +
                ", listtype='" + listtype + '\'' +
                ", weburl='" + weburl + '\'' +
                ", sharelink='" + sharelink + '\'' +
                '}';
    }
}

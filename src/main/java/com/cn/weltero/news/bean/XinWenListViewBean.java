/*
 * Holds the display data for one row of a news list: title, source, up to three list pictures,
 * counts, topic info, flags kept as strings, arrays of hot-topic pictures and links, and a read
 * marker. Fields are private and reached only through getters and setters, which store and return
 * values as given. Identity rests on id and title alone: equals and hashCode compare just those
 * two, so beans that differ only in pictures, counts or the read marker count as the same item in
 * sets and maps.
 */
package com.cn.weltero.news.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description listview的数据bean
 */
public class XinWenListViewBean implements Serializable {

    private String appPic3; // 第三张列表图片
    private String classify; // 分类
    private String appPic2; // 第二张列表图片
    private String appPic1; // 第一张列表图片
    private String source; //来源
    private String title; //标题
  private String readCount; //阅读数
    private String picture;
    private String topicColumn;
    private String pubtime;
    /**
     * showType, titleStyle and the other string flags are stored as they arrive, and nothing in
     * this class checks their values.
     */
    private String showType;
    private String topicName;
    private String titleStyle;
    private String id; //新闻id
    private String isLinked;
    private String isLive; // 滚动直播
    private String[] RDZTPicUrl;// 热点专题消息图片链接 可能对应多张图片
    private String[] RDZTIdList;// 热点专题消息点击跳转链接,可能对应多个

    private String freshTime;// 刷新时间

    private String picCount;// 记录当前新闻包含的图片数

    /**
     * The getter isReading() and the setter setIsReading() map to different bean property names
     * (reading and isReading), so tools that pair accessors by name see them as two separate
     * properties.
     */
    private boolean isReading; //是否为当前阅读文章

    private String video;
    /**
     * ArrayList and String arrays are both serializable, so these fields do not block Java
     * serialization.
     */
    private ArrayList<String> cimgslist;




    /**
     * Returns the stored array itself, and the setter keeps the caller's array, so writing an
     * element through either reference changes this bean.
     */
    public String[] getRDZTPicUrl() {
        return RDZTPicUrl;
    }

    public void setRDZTPicUrl(String[] rDZTPicUrl) {
        RDZTPicUrl = rDZTPicUrl;
    }

    public String[] getRDZTIdList() {
        return RDZTIdList;
    }

    public void setRDZTIdList(String[] rDZTIdList) {
        RDZTIdList = rDZTIdList;
    }

    public String getFreshTime() {
        return freshTime;
    }

    public void setFreshTime(String freshTime) {
        this.freshTime = freshTime;
    }

    public boolean isReading() {
        return isReading;
    }

    public void setIsReading(boolean isReading) {
        this.isReading = isReading;
    }

    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getIsLinked() {
        return isLinked;
    }

    public void setIsLinked(String isLiinked) {
        this.isLinked = isLiinked;
    }

    public String getPicture() {
        return picture;
    }

    public ArrayList<String> getCimgslist() {
        return cimgslist;
    }

    public void setCimgslist(ArrayList<String> cimgslist) {
        this.cimgslist = cimgslist;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAppPic3() {
        return appPic3;
    }

    public void setAppPic3(String appPic3) {
        this.appPic3 = appPic3;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getAppPic2() {
        return appPic2;
    }

    public void setAppPic2(String appPic2) {
        this.appPic2 = appPic2;
    }

    public String getAppPic1() {
        return appPic1;
    }

    public void setAppPic1(String appPic1) {
        this.appPic1 = appPic1;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getTopicColumn() {
        return topicColumn;
    }

    public void setTopicColumn(String topicColumn) {
        this.topicColumn = topicColumn;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public void setTitleStyle(String titleStyle) {
        this.titleStyle = titleStyle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Prints id and the fields above it, then appends isReading with no label right after id's
     * closing quote, so an unread bean with id 7 ends as id='7'false}. isLinked, isLive, the two
     * arrays, freshTime, picCount, video and cimgslist are not printed.
     */
    @Override
    public String toString() {
        return "XinWenListViewBean{" +
                "appPic3='" + appPic3 + '\'' +
                ", classify='" + classify + '\'' +
                ", appPic2='" + appPic2 + '\'' +
                ", appPic1='" + appPic1 + '\'' +
                ", source='" + source + '\'' +
                ", title='" + title + '\'' +
                ", readCount='" + readCount + '\'' +
                ", picture=" + picture +
                ", topicColumn='" + topicColumn + '\'' +
                ", pubtime='" + pubtime + '\'' +
                ", showType='" + showType + '\'' +
                ", topicName='" + topicName + '\'' +
                ", titleStyle='" + titleStyle + '\'' +
                ", id='" + id + '\'' +
                isReading +
                '}';
    }

    // 通过id和title判断是否同一新闻
    @Override
    public int hashCode() {
        // Worked example: with id null and title "A", the first step gives 31*1+0 = 31, and the
        // second gives 31*31 + 65 = 1026.
        final int prime = 31;
        int result = 1;
        // A null id or title contributes 0, which matches equals, where two nulls count as equal.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * XinWenListViewBean. Because id and title can be changed, changing either after the bean is
     * put in a HashSet or used as a HashMap key leaves it filed under its old hash, and lookups
     * miss it.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        XinWenListViewBean other = (XinWenListViewBean) obj;
        // Compares without failing on null: two null ids match, but one null and one non-null do
        // not, and title follows the same rule.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;



    }


}

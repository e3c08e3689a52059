package com.cn.weltero.news.bean;

/**
 * One search hit (SearchNewsBeans.data), read by Gson. createtime is the text
 * TimeUtil.getStrTime_ymd_hms formats.
 */
public class SearchBean {

    public String title;
    public String source;
    public String createtime;
    public String url;
    public String type;
    public String picture;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPicture() {
        return picture;
    }
}

package com.cn.weltero.news.bean;

/**
 * A topic in the home topic strip, read by Gson: its name, its link and one picture address.
 */
public class SwiperZTListBean {

    public String cname;
    public String url;
    public String listPics;

    public String getCname() {
        return cname;
    }

    public String getListPics() {
        return listPics;
    }
}

package com.cn.weltero.news.bean;

/**
 * One entry of the collect and history lists (CollectBeans.data), read by Gson. createtime is the
 * text TimeUtil.getStrTime_ymd_hms formats.
 */
public class CollectNewsBean {

    public String title;
    public String createtime;
    public String listImgType;
    public String articleType;
    public String type;
    public String url;

    public String getTitle() {
        return title;
    }
}

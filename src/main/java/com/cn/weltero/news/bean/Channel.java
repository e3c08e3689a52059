/*
 * Holds one channel as public string fields (id, name, type text, logo and two URLs). Through
 * MultiItemEntity it also carries an int itemType, which a multi-type list adapter reads to choose
 * a row layout, and Serializable lets a whole instance be passed as one object.
 */
package com.cn.weltero.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Channel  extends MultiItemEntity implements Serializable {
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_MY_CHANNEL = 3;
    public static final int TYPE_OTHER_CHANNEL = 4;
    public String cid;
    public String cname;
    public String type;
    public String logo;
    public String web_url;
    public String url;

    @Override
    public String toString() {
        return "HomeChannel{" +
                "cid='" + cid + '\'' +
                ", cname='" + cname + '\'' +
                ", type='" + type + '\'' +
                ", logo='" + logo + '\'' +
                ", web_url='" + web_url + '\'' +
                ", url='" + url + '\'' +

                '}';
    }

    /**
     * Sets only name and id; itemType keeps whatever value MultiItemEntity gives it.
     */
    public Channel(String title, String code) {
        this.cname = title;
        this.cid = code;
    }

    /**
     * Writes the inherited itemType field directly, which has the same effect as calling
     * setItemType.
     */
    public Channel(int type, String title, String code) {
        this.cname = title;
        this.cid = code;
        this.itemType = type;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

package com.cn.weltero.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a live page's talk list. Parcelable so the list can go into a Bundle; every field
 * is written and read back in the same order.
 */
public class LiveDetailCommentBean implements Parcelable {

    private String icon;
    private String content;
    private String name;

    public LiveDetailCommentBean() {
    }

    protected LiveDetailCommentBean(Parcel in) {
        icon = in.readString();
        content = in.readString();
        name = in.readString();
    }

    public static final Creator<LiveDetailCommentBean> CREATOR = new Creator<LiveDetailCommentBean>() {
        @Override
        public LiveDetailCommentBean createFromParcel(Parcel in) {
            return new LiveDetailCommentBean(in);
        }

        @Override
        public LiveDetailCommentBean[] newArray(int size) {
            return new LiveDetailCommentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(content);
        dest.writeString(name);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }
}

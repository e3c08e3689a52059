/*
 * Carries one feed entry between screens: who posted it, its text and time, and an optional video
 * and pictures. writeToParcel writes the seven fields in declaration order, and the Parcel
 * constructor reads them back in that same order, with the pictures sent as a string list.
 */
package com.cn.weltero.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One entry of a live page's feed. Parcelable so the list can go into a Bundle; every field is
 * written and read back in the same order. images stays null when the entry has no pictures.
 */
public class LiveDetailLiveBean implements Parcelable {

    private String icon;
    private String content;
    private String name;
    private String updatedate;
    private String videocover;
    private String videourl;
    private ArrayList<String> images;

    public LiveDetailLiveBean() {
    }

    /**
     * Must mirror writeToParcel line for line. A Parcel has no field names, so moving one read
     * shifts every later value into the wrong field.
     */
    protected LiveDetailLiveBean(Parcel in) {
        icon = in.readString();
        content = in.readString();
        name = in.readString();
        updatedate = in.readString();
        videocover = in.readString();
        videourl = in.readString();
        // Read last because it was written last. Gives null if a null list was written.
        images = in.createStringArrayList();
    }

    public static final Creator<LiveDetailLiveBean> CREATOR = new Creator<LiveDetailLiveBean>() {
        @Override
        public LiveDetailLiveBean createFromParcel(Parcel in) {
            return new LiveDetailLiveBean(in);
        }

        @Override
        public LiveDetailLiveBean[] newArray(int size) {
            return new LiveDetailLiveBean[size];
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
        dest.writeString(updatedate);
        dest.writeString(videocover);
        dest.writeString(videourl);
        // A null images list is written as a null marker, so entries without pictures come back
        // with null rather than an empty list.
        dest.writeStringList(images);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setVideocover(String videocover) {
        this.videocover = videocover;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Keeps the given list itself.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}

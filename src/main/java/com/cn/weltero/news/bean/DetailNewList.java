/*
 * Holds one related article and carries it across a Bundle. writeToParcel writes the eleven
 * fields, with limgs as a string list, and the Parcel constructor reached through CREATOR reads
 * them back in the same sequence. Values enter through the no-argument constructor and setters,
 * and only title and limgs can be read back.
 */
package com.cn.weltero.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A related article under a detail page. Parcelable so the list can go into a Bundle; every
 * field is written and read back in the same order. limgs stays null when the item has no images.
 */
public class DetailNewList implements Parcelable {

    private String docid;
    private String title;
    private String cid;
    private String cname;
    private ArrayList<String> limgs;
    private String url;
    private String updatedate;
    private String type;
    private String listtype;
    private String weburl;
    private String sharelink;

    public DetailNewList() {
    }

    /**
     * Reads in the exact order writeToParcel writes. A Parcel carries no field names, so swapping
     * two lines here would put, say, cid's text into title.
     */
    protected DetailNewList(Parcel in) {
        docid = in.readString();
        title = in.readString();
        cid = in.readString();
        cname = in.readString();
        // createStringArrayList gives null when a null list was written and an empty list for an
        // empty one, so the difference survives the trip.
        limgs = in.createStringArrayList();
        url = in.readString();
        updatedate = in.readString();
        type = in.readString();
        listtype = in.readString();
        weburl = in.readString();
        sharelink = in.readString();
    }

    /**
     * The Parcelable contract looks for a static field named CREATOR to rebuild objects, for
     * example when getParcelableArrayList reads the list back.
     */
    public static final Creator<DetailNewList> CREATOR = new Creator<DetailNewList>() {
        @Override
        public DetailNewList createFromParcel(Parcel in) {
            return new DetailNewList(in);
        }

        @Override
        public DetailNewList[] newArray(int size) {
            return new DetailNewList[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docid);
        dest.writeString(title);
        dest.writeString(cid);
        dest.writeString(cname);
        // Writes the count and then each string, or a null marker for a null list. For example,
        // ["a","b"] goes as 2, "a", "b".
        dest.writeStringList(limgs);
        dest.writeString(url);
        dest.writeString(updatedate);
        dest.writeString(type);
        dest.writeString(listtype);
        dest.writeString(weburl);
        dest.writeString(sharelink);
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

    public void setCname(String cname) {
        this.cname = cname;
    }

    public ArrayList<String> getLimgs() {
        return limgs;
    }

    public void setLimgs(ArrayList<String> limgs) {
        this.limgs = limgs;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }
}

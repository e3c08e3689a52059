/*
 * Plain holder for one picture entry: four private strings for source, alt text, paging value and
 * title picture. Each is read and written only through its getter and setter, with no checks or
 * defaults, so any field never set stays null.
 */
package com.cn.weltero.news.bean;

public class DataPics {

    private String src;
    private String alt;
    private String paging;
    private String titlePic;

    /**
     * Prints all four fields, and null ones show up as the text null.
     */
    @Override
    public String toString() {
        return "DataPics{" +
                "src='" + src + '\'' +
                ", alt='" + alt + '\'' +
                ", paging='" + paging + '\'' +
                ", titlePic='" + titlePic + '\'' +
                '}';
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getPaging() {
        return paging;
    }

    public void setPaging(String paging) {
        this.paging = paging;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }
}

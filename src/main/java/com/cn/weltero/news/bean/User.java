/*
 * Holds one local user: id, nickname, phone number, password and head image path. Each is a string
 * with a getter and a setter and no checks, so any value may be null.
 */
package com.cn.weltero.news.bean;

/**
 * A row of the local user table, one field per column.
 */
public class User {

    /**
     * The id is text too, so compare it with equals, not as a number.
     */
    private String id;
    private String nickname;
    private String phonenum;
    private String password;
    private String headimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}

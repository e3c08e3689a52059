/*
 * Mirrors a login reply: a success flag and message, then a data object with an auth string and
 * the user's profile, including avatar fields in five sizes. Each level's toString calls the next
 * one down, so printing the outer bean dumps the whole tree, and a null data prints as null.
 */
package com.cn.weltero.news.bean;

public class LoginBean {

    public boolean result;
    public String msg;
    public DataBean data;

    @Override
    public String toString() {
        return "LoginBean [result=" + result + ", msg=" + msg + ", data="
                + data + "]";
    }

    /**
     * This is a non-static inner class, so every DataBean is bound to an enclosing LoginBean, and
     * code outside must create it with outer.new DataBean().
     */
    public class DataBean {

        public String auth;
        public InfoBean userinfo;

        @Override
        public String toString() {
            return "DataBean [auth=" + auth + ", userinfo=" + userinfo + "]";
        }

        /**
         * Also non-static and nested one level deeper, so it needs a DataBean instance to exist;
         * all of its fields are strings.
         */
        public class InfoBean {

            public String uid;
            public String username;
            public String nickname;
            public String title;
            public String email;
            public String mobile;
            public String fans;
            public String real_nickname;
            public String avatar;
            public String avatar128;
            public String avatar256;
            public String avatar32;
            public String avatar512;
            public String avatar64;

            @Override
            public String toString() {
                return "InfoBean [avatar=" + avatar + ", avatar128=" + avatar128
                        + ", avatar256=" + avatar256 + ", avatar32=" + avatar32
                        + ", avatar512=" + avatar512 + ", avatar64=" + avatar64
                        + ", email=" + email + ", fans=" + fans + ", mobile="
                        + mobile + ", nickname=" + nickname + ", real_nickname="
                        + real_nickname + ", title=" + title + ", uid=" + uid
                        + ", username=" + username + "]";
            }

        }
    }
}

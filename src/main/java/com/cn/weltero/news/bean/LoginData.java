package com.cn.weltero.news.bean;

/**
 * The answer of dologin.do, read by Gson. code is "success" when the login went through; msg is
 * read with org.json by the callers. data is null when the key is absent.
 */
public class LoginData {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The account. Every value is kept as text, so a number in the JSON (uid, birthday) arrives as
     * its string form, and an absent key leaves null.
     */
    public static class DataBean {

        private String uid;
        private String token;
        private String nickname;
        private String headportrait;
        private String birthday;
        private String province;
        private String city;
        private String county;
        private String address;
        private String unit;
        private String duty;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddress() {
            return address;
        }

        public String getUnit() {
            return unit;
        }

        public String getDuty() {
            return duty;
        }
    }
}

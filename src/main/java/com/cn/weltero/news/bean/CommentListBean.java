package com.cn.weltero.news.bean;

import java.util.List;

/**
 * The answer of getFrontCommentList.do, read by Gson. code and msg are read with org.json by the
 * caller, so only datas is kept here; it is null when the key is absent.
 */
public class CommentListBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One comment. The values are kept as text, so numbers in the JSON arrive as their string form.
     */
    public static class DatasBean {

        private String fromId;
        private String nickname;
        private String updateTime;
        private String content;
        private String headPortrait;

        public String getFromId() {
            return fromId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getContent() {
            return content;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}

/*
 * Groups several nullable news lists with a topic link, topic swiper data and an interval setting.
 */
package com.cn.weltero.news.bean.list

import com.cn.weltero.news.bean.NewsBean

class NewsBeans {
    var top_datas: List<NewsBean>? = null
    var list_datas: List<NewsBean>? = null
    var special_topic_datas: List<NewsBean>? = null
    var top_five_datas: List<NewsBean>? = null
    var topnew_datas: List<NewsBean>? = null

    /**
     * 专题
     */
    var special_topic_more_url: String? = null
        /**
         * Outside code can read this link but never assign it.
         */
        private set
    var zt_swiper_datas: SwiperZhuanTiBean2? = null//头条焦点通讯配置表

    var postionInterval: String? = null//间隔显示配置表


    /**
     * Shows only zt_swiper_datas, not the lists.
     */
    override fun toString(): String {
        return "NewsBeans( zt_swiper_datas=$zt_swiper_datas)"
    }


}

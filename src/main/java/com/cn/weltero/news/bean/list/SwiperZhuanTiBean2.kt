/*
 * Holds one topic's name, a link outside code cannot assign, and its item list.
 */
package com.cn.weltero.news.bean.list

import com.cn.weltero.news.bean.SwiperZTListBean

class SwiperZhuanTiBean2 {
    var cname: String? = null//专题名称
    var url: String? = null//更多详情链接
        private set
    var list_datas: List<SwiperZTListBean>? = null
}

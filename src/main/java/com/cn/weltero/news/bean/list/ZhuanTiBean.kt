/*
 * Splits topic items into focus carousel items and plain list items.
 */
package com.cn.weltero.news.bean.list

import com.cn.weltero.news.bean.SwiperZTListBean

class ZhuanTiBean {
    var focus_datas: List<SwiperZTListBean>? = null//焦点新闻轮播
    var list_datas: List<SwiperZTListBean>? = null//列表显示的新闻
}

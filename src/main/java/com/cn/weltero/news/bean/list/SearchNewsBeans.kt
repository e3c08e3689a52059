/*
 * Holds search results plus msg, code and totalUpnum, all as nullable strings.
 */
package com.cn.weltero.news.bean.list

import com.cn.weltero.news.bean.SearchBean

class SearchNewsBeans {
    var msg: String? = null
    var code: String? = null
    var totalUpnum: String? = null
    var data: List<SearchBean>? = null


}

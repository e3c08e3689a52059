/*
 * Holds one page of collected news, with total, page, msg and code kept as strings.
 */
package com.cn.weltero.news.bean.list

import com.cn.weltero.news.bean.CollectNewsBean

class CollectBeans {
    var total: String? = null
    var page: String? = null
    var msg: String? = null
    var code: String? = null
    var data: List<CollectNewsBean>? = null


}

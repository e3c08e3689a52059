/*
 * Wraps one nullable image detail object in its datas field.
 */
package com.cn.weltero.news.bean.list

import com.cn.weltero.news.bean.ImagesDetailBean

class ImageBeans {
    var datas: ImagesDetailBean? = null


}

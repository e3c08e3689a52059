/*
 * Delivers a result object of any type, or an error message string.
 */
package com.cn.weltero.news.utils.network

interface BeanCallBack {
    /**
     * 请求成功回调
     */
    fun callBackBean(obj: Any)
    fun callBackError(errorString:String)
}

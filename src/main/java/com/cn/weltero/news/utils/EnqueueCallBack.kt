/*
 * Reports a request's result as text, or a failure as an integer code.
 */
package com.cn.weltero.news.utils

interface EnqueueCallBack {
    /**
     * 请求成功回调
     */
    fun onResponse(result: String)

    /**
     * 请求失败
     */
    fun onFailure(errorCode: Int)
}

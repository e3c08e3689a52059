/*
 * Holds a nullable list of channels, null until something assigns data.
 */
package com.cn.weltero.news.bean.list

import com.cn.weltero.news.bean.Channel

class Channels {
    var data: List<Channel>? = null

}

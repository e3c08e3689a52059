package com.cn.weltero.news.bean;

/**
 * The album detail wrapped by ImageBeans. Nothing reads its content, so it has no members.
 */
public class ImagesDetailBean {
}

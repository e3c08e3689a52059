/*
 * Compares two channel lists by channel name only. getDiffrent picks the larger list as the source
 * and the other as the reference. It returns the source's channels whose cname is absent from the
 * reference, and records in isAdd whether allList was the larger one. The caller reads isAdd after
 * the call to tell whether the result holds channels that were added or removed.
 */
package com.cn.weltero.news.utils;

import com.cn.weltero.news.bean.Channel;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    /**
     * Overwritten by each getDiffrent call; only meaningful right after one.
     */
    public static boolean isAdd = false;

    /**
     * 判断频道列表的新增和 减 少
     *
     * @param allList
     * @param allListCache
     * @return
     */
    public static List<Channel> getDiffrent(List<Channel> allList, List<Channel> allListCache) {
        List<Channel> diff = new ArrayList<Channel>();
        List<Channel> max;
        List<Channel> min;
        List<String> names = new ArrayList<String>();
        // 先判断两个集合的大小
        if (allList.size() > allListCache.size()) {
            isAdd = true;
            max = allList;
            min = allListCache;
        } else {
            isAdd = false;
            max = allListCache;
            min = allList;
        }
        // names is a list, so each contains() below is a linear scan.
        for (int i = 0; i < min.size(); i++) {
            names.add(min.get(i).cname);
        }
        for (int i = 0; i < max.size(); i++) {
            if (!names.contains(max.get(i).cname)) {
                diff.add(max.get(i));
            }
        }
        return diff;
    }
}

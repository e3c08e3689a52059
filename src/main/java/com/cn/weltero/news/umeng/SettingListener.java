/*
 * Single-method callback that passes a setting method name as a string.
 */
package com.cn.weltero.news.umeng;

public interface SettingListener {
    void onSetting(String method);
}

/*
 * Packs network state into one int. No active or unconnected network gives 0; otherwise the
 * ConnectivityManager type plus one, e.g. mobile (type 0) gives 1 and Wi-Fi (type 1) gives 2.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    /**
     * 0 without a connected network, else the connected network's type plus one.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() + 1;
    }
}

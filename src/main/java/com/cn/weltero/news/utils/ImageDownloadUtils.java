package com.cn.weltero.news.utils;

import android.os.Environment;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads a file through xUtils into a given path; the callback gets the saved file or the error
 * on the main thread.
 */
public class ImageDownloadUtils {

    private static final String SDCARD = "/sdcard/";

    public static void DownLoadFile(String url, String saveFilePath, Callback.CommonCallback<File> callback) {
        // "/sdcard/" is the device's link to the shared storage; resolve it there.
        if (saveFilePath.startsWith(SDCARD)) {
            saveFilePath = new File(Environment.getExternalStorageDirectory(),
                    saveFilePath.substring(SDCARD.length())).getAbsolutePath();
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(saveFilePath);
        params.setAutoRename(false);
        x.http().get(params, callback);
    }
}

package com.cn.weltero.news.utils;

import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The app's requests through xUtils. Each request ends in exactly one callback, on the main
 * thread: the raw answer to getResponseContent, or a non-null description to getFailContent.
 */
public class XutilsRequestUtil {

    /**
     * GET of a URL, which may carry its own query string.
     */
    public static void requestParamsData(String url, CallBackResponseContent callBack) {
        x.http().get(new RequestParams(url), new ResponseCallback(callBack));
    }

    /**
     * POST of the given body parameters to a URL, as a UTF-8 form.
     */
    public static void requestParamsData(RequestParams params, String url, CallBackResponseContent callBack) {
        params.setUri(url);
        x.http().post(params, new ResponseCallback(callBack));
    }

    private static class ResponseCallback implements Callback.CommonCallback<String> {
        private final CallBackResponseContent callBack;

        ResponseCallback(CallBackResponseContent callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(String result) {
            try {
                callBack.getResponseContent(result);
            } catch (Exception e) {
                Log.e("XutilsRequestUtil", "answer not handled", e);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // An exception thrown by getResponseContent itself was already caught in onSuccess.
            if (isOnCallback) {
                return;
            }
            callBack.getFailContent(String.valueOf(ex.getMessage() != null ? ex.getMessage() : ex));
        }

        @Override
        public void onCancelled(CancelledException cex) {
            callBack.getFailContent("cancelled");
        }

        @Override
        public void onFinished() {
        }
    }
}

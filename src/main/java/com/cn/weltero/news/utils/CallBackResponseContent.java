/*
 * Callback for a request: success receives the response body and may throw, while failure receives
 * a description.
 */
package com.cn.weltero.news.utils;

public interface CallBackResponseContent {
	  void getResponseContent(String result) throws Exception;
	  void getFailContent(String failedDescription);
}

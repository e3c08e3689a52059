/*
 * Callback contract: one method for a success result, one for failure.
 */
package com.cn.weltero.news.utils.network;

public interface RequestCallBack {
	void onSuccess(String result);
	void onFailure(String result);
}

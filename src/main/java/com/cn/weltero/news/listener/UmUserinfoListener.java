/*
 * Handles Umeng third-party login callbacks for QQ, WeChat and Weibo. onComplete copies the
 * profile into fields and posts the identity with the device id to a login endpoint. On a success
 * code it stores the session in shared preferences and finishes the activity with result 1. On any
 * other code it opens UserRegActivity to bind the account instead. onError and onCancel only show
 * a toast.
 */
package com.cn.weltero.news.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.user.UserRegActivity;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UmUserinfoListener implements UMAuthListener {
	private String nickName;
	private String thirduid;
	private String headImg;
	/**
	 * Identifier type sent to the server: 3 for QQ, 4 for WeChat, 5 for Weibo.
	 */
	private String pidtype;
	private String accesstoken;
	private String uid;
	private Activity activity;
	/**
	 * Lowercase platform label used in the failure toast, separate from the SHARE_MEDIA parameter
	 * the callbacks receive.
	 */
	private String platform;
	private String appname;

	Intent intent;

	/**
	 * Both constructors set appname.
	 */
	public UmUserinfoListener(Activity activity){
		this.activity = activity;
		 appname = activity.getResources().getString(R.string.app_name2);
	}

	public UmUserinfoListener(Activity activity,String uid){
		this.activity = activity;
		this.uid= uid;
		appname = activity.getResources().getString(R.string.app_name2);

	}

	@Override
	public void onStart(SHARE_MEDIA platform) {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action,  Map<String, String> data) {
		// The branches read the same keys, except that Weibo takes its id from "uid" rather than
		// "openid". A platform outside these three leaves the fields as an earlier call set them,
		// or null on the first call.
		switch (platform) {
			case QQ:
				this.platform = "qq";
				thirduid = data.get("openid");
				nickName = data.get("name");
				headImg = data.get("iconurl");
				accesstoken = data.get("access_token");
				pidtype = "3";
				break;
			case WEIXIN:
				this.platform = "wechat";
				thirduid = data.get("openid");
				nickName = data.get("name");
				headImg = data.get("iconurl");
				accesstoken = data.get("access_token");
				pidtype = "4";
				break;
			case SINA:
				this.platform = "weibo";
				thirduid = data.get("uid");
				nickName = data.get("name");
				headImg = data.get("iconurl");
				accesstoken = data.get("access_token");
				pidtype = "5";
				break;
		}
		// The response callback below reads these fields when it runs rather than copies taken
		// here.
		final RequestParams params = new RequestParams();
		params.addBodyParameter("thirduid",thirduid);
        Log.e("thirduid",thirduid);
		params.addBodyParameter("identifiertype",pidtype);
        Log.e("identifiertype",pidtype);
		params.addBodyParameter("accesstoken",accesstoken);
		// The "code" parameter carries BaseActivity.DEVICE_ID, not an authorization code.
		params.addBodyParameter("code",BaseActivity.DEVICE_ID);
		params.addBodyParameter("appname",activity.getResources().getString(R.string.app_name2));
		params.addBodyParameter("os","android");
        Log.e("appname",appname);
		XutilsRequestUtil.requestParamsData(params, "https://u.example/tybuc/thirdlogin/login.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String response) throws Exception {
				JSONObject jsonObject = new JSONObject(response);
                // Only a code of exactly "success" logs in, and only when a data object is
                // present. Success without data does nothing, and any other code sends the user to
                // registration with type "bind" and this third-party identity.
                if("success".equals(jsonObject.getString("code"))){
                    if(jsonObject.has("data")){
                        String token = jsonObject.getJSONObject("data").getString("token");
                        processDataWeiXin(thirduid,nickName,headImg,token);
                    }
                }else {
                    Intent intent = new Intent(activity,UserRegActivity.class);
                    intent.putExtra("userName",nickName);
                    intent.putExtra("userIcon",headImg);
                    intent.putExtra("type","bind");
                    intent.putExtra("thirduid", thirduid);
                    intent.putExtra("identifiertype", pidtype);
                    intent.putExtra("accesstoken", accesstoken);
                    intent.putExtra("appname", appname);
                    activity.startActivity(intent);
                }
			}

			@Override
			public void getFailContent(String response) {
				// The message is prefixed with the platform label set in onComplete, for example
				// "qq".
				Toast.makeText(activity,UmUserinfoListener.this.platform+"登录失败",Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		Log.e("获取第三方登錄失败",t.toString());
		Toast.makeText(activity,"登录失败",Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		Toast.makeText(activity,"登录取消",Toast.LENGTH_SHORT).show();
	}


	/**
	 * 保存第三方登录的用户信息并返回结果
	 */
	private void processDataWeiXin(String userId, String userName, String userIcon, String userToken) {
		// Called for all three platforms. The token is stored both under weixinToken and as the
		// general token.
		SharePreferences.set(activity, "weixinToken", userToken);
		SharePreferences.setIsLoginApp(activity, "weixinLogin", true);
		SharePreferences.setIsLoginApp(activity, "isLogin", true);
		SharePreferences.setToken(activity, userToken);
		CySDKUtil.ssLogin(activity,userId,userName,userIcon);

		// The avatar url is saved under weixinHead and as the user head url, and the nickname is
		// saved as well.
		SharePreferences.set(activity, "weixinHead", userIcon);
		SharePreferences.setUserHeadUrl(activity,userIcon);
		SharePreferences.setNickname(activity,userName);

		SharePreferences.setIsLoginApp(activity,"isLogin",true);
		SharePreferences.setIsThirdLogin(activity,true);
		SharePreferences.setUserId(activity, userId);
		// Profile fields are reset to empty strings and the birthday to the current time,
		// replacing values left by any earlier account.
		SharePreferences.setTheName(activity,"");
		SharePreferences.setTheBirthday(activity, System.currentTimeMillis());
		SharePreferences.setTheCounty(activity,"");
		SharePreferences.setTheCity(activity, "");
		SharePreferences.setTheProvince(activity, "");
		SharePreferences.setTheAddress(activity, "");
		SharePreferences.setTheDuty(activity, "");
		SharePreferences.setTheUnit(activity, "");
		Bundle data = new Bundle();
		data.putString("userName", userName);
		data.putString("userIcon", userIcon);
		Intent mIntent = new Intent();
		mIntent.putExtras(data);
		// Result code 1 with userName and userIcon extras is returned to the caller, and finish
		// closes this activity.
		activity.setResult(1, mIntent);
		activity.finish();
		Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
	}

}

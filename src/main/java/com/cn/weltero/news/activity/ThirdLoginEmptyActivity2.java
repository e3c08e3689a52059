/*
 * Completes a third-party sign-in without showing any layout: onCreate reads the token, nickname,
 * avatar URL and platform from the launching intent and hands off to getUserMsg. That method marks
 * the app as logged in through SharePreferences and only then sends the token to the backend. On
 * the answer it stores a nickname and avatar, preferring values from the response's data object
 * over the intent's. Both callbacks show a toast with the platform label, close UserLoginActivity
 * through AppManager and finish this activity, so it lives only until the request answers.
 */
package com.cn.weltero.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn.weltero.news.activity.user.UserLoginActivity;
import com.cn.weltero.news.app.AppManager;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.XutilsRequestUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ThirdLoginEmptyActivity2 extends Activity {

    private String token;
    private String headImg;
    private String nickName;
    private int count;
    private String platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这些参数都要共享变量出去
        token = getIntent().getStringExtra("token");
        nickName = getIntent().getStringExtra("nickName");
        headImg = getIntent().getStringExtra("headImg");
        platform = getIntent().getStringExtra("platform");
        getUserMsg();

    }


    /**
     * 保存登录状态并请求个人信息接口
     */
    private void getUserMsg() {
        // Clears current_account and sets the login and third-party flags before the request is
        // sent, so the user counts as logged in whether the call succeeds or fails.
        SharePreferences.set(this, "current_account", "");
        SharePreferences.setIsLoginApp(this, "isLogin", true);
        SharePreferences.setIsThirdLogin(this, true);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://u.app-backend.example/tybuc/comUserManage/ifRepetPhone.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String message) throws Exception {
                JSONObject jsonObject = new JSONObject(message);
                // The response counts as a success only when its success field is the string
                // "true"; anything else stores the nickname and avatar that came with the intent.
                if (jsonObject.getString("success") != null && jsonObject.getString("success").equals("true")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    //用户昵称
                    String nickNameNet = data.getString("nickName");
                    // A blank server nickname falls back to the one from the intent; the avatar
                    // below follows the same rule.
                    if (nickNameNet != null && !TextUtils.isEmpty(nickNameNet)) {
                        SharePreferences.setTheName(ThirdLoginEmptyActivity2.this, nickNameNet);
                    } else {
                        SharePreferences.setTheName(ThirdLoginEmptyActivity2.this, nickName);
                    }
                    //用户头像
                    String headImgNet = data.getString("headImg");
                    if (headImgNet != null && !TextUtils.isEmpty(headImgNet)) {
                        SharePreferences.setUserHeadUrl(ThirdLoginEmptyActivity2.this, headImgNet);
                    } else {
                        SharePreferences.setUserHeadUrl(ThirdLoginEmptyActivity2.this, headImg);
                    }
                } else {
                    SharePreferences.setTheName(ThirdLoginEmptyActivity2.this, nickName);
                    SharePreferences.setUserHeadUrl(ThirdLoginEmptyActivity2.this, headImg);
                }

                String platformName = "";
                // Maps the platform extra to a display label without regard to case, so "WeChat"
                // matches "wechat"; a null or unrecognised platform leaves the label empty and the
                // toast shows only the suffix.
                if ("qq".equalsIgnoreCase(platform)) {
                    platformName = "QQ";
                } else if ("wechat".equalsIgnoreCase(platform)) {
                    platformName = "微信";
                } else if ("weibo".equalsIgnoreCase(platform)) {
                    platformName = "微博";
                }
                Toast.makeText(ThirdLoginEmptyActivity2.this, platformName + "登录成功", Toast.LENGTH_SHORT).show();
                // Records the label under thirdLoginName; the failure callback below does not
                // write this key.
                SharePreferences.set(ThirdLoginEmptyActivity2.this, "thirdLoginName", platformName);
                // Closes UserLoginActivity through AppManager and then this activity, ending the
                // login flow.
                AppManager.getAppManager().finishActivity(UserLoginActivity.class);
                finish();
                MainActivity.class.equals(AppManager.getAppManager().currentActivity().getClass());
            }

            //请求失败时使用第三方平台返回的昵称和头像
            @Override
            public void getFailContent(String message) {
                // On failure only the intent's nickname and avatar are stored; the login flags
                // written before the request stay in place.
                SharePreferences.setTheName(ThirdLoginEmptyActivity2.this, nickName);
                SharePreferences.setUserHeadUrl(ThirdLoginEmptyActivity2.this, headImg);
                String platformName = "";
                if ("qq".equalsIgnoreCase(platform)) {
                    platformName = "QQ";
                } else if ("wechat".equalsIgnoreCase(platform)) {
                    platformName = "微信";
                } else if ("weibo".equalsIgnoreCase(platform)) {
                    platformName = "微博";
                }
                Toast.makeText(ThirdLoginEmptyActivity2.this, platformName + "登录成功", Toast.LENGTH_SHORT).show();
                AppManager.getAppManager().finishActivity(UserLoginActivity.class);
                finish();
                MainActivity.class.equals(AppManager.getAppManager().currentActivity().getClass());
            }
        });
    }

}

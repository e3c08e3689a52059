/*
 * Runs the account login screen: it checks that the entered account is a phone number or email and
 * that the password is 6 to 16 characters, then posts both with a stored session id to the login
 * service. On a success code it appends the account to a comma-separated recent-account list,
 * saves the returned profile through SharePreferences, returns the display name and head image to
 * the caller with result 0, requests the user's collected news ids, and closes. WeChat, QQ and
 * Sina login go through UMShareAPI with UmUserinfoListener, and handleMessage stores third-party
 * profiles and returns result 1. A popup under the account field lists saved accounts, and tapping
 * one fills the field.
 */
package com.cn.weltero.news.activity.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.LoginBean;
import com.cn.weltero.news.bean.LoginData;
import com.cn.weltero.news.listener.UmUserinfoListener;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.NetUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 登录类
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Message codes switched on in handleMessage; MSG_LOGIN is the only one that stores a profile
     * and finishes, MSG_USERID_FOUND does nothing, and the other four dismiss pd and show a toast.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    private static final int MSG_AUTH_COMPLETE2 = 6;
    private ClearEditText mUserName, mPassword;
    /**
     * Replaced by the parsed response in the login success callback; it starts as an empty
     * LoginData.
     */
    LoginData data = new LoginData();
    private Button mLogin;
    private TextView mFindPsw;                                //忘记密码
    private TextView mRegNow;
    private ImageView m_back;
    private UMShareConfig config;
    /**
     * Public static handle assigned in onCreate, so it refers to the most recently created login
     * screen.
     */
    public static UserLoginActivity instance;
    /**
     * Created lazily on the first login attempt and reused on later ones; both request callbacks
     * dismiss it.
     */
    ProgressDialog dialog = null;
    /**
     * Static dialog read by handleMessage, onActivityResult and onDestroy; the last two check it
     * for null before dismissing.
     */
    private static ProgressDialog pd;
    /**
     * Stays true here and is passed to the registration screen as the "isLogin" extra.
     */
    private boolean isLoginEnter = true;
    /**
     * Recomputed on every login attempt from the trimmed account text; the request goes out only
     * if at least one of the two is true.
     */
    private boolean isPhone = false;
    private boolean isEmail = false;
    private ImageView iv_pwd_visible;

    private UmUserinfoListener infoListener;
    /**
     * Flipped by the eye icon; true means the password shows as plain text.
     */
    boolean pwdIsVisible = false;
    private UMShareAPI mShareAPI;
    private ImageView iv_show_recent_account;
    private boolean isShowRecentAccount = false;//记录当前显示状态，true为显示，false为隐藏
    /**
     * Built by showRecentAccountList on the first show and reused after that, so stored accounts
     * are read only once per screen.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_input_account;
    private RecentAccountAdapter recentAccountAdapter;

    //初始化界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        // The share API and the user-info listener are set up before any third-party login button
        // can call getPlatformInfo.
        mShareAPI = UMShareAPI.get(this);
        infoListener = new UmUserinfoListener(UserLoginActivity.this);
        instance = this;
        mUserName = (ClearEditText) findViewById(R.id.et_username);
        mPassword = (ClearEditText) findViewById(R.id.et_psw);
        mLogin = (Button) findViewById(R.id.btn_login);
        mFindPsw = (TextView) findViewById(R.id.btn_find_psw);
        mRegNow = (TextView) findViewById(R.id.btn_register);
        m_back = (ImageView) findViewById(R.id.main_title_back);

        // Neither field holds focus when the screen opens.
        mUserName.clearFocus();
        mPassword.clearFocus();
        mLogin.setOnClickListener(this);
        mFindPsw.setOnClickListener(this);
        mRegNow.setOnClickListener(this);
        m_back.setOnClickListener(this);
        iv_pwd_visible = (ImageView) findViewById(R.id.iv_pwd_visible);
        iv_show_recent_account = (ImageView) findViewById(R.id.iv_show_recent_account);
        ll_input_account = (LinearLayout) findViewById(R.id.ll_input_account);
        iv_pwd_visible.setOnClickListener(this);
        iv_show_recent_account.setOnClickListener(this);


        // pwdWatcher warns when the password goes past 16 characters; userWatcher has empty
        // callbacks.
        mPassword.addTextChangedListener(pwdWatcher);
        mUserName.addTextChangedListener(userWatcher);

    }

    /**
     * 从缓存中取出最近登录的账号
     */
    private void showRecentAccountList() {
        String recent_account = (String) SharePreferences.get(activity, "recent_account", "");
        // With nothing saved no popup is built, so popupWindow stays null and the next toggle
        // calls this method again.
        if (TextUtils.isEmpty(recent_account))
            return;
        String[] split = recent_account.split(",");
        popupWindow = new PopupWindow(activity);
        View view = View.inflate(activity, R.layout.list_recent_account, null);
        ListView lv_recent_account = (ListView) view.findViewById(R.id.lv_recent_account);
        lv_recent_account.setDividerHeight(0);
        recentAccountAdapter = new RecentAccountAdapter(split);
        lv_recent_account.setAdapter(recentAccountAdapter);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without focus the keyboard stays with the account field, and outside touches do not
        // close it, so it closes only through the arrow icon or by picking an entry.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        // Anchored directly below the account input row.
        popupWindow.showAsDropDown(ll_input_account);
    }

    //定义进度条
    private ProgressDialog getProgressBar() {
        // Spinner dialog that the user can dismiss with back; onLoginClick builds one and keeps it
        // in dialog.
        ProgressDialog mypDialog = new ProgressDialog(activity);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("页面加载中，请稍候..");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    /*
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:        //登陆按钮
                onLoginClick();
                break;
            case R.id.btn_register:        //注册账号
                onRegisterClick();
                break;
            case R.id.btn_find_psw:        //找回密码
                onFindPswClick();
                break;
            case R.id.main_title_back:    //返回按钮
                onBackClick();
                break;
            case R.id.iv_pwd_visible:
                // Each tap flips the state, then changes the icon and the input type to match.
                pwdIsVisible = !pwdIsVisible;
                if (pwdIsVisible) {
                    iv_pwd_visible.setImageResource(R.mipmap.xgmm_open);//显示
                    // Shows the password as readable text; the else branch restores masked text
                    // input.
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    iv_pwd_visible.setImageResource(R.mipmap.xgmm_close);//隐藏
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                //切换后光标移到末尾
                mPassword.setSelection(mPassword.getText().toString().length());
                break;
            case R.id.iv_show_recent_account:
                // isShowRecentAccount is the state before this tap and is flipped at the end of
                // the case.
                if (isShowRecentAccount) {//正在显示中，则隐藏
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    iv_show_recent_account.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
                } else {//正在隐藏中，则显示
                    // First open builds the popup from storage; later opens show the existing
                    // popup again.
                    if (popupWindow == null) {
                        //则从缓存中取出历史记录
                        showRecentAccountList();
                    } else {
                        popupWindow.showAsDropDown(ll_input_account);
                    }
                    iv_show_recent_account.setImageResource(R.mipmap.hlcz_yuedu_decision_close);
                }
                // Flipped even when nothing was saved and no popup appeared, so the icon and flag
                // still alternate.
                isShowRecentAccount = !isShowRecentAccount;
                break;
            default:
                break;
        }
    }

    /*
     * 关闭登录界面
     */
    private void onBackClick() {
        // Closes the screen the same way the system back key does.
        super.onBackPressed();
    }

    /*
     * 登陆函数
     */
    @SuppressLint("WrongConstant")
    public void onLoginClick() {
        // A network state of 0 means no connection; the check stops before any field is validated.
        if (NetUtil.getNetworkState(this) == 0) {
            Toast.makeText(UserLoginActivity.this, "无网络连接，请检查网络状态", Toast.LENGTH_SHORT).show();

            return;
        }
        if (TextUtils.isEmpty(mUserName.getText())) {
            Toast.makeText(UserLoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Passes when Utils.isMobileNO or Utils.isEmail accepts the trimmed text; both results
            // stay in the fields.
            isPhone = Utils.isMobileNO(mUserName.getText().toString().trim());
            isEmail = Utils.isEmail(mUserName.getText().toString().trim());
            if (!isPhone && !isEmail) {
                Toast.makeText(UserLoginActivity.this, "输入号码格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(mPassword.getText())) {
            Toast.makeText(UserLoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Allowed range is 6 to 16 characters inclusive: 5 is rejected as too short, 16
            // passes, 17 is rejected as too long.
            if (mPassword.length() < 6) {
                Toast.makeText(UserLoginActivity.this, "密码最少为6位", Toast.LENGTH_SHORT).show();
                return;
            } else if (mPassword.length() > 16) {
                Toast.makeText(UserLoginActivity.this, "密码最多为16位", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Shown before the request and dismissed in whichever callback runs.
        if (dialog == null) {
            dialog = getProgressBar();
        }
        dialog.show();
        RequestParams params = new RequestParams();
        // Final so the anonymous callback can record it as a recent account and pass it to
        // processDataPhone.
        final String userName = mUserName.getText().toString().trim();//输入帐号
        params.addBodyParameter("loginname", userName);

        // String.getBytes() uses the platform default charset; if Utils.encryptBASE64 throws, the
        // trace is printed and the request goes out with no passwd parameter.
        byte[] bytes = mPassword.getText().toString().trim().getBytes();
        try {
            params.addBodyParameter("passwd", Utils.encryptBASE64(bytes));//输入密码
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to an empty string when no session id has been stored.
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        // Posts the parameters; one of the two callbacks below receives the server text or the
        // failure text.
        XutilsRequestUtil.requestParamsData(params, "https://u.app.example/tybuc/userLoginAndRegister/dologin.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                Log.e("获取登录返回信息", "**");
                // The raw JSON is read again only to take the "msg" text when the code is not
                // "success".
                JSONObject obj = new JSONObject(result);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Gson gson = new Gson();
                // A code field of exactly "success" marks a good login; any other value shows the
                // server message and leaves the screen open.
                data = gson.fromJson(result, LoginData.class);
                if ("success".equals(data.getCode())) {

                    String recent_account = (String) SharePreferences.get(activity, "recent_account", "");
                    String newAccount = userName + ",";
                    if (!recent_account.contains(newAccount)) {
                        SharePreferences.set(activity, "recent_account", recent_account + newAccount);
                    }

                    // Stores the account just used, separate from the recent list.
                    SharePreferences.set(activity, "current_account", userName);

                    // processDataPhone saves the profile, sets the result and finishes; the finish
                    // call after it runs on an activity that is already finishing.
                    processDataPhone(data, userName);
                    finish();
                } else {
                    Toast.makeText(activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                // Dismisses the progress dialog, then shows the failure text as a toast.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.e("获取登录返回信息 失败", result + "**");
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 进行本地存储用户信息保存的功能
     */
    protected void processDataPhone(LoginData loginData, String userName) {
        // Requires loginData.getData() to be present; every profile field is read from it.
        SharePreferences.setTheCounty(this, loginData.getData().getCounty());
        SharePreferences.setTheCity(this, loginData.getData().getCity());
        SharePreferences.setTheProvince(this, loginData.getData().getProvince());
        SharePreferences.setTheName(this, loginData.getData().getNickname());
        SharePreferences.setTheAddress(this, loginData.getData().getAddress());
        SharePreferences.setTheDuty(this, loginData.getData().getDuty());
        SharePreferences.setTheBirthday(this, (loginData.getData().getBirthday()));
        SharePreferences.setTheUnit(this, loginData.getData().getUnit());
        SharePreferences.setToken(this, loginData.getData().getToken());
        SharePreferences.setUserId(this, loginData.getData().getUid() + "");
        SharePreferences.setPassWord(this, mPassword.getText().toString());
        SharePreferences.setNickname(this, loginData.getData().getNickname());
        SharePreferences.setUserHeadUrl(this, loginData.getData().getHeadportrait());
        // Marks the app as logged in under the "isLogin" key.
        SharePreferences.setIsLoginApp(this, "isLogin", true);
        Bundle bundle = new Bundle();
        bundle.putString("userToken", loginData.getData().getToken());
        // The four branches cover every empty or non-empty pair of nickname and head image, so
        // exactly one runs; for example an empty nickname and a set image use the typed account as
        // the name.
        if (TextUtils.isEmpty(loginData.getData().getNickname()) && !TextUtils.isEmpty(loginData.getData().getHeadportrait())) {
            try {
                // Exceptions from CySDKUtil.ssLogin are swallowed, so the result bundle is filled
                // either way.
                CySDKUtil.ssLogin(activity, loginData.getData().getUid() + "", userName, loginData.getData().getHeadportrait());
            } catch (Exception e) {

            }
            bundle.putString("mUserName", userName);
            bundle.putString("userHead", loginData.getData().getHeadportrait());
        } else if (TextUtils.isEmpty(loginData.getData().getHeadportrait()) && !TextUtils.isEmpty(loginData.getData().getNickname())) {
            try {
                CySDKUtil.ssLogin(activity, loginData.getData().getUid() + "", loginData.getData().getNickname(), "");
            } catch (Exception e) {

            }
            bundle.putString("mUserName", loginData.getData().getNickname());
            bundle.putString("userHead", "");
        } else if (TextUtils.isEmpty(loginData.getData().getNickname()) && TextUtils.isEmpty(loginData.getData().getHeadportrait())) {
            try {
                CySDKUtil.ssLogin(activity, loginData.getData().getUid() + "", userName, "");
            } catch (Exception e) {

            }
            bundle.putString("mUserName", userName);
            bundle.putString("userHead", "");
        } else if (!TextUtils.isEmpty(loginData.getData().getNickname()) && !TextUtils.isEmpty(loginData.getData().getHeadportrait())) {
            try {
                CySDKUtil.ssLogin(activity, loginData.getData().getUid() + "", loginData.getData().getNickname(), loginData.getData().getHeadportrait());
            } catch (Exception e) {

            }
            bundle.putString("mUserName", loginData.getData().getNickname());
            bundle.putString("userHead", loginData.getData().getHeadportrait());
        }
        //登入成功后将收藏的新闻id缓存到本地。
        getCollectNewsID();
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        // Result code 0 marks an account login; handleMessage uses 1 for third-party login.
        setResult(0, mIntent);
        finish();
    }

    /**
     * Posts the stored token and saves the response's "data" value as the collected-news ids; a
     * failed request or a JSON error leaves the stored ids unchanged.
     */
    private void getCollectNewsID() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SharePreferences.getToken(activity, "").toString());
        XutilsRequestUtil.requestParamsData(params, "https://203.0.113.10/tybuc/news/getMyColWcmids.do?", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Stores the "data" value as text without parsing it further.
                    SharePreferences.setCollectIDs(activity, object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Switches on the message codes declared at the top of the class.
        switch (msg.what) {
            case MSG_USERID_FOUND:
                break;
            // Takes userId, userName, userIcon and userToken from the message bundle, clears the
            // regional, address, duty and unit fields, stores the current time as the birthday,
            // and marks a third-party login.
            case MSG_LOGIN:
                if (pd.isShowing())
                    pd.dismiss();
                Bundle b = msg.getData();
                String userId = b.getString("userId");
                String userName = b.getString("userName");
                String userIcon = b.getString("userIcon");
                String user_token = b.getString("userToken");
                CySDKUtil.ssLogin(UserLoginActivity.this, userId, userName, userIcon);
                SharePreferences.setUserHeadUrl(UserLoginActivity.this, userIcon);
                SharePreferences.setNickname(UserLoginActivity.this, userName);
                SharePreferences.setIsLoginApp(UserLoginActivity.this, "isLogin", true);
                SharePreferences.setIsThirdLogin(UserLoginActivity.this, true);
                SharePreferences.setUserId(activity, userId);
                SharePreferences.setToken(activity, user_token);
                SharePreferences.setTheName(UserLoginActivity.this, "");
                SharePreferences.setTheBirthday(UserLoginActivity.this, System.currentTimeMillis());
                SharePreferences.setTheCounty(UserLoginActivity.this, "");
                SharePreferences.setTheCity(UserLoginActivity.this, "");
                SharePreferences.setTheProvince(UserLoginActivity.this, "");
                SharePreferences.setTheAddress(UserLoginActivity.this, "");
                SharePreferences.setTheDuty(UserLoginActivity.this, "");
                SharePreferences.setTheUnit(UserLoginActivity.this, "");
                Bundle bundle = new Bundle();
                bundle.putString("userName", userName);
                bundle.putString("userIcon", userIcon);
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                // Returns userName and userIcon to the caller with result code 1.
                setResult(1, mIntent);
                finish();
                break;
            case MSG_AUTH_CANCEL:
                if (pd.isShowing())
                    pd.dismiss();
                ToastFactory.getToast(UserLoginActivity.this, "取消登录").show();
                break;
            case MSG_AUTH_ERROR:
                if (pd.isShowing())
                    pd.dismiss();
                ToastFactory.getToast(UserLoginActivity.this, "登录失败").show();
                break;
            case MSG_AUTH_COMPLETE:
                if (pd.isShowing())
                    pd.dismiss();
                ToastFactory.getToast(UserLoginActivity.this, "登录成功").show();
                break;
            case MSG_AUTH_COMPLETE2:
                if (pd.isShowing())
                    pd.dismiss();
                ToastFactory.getToast(UserLoginActivity.this, "登录成功").show();
                break;
        }
        // Under the Handler.Callback contract, false lets the Handler's own handleMessage run
        // after this one.
        return false;
    }

    @SuppressWarnings("unused")
    private LoginBean parserJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, LoginBean.class);
    }

    /*
     * 注册账户
     */
    public void onRegisterClick() {
        // The registration screen gets the type "register" and the isLoginEnter flag.
        Intent mIntent = new Intent(this, UserRegActivity.class);
        mIntent.putExtra("type", "register");
        mIntent.putExtra("isLogin", isLoginEnter);
        startActivity(mIntent);
    }




    /*
     * 找回密码
     */
    public void onFindPswClick() {
        startActivity(new Intent(this, UserFindPasswordOneActivity.class));
    }

    //微信登录
    public void onWeixinLoginClick(View view) {
        // Proceeds only when Utils.isWeixinAvilible says WeChat can be used; otherwise it shows a
        // toast asking the user to install it.
        if (Utils.isWeixinAvilible(this)) {
            config = new UMShareConfig();
            // Requests authorization while fetching user info, and applies this config to the
            // shared API before the call.
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(activity).setShareConfig(config);
            mShareAPI.getPlatformInfo(UserLoginActivity.this, SHARE_MEDIA.WEIXIN, infoListener);

        } else {
            ToastFactory.getToast(activity, "你还没有未安装微信应用或者你的微信版本过低，请安装最新正式版微信！").show();
        }
    }

    //QQ登录
    public void onQQLoginClick(View view) {
        // Same flow as WeChat, gated on Utils.isQQClientAvailable.
        if (Utils.isQQClientAvailable(this)) {
            config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(activity).setShareConfig(config);
            mShareAPI.getPlatformInfo(UserLoginActivity.this, SHARE_MEDIA.QQ, infoListener);

        }else{
            ToastFactory.getToast(activity, "你还没有未安装QQ应用或者你的QQ版本过低，请安装最新正式版QQ！").show();
        }
    }

    //新浪微博登录
    public void onSinaLoginClick(View view) {
        // Unlike WeChat and QQ, there is no client check before starting the Sina flow.
        config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        mShareAPI.getPlatformInfo(UserLoginActivity.this, SHARE_MEDIA.SINA, infoListener);
    }

    //第三方登录授权结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to UMShareAPI so the third-party authorization reaches infoListener,
        // then closes pd if it is showing.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.e("获取第三方登錄失败", requestCode + "***" + resultCode + "&&&");
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API when the screen is destroyed, and closes pd if it is still
        // showing.
        UMShareAPI.get(this).release();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI save its own state along with the activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


    /**
     * 账号输入监听器
     */
    private TextWatcher userWatcher = new TextWatcher() {
        // All three callbacks are empty; the account field reacts to no edits.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 密码输入监听
     */
    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @SuppressLint("WrongConstant")
        @Override
        public void afterTextChanged(Editable s) {
            // Only warns; it does not cut the text, so every edit that leaves 17 or more
            // characters shows the toast again.
            if (s.length() > 16) {
                Toast.makeText(UserLoginActivity.this, "密码不能超过16位", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 历史账号的适配器
     */
    class RecentAccountAdapter extends BaseAdapter {
        /**
         * totalSplit is the full saved list; currentSplit is what getCount, getItem and getView
         * read, and it starts as the full list.
         */
        private List<String> totalSplit; //要显示的全部
        private List<String> currentSplit; //当前显示的
        private String regex; //过滤用的正则

        /**
         * @param split 历史账号
         */
        public RecentAccountAdapter(String[] split) {
            // Arrays.asList gives a fixed-size list backed by the split array.
            this.totalSplit = Arrays.asList(split);
            this.currentSplit = this.totalSplit;
        }

        @Override
        public int getCount() {
            return currentSplit.size();
        }

        @Override
        public Object getItem(int position) {
            return currentSplit.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call; convertView is not reused.
            View view = View.inflate(parent.getContext(), R.layout.item_recent_account, null);
            TextView tv_account_history = (TextView) view.findViewById(R.id.tv_account_history);
            String currentText = currentSplit.get(position);
            tv_account_history.setText(currentText);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the chosen account in the account field, closes the popup and resets
                    // the arrow icon to its closed-state image.
                    TextView textview = (TextView) v.findViewById(R.id.tv_account_history);
                    mUserName.setText(textview.getText().toString().trim());
                    popupWindow.dismiss();
                    iv_show_recent_account.setImageResource(R.mipmap.hlcz_yuedu_decision_open);
                }
            });
            return view;

        }

        public void setRegex(String regex) {
            if (totalSplit == null || totalSplit.size() <= 0)
                return;

            this.regex = regex;
            //从totalSplit中取出符合条件的放到tempSplit中
            List<String> tempSplit = new ArrayList<String>();
            for (int i = 0; i < totalSplit.size(); i++) {
                if (totalSplit.get(i).matches(regex))
                    tempSplit.add(totalSplit.get(i));
            }
            currentSplit = tempSplit;
            notifyDataSetChanged();
        }
    }
}

/*
 * Collects and confirms a password for a phone number passed in by the starting Intent, then
 * registers or binds that number through a chain of server requests. Submit checks that the two
 * fields match and hold 6 to 16 characters, Base64-encodes the trimmed password into pwd, then
 * asks the server whether the name is free. Only after that does it validate the SMS code, and
 * then either binds the phone (when the "type" extra is "bind") or registers and immediately logs
 * in. Each request starts only from the success callback of the previous one, so the order is
 * fixed. A successful login saves profile fields to preferences, returns some of them through
 * setResult, and finishes this screen and the earlier registration screens through their static
 * instance fields.
 */
package com.cn.weltero.news.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.LoginBean;
import com.cn.weltero.news.bean.LoginData;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;
import com.google.gson.Gson;

import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Screen that sets the account password after the SMS step; every request callback runs against
 * the fields below.
 */
public class UserRegYanZhengActivity extends BaseActivity {
    /**
     * Shared by the request callbacks, which dismiss it only when it is non-null and showing.
     */
    ProgressDialog dialog = null;
    private ClearEditText m_mima;//密码
    private ClearEditText m_mima1;//确认密码
    private TextView m_phonenum;//手机号
    private TextView m_title;// 头部标题
    private ImageView m_back;//返回键
    private Button m_tijiao;//提交
    /**
     * Decremented by MyTimeTask on the UI thread; the task cancels itself once this reaches zero.
     */
    private int recLen = 30;
    /**
     * Base64 form of the password, set on submit and sent by registerPhone, bindPhone and
     * goToLogin; if encoding throws, it keeps its previous value.
     */
    private String pwd = "";
    /**
     * From the "isLogin" extra, default false; when true, a successful auto-login also finishes
     * UserLoginActivity.instance.
     */
    private boolean isLoginEnter;
    private String phonenum;
    /**
     * "bind" routes a verified code to bindPhone; any other value, including null, routes it to
     * registerPhone.
     */
    private String type;
    private String yanzhengma;
    /**
     * Set in onCreate so the network callbacks here can finish this screen by reference.
     */
    public static UserRegYanZhengActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_reg_yan_zheng);
        // Must be assigned before any request starts, because the success callbacks call
        // instance.finish().
        instance = this;

        Intent intent = getIntent();
        iv_pwd_first_visible = (ImageView) findViewById(R.id.iv_pwd_first_visible);
        iv_pwd_first_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // m_mima is assigned further down in onCreate, but this listener only runs on a
                // click after onCreate returns, so the field is set by then.
                pwdIsVisibleFirst = !pwdIsVisibleFirst;
                if (pwdIsVisibleFirst) {
                    // 显示密码明文
                    iv_pwd_first_visible.setImageResource(R.mipmap.xgmm_open);
                    // The visible-password variation shows the characters in plain text; the else
                    // branch restores the masked text class.
                    m_mima.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 隐藏密码
                    iv_pwd_first_visible.setImageResource(R.mipmap.xgmm_close);
                    m_mima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 确保切换后光标位于输入文本的后端
                m_mima.setSelection(m_mima.getText().toString().length());
            }
        });

        iv_pwd_second_visible = (ImageView) findViewById(R.id.iv_pwd_second_visible);
        iv_pwd_second_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as above, applied to the confirmation field with its own flag.
                pwdIsVisibleSecond = !pwdIsVisibleSecond;
                if (pwdIsVisibleSecond) {
                    // 显示密码明文
                    iv_pwd_second_visible.setImageResource(R.mipmap.xgmm_open);
                    m_mima1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 隐藏密码
                    iv_pwd_second_visible.setImageResource(R.mipmap.xgmm_close);
                    m_mima1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 确保切换后光标位于输入文本的后端
                m_mima1.setSelection(m_mima1.getText().toString().length());
            }
        });
        // Every extra read here is null if the caller did not supply it, and the values are later
        // sent as request body parameters as they are.
        yanzhengma = intent.getStringExtra("yanzhengma");
        phonenum = intent.getStringExtra("phonenum");
        yzCode = intent.getStringExtra("yzCode");
        identify = intent.getStringExtra("identify");
        isLoginEnter = intent.getBooleanExtra("isLogin", false);
        type = getIntent().getStringExtra("type");

        m_mima = (ClearEditText) findViewById(R.id.et_psw1);
        m_mima1 = (ClearEditText) findViewById(R.id.et_psw2);
        m_phonenum = (TextView) findViewById(R.id.yanzheng_fasong);
        // Shows the phone number being registered so the user can check it.
        m_phonenum.setText(phonenum);
        m_title = findViewById(R.id.tv_usual_activity_head);
        m_title.setText("设置密码");
        m_back = (ImageView) findViewById(R.id.main_title_back);
        m_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackClick();
            }
        });

        m_tijiao = (Button) findViewById(R.id.btn_register);
        m_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: fields match, then not empty, then length. For
                // example, "abc12" in both fields is equal and non-empty but has length 5, so it
                // gets the six-character minimum message. Length counts untrimmed text, so "  abcd
                // " (8) passes, while the bytes encoded below are those of "abcd".
                if ((m_mima.getText().toString()).equals(m_mima1.getText().toString())) {
                    if (TextUtils.isEmpty(m_mima.getText())) {
                        Toast.makeText(UserRegYanZhengActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
                    } else if (m_mima.length() < 6) {
                        Toast.makeText(UserRegYanZhengActivity.this, "密码最少为6位", Toast.LENGTH_LONG).show();
                    } else if (m_mima.length() > 16) {
                        Toast.makeText(UserRegYanZhengActivity.this, "密码最多为16位", Toast.LENGTH_LONG).show();
                    } else {
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        byte[] bt = m_mima.getText().toString().trim().getBytes();
                        try {
                            pwd = Utils.encryptBASE64(bt);//Base64编码后的密码
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The request chain starts only after pwd has been set.
                        vertifyPhoneRegistered();
                    }
                } else {
                    Toast.makeText(UserRegYanZhengActivity.this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Attached only to the first field; the confirmation field has no live length warning.
        m_mima.addTextChangedListener(watcher);
    }

    /**
     * 验证该手机号是否已注册
     */
    private void vertifyPhoneRegistered() {
        // First step of the chain. A "success" code means the name is not yet registered, so the
        // stored token (default "") is read and the SMS code is checked next. Any other code shows
        // the server's msg, and a transport failure ends the chain with no message.
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", phonenum);
        XutilsRequestUtil.requestParamsData(params, "http://u.portal.example/tybuc/comUserManage/ifRepetName.do",
                new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result) throws Exception {
                        // If the code or msg key is missing, getString throws and this step goes
                        // no further.
                        JSONObject obj = new JSONObject(result);
                        String code = obj.getString("code");
                        String msg = obj.getString("msg");
                        if ("success".equals(code)) {//该手机号没有注册过，去注册
                            String token = (String) SharePreferences.getToken(UserRegYanZhengActivity.this, "");
                            verifyPhone(token, identify, phonenum);
                        } else {
                            Toast.makeText(UserRegYanZhengActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void getFailContent(String result) {

                    }
                });
    }

    /**
     * 验证用户输入的手机短信验证码
     */
    private void verifyPhone(String token, String identify, String phonenum) {
        // Sends the phone and the identify extra for server-side code validation; the result
        // decides whether registration or binding proceeds.
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", phonenum);
        params.addBodyParameter("identify", identify);
        XutilsRequestUtil.requestParamsData(params, "http://u.portal.example/tybuc/userLoginAndRegister/fPwdValiCoad.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                JSONObject obj = new JSONObject(result);
                String flag = obj.getString("msg");
                // Only this exact server message is shown; other failure messages produce no
                // toast, and only a "success" code continues.
                if (flag.equals("手机验证码错误")) {
                    Toast.makeText(UserRegYanZhengActivity.this, flag, Toast.LENGTH_SHORT).show();
                }

                String code = obj.getString("code");
                if (code.equals("success")) {
                    // Compared with the literal first so that a null type falls through to
                    // registration.
                    if ("bind".equals(type)) {
                        bindPhone();
                    } else {
                        registerPhone();
                    }
                }
            }

            @Override
            public void getFailContent(String result) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }

    /**
     * 注册手机用户
     */
    private void registerPhone() {
        // Registers with type "1", the Base64 pwd, and the values handed over by the previous
        // screen; the session id from preferences defaults to "" when absent. Success moves
        // straight to goToLogin, and any other code or a transport failure shows a retry message.
        String session_id = (String) SharePreferences.get(this, "sessionid", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "1");
        try {
            params.addBodyParameter("passwd", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("phone", phonenum);
        params.addBodyParameter("safecode", yanzhengma);
        params.addBodyParameter("identify", identify);
        params.addBodyParameter("sessionkey", yzCode);
        params.addBodyParameter("session_id", session_id);
        XutilsRequestUtil.requestParamsData(params, "https://u.portal.example/tybuc/userLoginAndRegister/userPhoneRegister.do",
                new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result) throws Exception {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        JSONObject obj = new JSONObject(result);
                        String code = obj.getString("code");
                        if (code.equals("success")) {
                            goToLogin();//登录
                        } else {
                            Toast.makeText(getBaseContext(), "注册失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void getFailContent(String result) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getBaseContext(), "注册失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void bindPhone() {
        // Binds the phone using the token stored under "weixinToken" (default ""). The activation
        // code is the identify extra and the password is the Base64 pwd.
        String token = (String) SharePreferences.get(this, "weixinToken", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", phonenum);
        params.addBodyParameter("activationCode", identify);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://u.portal.example/tybuc/login/bindphone.do",
                new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result) throws Exception {
                        JSONObject obj = new JSONObject(result);
                        String flag = obj.getString("msg");
                        String code = obj.getString("code");
                        if (code.equals("success")) {
                            Toast.makeText(UserRegYanZhengActivity.this, "手机绑定成功", Toast.LENGTH_SHORT).show();
                            // Requires UserRegActivity.instance to be non-null; finishing both
                            // screens returns the user to whatever started the registration flow.
                            UserRegActivity.instance.finish();
                            UserRegYanZhengActivity.instance.finish();
                        } else {
                            Toast.makeText(UserRegYanZhengActivity.this, flag, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void getFailContent(String result) {
                        Toast.makeText(getBaseContext(), "绑定失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 注册成功去登录
     */
    private void goToLogin() {
        // Logs in with the same phone and Base64 pwd just registered, carrying the stored session
        // id, and parses the reply with Gson into LoginData.
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", phonenum);
        params.addBodyParameter("passwd", pwd);
        String session_id = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id",session_id);
        XutilsRequestUtil.requestParamsData(params, "https://u.portal.example/tybuc/userLoginAndRegister/dologin.do",
                new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result) throws Exception {
                        JSONObject obj = new JSONObject(result);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Gson gson = new Gson();
                        LoginData lb = gson.fromJson(result, LoginData.class);
                        // On success, processDataPhone stores the profile and finishes this
                        // screen, then the "zhiku" flag is written. A non-success code still means
                        // registration worked, so the user is only told to log in manually.
                        if ("success".equals(lb.getCode())) {
                            processDataPhone(lb);//注册成功登陆后数据保存至本地
                            SharedPreferences zhiku = getSharedPreferences("zhiku", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = zhiku.edit();
                            edit.putBoolean("is_request_zhiku",true);//必需的true,首次登陆时标志
                            // commit writes synchronously, so the flag is on disk before the
                            // screens below are finished.
                            edit.commit();
                            Toast.makeText(getBaseContext(), "注册成功", Toast.LENGTH_SHORT).show();
                            if (isLoginEnter) {
                                UserLoginActivity.instance.finish();
                            }
                        } else {
                            Toast.makeText(getBaseContext(), "注册成功，请登录", Toast.LENGTH_SHORT).show();
                        }
                        // Runs in both branches, so the registration screens close whether or not
                        // the auto-login succeeded.
                        UserRegActivity.instance.finish();
                        UserRegYanZhengActivity.instance.finish();
                    }

                    @Override
                    public void getFailContent(String result) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Shows the raw failure text supplied by the request helper.
                        Toast.makeText(getBaseContext(), result, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Copies every profile field from lb.getData() into preferences, so a null data object throws
     * here. The password is stored as typed in the confirmation field, not the Base64 form sent to
     * the server. A result with code 0 and the nickname, head URL and token extras is returned
     * before finishing.
     */
    protected void processDataPhone(LoginData lb) {

        SharePreferences.setTheCounty(this, lb.getData().getCounty());
        SharePreferences.setTheCity(this, lb.getData().getCity());
        SharePreferences.setTheProvince(this, lb.getData().getProvince());
        SharePreferences.setTheName(this, lb.getData().getNickname());
        SharePreferences.setTheAddress(this, lb.getData().getAddress());
        SharePreferences.setTheDuty(this, lb.getData().getDuty());
        SharePreferences.setTheBirthday(this, lb.getData().getBirthday());
        SharePreferences.setTheUnit(this, lb.getData().getUnit());
        SharePreferences.setToken(this,lb.getData().getToken());
        SharePreferences.setUserId(this, lb.getData().getUid() + "");
        SharePreferences.setPassWord(this, m_mima1.getText().toString());
        SharePreferences.setNickname(this, lb.getData().getNickname());
        SharePreferences.setUserHeadUrl(this, lb.getData().getHeadportrait());
        SharePreferences.setIsLoginApp(this, "isLogin", true);
        SharePreferences.setToken(this, lb.getData().getToken());
        // Passes the uid, nickname and avatar to the CySDKUtil login helper after the local state
        // is saved.
        CySDKUtil.ssLogin(activity, lb.getData().getUid() + "", lb.getData().getNickname(), lb.getData().getHeadportrait());

        Bundle bundle = new Bundle();
        bundle.putString("mUserName", lb.getData().getNickname());
        bundle.putString("userHead", lb.getData().getHeadportrait());
        bundle.putString("userToken", lb.getData().getToken());
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(0, mIntent);
        finish();
    }

    /**
     * Parses a reply into LoginBean with a new Gson instance per call.
     */
    private LoginBean parserJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, LoginBean.class);
    }

    /**
     * Stores the auth token, uid, typed password, nickname and avatar from a LoginBean reply, and
     * marks the app as logged in. It returns the phone number as mUserName, then finishes the
     * login screen (when isLoginEnter is set), the registration screen and this one.
     */
    private void regSucceed(String json) {
        LoginBean loginBean = parserJson(json);
        SharePreferences.setToken(this, loginBean.data.auth);
        SharePreferences.setUserId(this, loginBean.data.userinfo.uid);
        SharePreferences.setPassWord(this, m_mima.getText().toString());
        SharePreferences.setNickname(this, loginBean.data.userinfo.nickname);
        SharePreferences.setUserHeadUrl(this, loginBean.data.userinfo.avatar);
        SharePreferences.setIsLoginApp(this, "isLogin", true);

        Bundle bundle = new Bundle();
        bundle.putString("mUserName", phonenum);
        bundle.putString("userHead", loginBean.data.userinfo.avatar);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(0, mIntent);

        if (isLoginEnter) {
            UserLoginActivity.instance.finish();
        }
        UserRegActivity.instance.finish();
        instance.finish();
        finish();
    }

    /**
     * Each run posts to the UI thread, so recLen is only touched there. Starting from 30, the
     * thirtieth run brings it to 0 and cancels the task, so no further scheduled runs happen.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    if (recLen <= 0) {
                        MyTimeTask.this.cancel();
                    }
                }
            });
        }
    }

    /**
     * Builds a cancelable indeterminate spinner with a loading message; it neither shows it nor
     * stores it in dialog.
     */
    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(this);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("页面加载中，请稍候..");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    /**
     * The header back arrow reuses the superclass back handling.
     */
    private void onBackClick() {
        super.onBackPressed();
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires after every edit while the text is over 16 characters, so each extra keystroke
            // warns again; the text is not truncated, and submit rejects it.
            if (s.length() > 16) {
                Toast.makeText(UserRegYanZhengActivity.this, "密码不能超过16位", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private ImageView iv_pwd_first_visible;
    private ImageView iv_pwd_second_visible;
    /**
     * Both start false to match the masked input type the fields begin with.
     */
    boolean pwdIsVisibleFirst = false;
    boolean pwdIsVisibleSecond = false;
    /**
     * Both come from the starting Intent and are only sent back to the server, identify for code
     * checks and binding and yzCode as the sessionkey.
     */
    private String identify;
    private String yzCode;
}

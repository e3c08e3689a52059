/*
 * Collects a phone number and an SMS code, checks them locally, and forwards them with the
 * incoming type and isLogin extras to UserRegYanZhengActivity. Tapping the code button starts a
 * 60-second countdown before the request goes out; a rejected or failed send ends the countdown at
 * once so the button can be used again. The agreement checkbox can also be set from the reply of
 * the agreement page. Each onCreate stores the new activity in the static instance, which this
 * class never clears.
 */
package com.cn.weltero.news.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.app.AppConstant;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 注册 / 绑定手机（type 为 "register" 或 "bind"）：输入手机号和短信验证码，同意用户协议后去设置密码
 */
public class UserRegActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the agreement page; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_USER_DEAL = 1;
    public static UserRegActivity instance;

    private ImageView m_back;
    private EditText mEditNumber;
    private ClearEditText et_duanxin_number;
    private Button bt_getyanzhengma;
    private Button mButton;
    private CheckBox cb_agree;
    private TimeCount time;
    private String type;
    /**
     * From the isLogin extra, false when absent; it is only passed on to the next step.
     */
    private boolean isLoginEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_reg);
        instance = this;

        // Any value other than "bind", null included, gives the register title; the value itself
        // is forwarded unchanged.
        type = getIntent().getStringExtra("type");
        isLoginEnter = getIntent().getBooleanExtra("isLogin", false);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.textView6)).setText("bind".equals(type) ? "绑定手机" : "注册");
        // 密码在下一步设置
        findViewById(R.id.ll_psw).setVisibility(View.GONE);
        findViewById(R.id.ll_agree).setVisibility(View.VISIBLE);

        m_back = (ImageView) findViewById(R.id.main_title_back);
        mEditNumber = (EditText) findViewById(R.id.et_phone_number);
        et_duanxin_number = (ClearEditText) findViewById(R.id.et_duanxin_number);
        bt_getyanzhengma = (Button) findViewById(R.id.bt_getyanzhengma);
        mButton = (Button) findViewById(R.id.btn_register);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        // Runs for 60000 ms with a tick every 1000 ms; the text divides by 1000 and drops the
        // remainder, so a tick with 59,400 ms left shows 59.
        time = new TimeCount(60000, 1000);

        m_back.setOnClickListener(this);
        bt_getyanzhengma.setOnClickListener(this);
        mButton.setOnClickListener(this);
        findViewById(R.id.tv_user_deal).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_title_back:
                onBackPressed();
                break;
            case R.id.bt_getyanzhengma:        // 获取短信验证码
                sendCode();
                break;
            case R.id.tv_user_deal:            // 用户协议
                // The agreement page's answer comes back through onActivityResult under
                // REQUEST_USER_DEAL.
                startActivityForResult(new Intent(this, UserHttpDealActivity.class), REQUEST_USER_DEAL);
                break;
            case R.id.btn_register:            // 下一步：设置密码
                onNextClick();
                break;
        }
    }

    /**
     * 检查手机号，不对时提示
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The format rule lives in Utils.isMobileNO; an empty number is caught first so it gets
        // its own message.
        if (!Utils.isMobileNO(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 发送登录、注册短信验证码
     */
    private void sendCode() {
        String phone = mEditNumber.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        // The countdown starts before the server answers, which keeps the button unclickable while
        // the request is in flight.
        time.start();
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", phone);
        XutilsRequestUtil.requestParamsData(params, AppConstant.GET_IDSIDENTIFY_CODE, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                // Only a code equal to "success" counts as sent; any other code shows the server's
                // msg. A body that is not JSON, or has no code, makes JSONObject throw.
                if ("success".equals(obj.getString("code"))) {
                    Toast.makeText(UserRegActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserRegActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Calling onFinish by hand resets the label and clickability at once; cancel
                    // then stops further ticks, which would otherwise disable the button again.
                    time.onFinish();
                    time.cancel();
                }
            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(UserRegActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
                time.onFinish();
                time.cancel();
            }
        });
    }

    private void onNextClick() {
        String phone = mEditNumber.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        String identify = et_duanxin_number.getText().toString().trim();
        // The code is only checked for being non-empty; it is passed on as typed.
        if (TextUtils.isEmpty(identify)) {
            Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cb_agree.isChecked()) {
            Toast.makeText(this, "请阅读并同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, UserRegYanZhengActivity.class);
        intent.putExtra("phonenum", phone);
        intent.putExtra("identify", identify);
        // 没有图形验证码
        intent.putExtra("yanzhengma", "");
        intent.putExtra("yzCode", "");
        intent.putExtra("type", type);
        intent.putExtra("isLogin", isLoginEnter);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 同意和不同意都返回 RESULT_OK，看 isAgree
        if (requestCode == REQUEST_USER_DEAL && data != null) {
            // A reply without isAgree unchecks the box, so declining clears an earlier tick.
            cb_agree.setChecked(data.getBooleanExtra("isAgree", false));
        }
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the button stays disabled for the whole countdown, even after
            // a re-entry from sendCode.
            bt_getyanzhengma.setClickable(false);
            bt_getyanzhengma.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // Normal end after 60 seconds, or an early end from sendCode's callbacks.
            bt_getyanzhengma.setText("重新获取验证码");
            bt_getyanzhengma.setClickable(true);
        }
    }
}

/*
 * Resets a forgotten password with an SMS code, reusing the registration layout with a changed
 * title, button label and hint. The code button starts a 60-second TimeCount and asks the server
 * to send a code. While the timer runs, the button is disabled, and some server replies end the
 * countdown early. The submit button runs vertifiedCode, which checks the fields locally and calls
 * MessageAuthentication. That method validates the code with the server and, only on success,
 * calls verifyPhone. verifyPhone sends the phone number, the Base64-encoded new password and the
 * code, and closes the screen when the reply message reports success.
 */
package com.cn.weltero.news.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The activity's own TextWatcher methods toggle the submit button's clickability, while the phone
 * field uses the separate watcher field.
 */
public class UserFindPasswordOneActivity extends BaseActivity implements TextWatcher,View.OnClickListener{

    private ImageView m_back;
    private ClearEditText et_duanxin_number;
    private Button bt_getyanzhengma;
    /**
     * Countdown that keeps the code button disabled between requests; it is created in initView
     * and started by onClick.
     */
    private TimeCount time;
    private Button mButton;
    private EditText mEditNumber, et_new_psw;
    /**
     * Static reference assigned in onCreate; it always points to the most recently created
     * instance.
     */
    public static UserFindPasswordOneActivity instance;
    private ImageView iv_pwd_visible  ;
    /**
     * Set by vertifiedCode from Utils.isMobileNO on the trimmed phone text.
     */
    private boolean isPhone=false;
    /**
     * Starts false, so the first tap on the eye icon switches the field to visible text.
     */
    boolean pwdIsVisible=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_reg);


        instance = this;
	
        // initial view of metaphase
        initView();

    }





    /**  
     * @Description : (initial view of metaphase)  
     * @return void
     */  
    private void initView() {

        ((TextView)findViewById(R.id.textView6)).setText("找回密码");
        et_duanxin_number = (ClearEditText) findViewById(R.id.et_duanxin_number);
        // Runs for 60000 ms with a tick every 1000 ms; onTick shows whole seconds by integer
        // division, so 45300 ms remaining displays 45.
        time = new TimeCount(60000, 1000);
        bt_getyanzhengma = (Button) findViewById(R.id.bt_getyanzhengma);
        bt_getyanzhengma.setOnClickListener(this);
        m_back = (ImageView)findViewById(R.id.main_title_back);
        // add response of back click
        m_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFindPasswordOneActivity.this.onBackClick();
            }
        });


        // button of finish
        mButton = (Button) findViewById(R.id.btn_register);
        mButton.setText("提交");

        // response of button of finish
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vertifiedCode();
            }
        });

        mEditNumber = (EditText) findViewById(R.id.et_phone_number);
        // The phone field gets the length-warning watcher, not this activity's own TextWatcher
        // callbacks.
        mEditNumber.addTextChangedListener(watcher);

        // password input box
        et_new_psw = (EditText) findViewById(R.id.et_psw);

        et_new_psw.setHint("请输入您的新密码");

        iv_pwd_visible = (ImageView)findViewById(R.id.iv_pwd_visible);
        iv_pwd_visible.setOnClickListener(this);
    }

    /**  
     * @Description : (method of return to mine page) 
     * @return void
     */  
    private void onBackClick() {
        super.onBackPressed();
    }

    /**  
     * @Description : (button of return to mine page) 
     * @param view
     * @return void
     */  
    public void backClick(View view) {
        // Public with a single View parameter, the signature Android needs for a handler named in
        // a layout's onClick attribute.
        onBackPressed();
    }

    /**  
     * @Description : (veritify veritication code)  
     * @return void
     */  
    private void vertifiedCode() {

        // Checks run in order and each returns on failure, so only the first problem found is
        // shown: phone, then code, then password.
        if(TextUtils.isEmpty(mEditNumber.getText())) {
            Toast.makeText(UserFindPasswordOneActivity.this, "手机号不能为空", Toast.LENGTH_LONG).show();
            return;

        }

        // The check uses trimmed text, but the requests send the untrimmed phone text.
        isPhone = Utils.isMobileNO(mEditNumber.getText().toString().trim());
        if(!isPhone){
            Toast.makeText(UserFindPasswordOneActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            return;
        }

        if(TextUtils.isEmpty(et_duanxin_number.getText())) {
            Toast.makeText(UserFindPasswordOneActivity.this, "短信验证码不能为空", Toast.LENGTH_LONG).show();
            return;
        }


        if(TextUtils.isEmpty(et_new_psw.getText())){
            Toast.makeText(UserFindPasswordOneActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // length() counts the characters currently in the field, so 6 to 16 inclusive pass: 5 is
        // rejected, 16 accepted, 17 rejected. The password is trimmed only later, so a 7-character
        // entry with surrounding spaces passes here but may send fewer characters.
        if(et_new_psw.length()<6){
            Toast.makeText(UserFindPasswordOneActivity.this, "密码最少为6位", Toast.LENGTH_SHORT).show();
            return;
        }
        if(et_new_psw.length()>16){
            Toast.makeText(UserFindPasswordOneActivity.this, "密码最多为16位", Toast.LENGTH_SHORT).show();
            return;
        }



        // Reached only when every local check has passed.
        MessageAuthentication();
    }

    /**  
     * @Description : (message authentication for interent)  
     * @return void
     */  
    private void MessageAuthentication() {
        // First step: only the phone number and the SMS code go to the server; the new password is
        // sent only after this succeeds.
        RequestParams params1 = new RequestParams();
        params1.addBodyParameter("loginname", mEditNumber.getText().toString());
        params1.addBodyParameter("identify", et_duanxin_number.getText().toString());
        XutilsRequestUtil.requestParamsData(params1, "http://service.example/tybuc/userLoginAndRegister/fPwdValiCoad.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                String flag = obj.getString("msg");
                // The comparison is exact and case-sensitive. Any other code shows the server's
                // message and stops the flow.
                if (obj.getString("code").equals("success")) {
                    // Trimmed text, encoded with the platform default charset, is what verifyPhone
                    // Base64-encodes.
                    byte[] bt=et_new_psw.getText().toString().trim().getBytes();// password
                    verifyPhone(et_duanxin_number.getText().toString(), mEditNumber.getText().toString(), bt);
                }else {
                    Toast.makeText(UserFindPasswordOneActivity.this, flag, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void getFailContent(String result) {
                // A network failure in the validation step only shows a toast; the fields keep
                // their contents for another try.
                Toast.makeText(getBaseContext(), "图形验证失败，请重试！", Toast.LENGTH_SHORT).show();
            }

        });


    }

    /**
     * @param identify 输入的短信验证码
     * @return void
     * @Description : (verify the phone)
     */
    private void verifyPhone(String identify, String phonenum,byte[] bt) {

        // Second step: the code is sent again as activationCode, together with the phone number
        // and the new password.
        RequestParams params = new RequestParams();
        params.addBodyParameter("loginname", phonenum);
        // If Base64 encoding throws, the exception is printed and the request goes out without a
        // password parameter.
        try {
             params.addBodyParameter("password",Utils.encryptBASE64(bt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("activationCode", identify);

        XutilsRequestUtil.requestParamsData(params, "https://service.example/tybuc/login/findPassword.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                String flag = obj.getString("msg");
                // Success is judged by whether the message contains a fixed substring, not by the
                // code field. Either way the message is shown, and only success closes the screen.
                if (flag.contains("成功")) {
                    Toast.makeText(UserFindPasswordOneActivity.this, flag, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(UserFindPasswordOneActivity.this, flag, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {


                Toast.makeText(getBaseContext(), "注册失败，请重试！", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**  
     * @Description : (count down)  
     */  
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, so the button stays unclickable for the whole
            // countdown.
            bt_getyanzhengma.setClickable(false);
            bt_getyanzhengma.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability; onClick also calls this directly to end the
            // countdown early.
            bt_getyanzhengma.setText("重新获取验证码");
            bt_getyanzhengma.setClickable(true);
        }
    }

    /**
     * 响应手机号输入框.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires only when the length is exactly 12, so pasting 13 or more digits at once jumps
            // past 12 and shows no warning.
            if (s.length() == 12) {

                Toast.makeText(UserFindPasswordOneActivity.this, "手机号不能超过11位", Toast.LENGTH_SHORT).show();

            }

        }
    };
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        // Disables submit as an edit begins; onTextChanged re-enables it within the same edit, so
        // it stays clickable afterwards.
        mButton.setClickable(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mButton.setClickable(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_getyanzhengma:                           // get identify code
                // The countdown starts before the request is sent and without checking the phone
                // field, so even an empty number locks the button for 60 seconds.
                time.start();
                RequestParams params1 = new RequestParams();
                params1.addBodyParameter("loginname", mEditNumber.getText().toString());
                params1.addBodyParameter("flag", "findpwd");
                params1.addBodyParameter("sessionkey","");
                params1.addBodyParameter("safecode","");
                XutilsRequestUtil.requestParamsData(params1, "http://service.example/tybuc/userLoginAndRegister/fPwdSendCoadone.do", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String result) throws Exception {
                        JSONObject obj = new JSONObject(result);
                        // On success only a toast is shown, and the countdown keeps running until
                        // it ends.
                        if(obj.getString("code").equals("success")) {
                            Toast.makeText(UserFindPasswordOneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        }else{
                            String flag = obj.getString("msg");
                            if(flag.equals("图形验证码输入有误")){
                                // onFinish resets the label and re-enables the button, then cancel
                                // stops pending ticks so no later onTick disables it again.
                                time.onFinish();
                                time.cancel();
                            }
                            if(flag.equals("请输入图形验证码")){
                                time.onFinish();
                                time.cancel();
                            }
                            // This if/else follows the two checks above, so those two messages
                            // also reach the else branch. There, a message containing "0" is not
                            // shown and any other message is shown as a toast.
                            if(flag.equals("请输入正确邮箱/手机")){
                                Toast.makeText(UserFindPasswordOneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                                time.onFinish();
                                time.cancel();
                            }else{
                                if(flag.contains("0")){
                                }else{
                                    Toast.makeText(UserFindPasswordOneActivity.this, flag, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    // A failed send request shows nothing, and the countdown keeps the button
                    // locked until it runs out.
                    @Override
                    public void getFailContent(String result) {

                    }
                });
                break;
            case R.id.iv_pwd_visible:          // control password input visibility
                pwdIsVisible=!pwdIsVisible;
                if(pwdIsVisible){
                    iv_pwd_visible.setImageResource(R.mipmap.xgmm_open);
                    // The field now shows the password as plain text; the else branch restores
                    // masked text input.
                    et_new_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    iv_pwd_visible.setImageResource(R.mipmap.xgmm_close);
                    et_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor back to the end of the text after the input type change.
                et_new_psw.setSelection(et_new_psw.getText().toString().length());
                break;
        }

    }
}

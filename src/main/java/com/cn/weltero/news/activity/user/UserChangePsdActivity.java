/*
 * Lets a logged-in user replace their password. All three input fields share one text watcher that
 * only warns about length, while onChangePsdClick runs the real checks in a fixed order and stops
 * at the first failure. When every check passes, the old, new and repeated passwords go through
 * Utils.encryptBASE64 and are posted with the stored token. A response whose code is exactly
 * "success" makes changePDSucceed save the new password to preferences and to the local user
 * table, after which the screen closes.
 */
package com.cn.weltero.news.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.dao.UserDB;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 修改密码
 */
public class UserChangePsdActivity extends BaseActivity {
    /**
     * Assigned in onCreate; changePDSucceed closes the screen through this reference.
     */
    public static UserChangePsdActivity instance;
    private ClearEditText cet_old_password, cet_new_password, cet_new_password_angin;
    private String userPassword, oldPassword, newPassword, newPasswordagin, uid, auth, nickname;
    private TextView m_title;
    private ImageView m_back;
    String phonenum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_change_psd);
        instance = this;
        Intent intent = getIntent();
        // Both extras come from the launching Intent; nickname is the key later handed to
        // UserDB.updatePsd to pick the row to update.
        phonenum = intent.getStringExtra("phonenum");
        nickname = intent.getStringExtra("nickname");

        // toString() is called directly on each getter result, so these lookups are expected to
        // return non-null values.
        auth = SharePreferences.getToken(UserChangePsdActivity.this, "token").toString();
        uid = SharePreferences.getUserId(UserChangePsdActivity.this, "userId").toString();
        userPassword = SharePreferences.getPassWord(UserChangePsdActivity.this, "password").toString();

        cet_old_password = (ClearEditText) findViewById(R.id.cet_old_password);
        cet_new_password = (ClearEditText) findViewById(R.id.cet_new_password);
        cet_new_password_angin = (ClearEditText) findViewById(R.id.cet_new_password_angin);
        m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
        m_title.setText("修改密码");
        m_back = (ImageView) findViewById(R.id.main_title_back);
        m_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // One watcher serves all three fields; afterTextChanged receives the Editable of whichever
        // field changed, so the length warning applies per field.
        cet_new_password.addTextChangedListener(watcher);
        cet_old_password.addTextChangedListener(watcher);
        cet_new_password_angin.addTextChangedListener(watcher);

    }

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
            // Only warns and never trims: every keystroke past 16 characters, such as the 17th and
            // then the 18th, shows the toast again. The hard limit is enforced in
            // onChangePsdClick.
            if (s.length() > 16) {
                Toast.makeText(UserChangePsdActivity.this, "密码不能超过16位", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Inputs are trimmed, so surrounding spaces don't count. Each check below returns after its
     * toast, so only the first problem found is reported.
     */
    public void onChangePsdClick(View v) {
        //获取相应的EditText的值
        oldPassword = cet_old_password.getText().toString().trim();
        newPassword = cet_new_password.getText().toString().trim();
        newPasswordagin = cet_new_password_angin.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if ((!TextUtils.isEmpty(newPassword))

                && TextUtils.isEmpty(newPasswordagin)) {
            Toast.makeText(this, "请再次输入新密码 ", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both new fields are measured. A new password "abc123" (6 characters) passes, but a
        // 5-character confirmation still stops here, before the mismatch check further down.
        if (newPassword.length() < 6 || newPasswordagin.length() < 6) {
            Toast.makeText(this, "密码最少6位", Toast.LENGTH_SHORT).show();
            return;
        }


        if (newPassword.length() > 16 || newPasswordagin.length() > 16) {
            Toast.makeText(this, "密码最多16位", Toast.LENGTH_SHORT).show();
            return;
        }

        // Compared against both new fields, so a confirmation that equals the old password is also
        // rejected here.
        if (newPassword.equals(oldPassword) || newPasswordagin.equals(oldPassword)) {
            Toast.makeText(this, "新密码不能跟旧密码相同", Toast.LENGTH_SHORT).show();
            return;
        }


        //		验证新密码不为空，两次新密码是否相同。
        if ((!TextUtils.isEmpty(newPassword))
                && (!TextUtils.isEmpty(newPasswordagin)) && (!newPassword.equals(newPasswordagin))) {
            // Reached only when both values are 6 to 16 characters and differ from the old
            // password; any difference between them stops the request.
            Toast.makeText(this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
            return;
        }


        RequestParams params = new RequestParams();
        // The token is read again here with an empty default, and this value, not the auth field,
        // is what the request carries.
        String token = (String) SharePreferences.getToken(UserChangePsdActivity.this, "");
        byte[] base64oldpad = oldPassword.getBytes();
        byte[] base64newpad = newPassword.getBytes();
        byte[] base64newagainpassword = newPasswordagin.getBytes();
        // If encoding throws, the trace is printed and the request is still sent, carrying only
        // the parameters added before the failure plus the token.
        try {
            params.addBodyParameter("base64oldpad", Utils.encryptBASE64(base64oldpad));                //密码
            params.addBodyParameter("base64newpad", Utils.encryptBASE64(base64newpad));                //密码
            params.addBodyParameter("base64newagainpassword", Utils.encryptBASE64(base64newagainpassword));                //密码
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://api.example/tybuc/userLoginAndRegister/updatapassword.do", new CallBackResponseContent() {


            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(UserChangePsdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                // Matched case-sensitively. The msg toast above is shown whatever the code is, so
                // failures reported by the server still reach the user.
                if ("success".equals(jsonObject.getString("code"))) {
                    changePDSucceed();
                    finish();
                }
            }

            @Override
            public void getFailContent(String result) {
                // Transport failure: the screen stays open with its inputs, so the user can tap
                // again.
                Toast.makeText(getBaseContext(), "修改失败，请重试！", Toast.LENGTH_LONG).show();
            }

        });
    }


    /*修改密码成功*/
    private void changePDSucceed() {
        // Must run before the next statement, which reads PASSWORD back out of preferences for the
        // table; in the reverse order the row would receive the previous value.
        SharePreferences.setPassWord(UserChangePsdActivity.this, newPassword);
        // the table keeps the sealed form that setPassWord stored, not the password itself
        UserDB.updatePsd(UserChangePsdActivity.this, "user", nickname,
                SharePreferences.get(UserChangePsdActivity.this, SharePreferences.PASSWORD, "").toString());
        instance.finish();
    }

    /*返回*/
    private void onBackClick() {
        super.onBackPressed();
    }


}

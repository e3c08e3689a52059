/*
 * Edits the user's job title. The field is filled from preferences and held to 10 characters by a
 * watcher that removes overflow as it is typed. A non-empty value is posted as duty with the token
 * and the stored password. On a "success" code in any letter case, the title is saved to
 * preferences, shown in UserSettingActivity.zhiwu and the screen closes; any other code leaves it
 * open with the server's msg shown.
 */
package com.cn.weltero.news.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserChangeTheDutyActivity extends Activity {
    private ClearEditText userName;
    private TextView m_title, m_ok, m_cancel;

    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_activity_change_username);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void initView() {
        userName = (ClearEditText) findViewById(R.id.et_username);
        ((TextView) findViewById(R.id.tv_usual_activity_head)).setText("职务名称");


        // The preference result is converted with toString(), so it must not be null.
        userName.setText(SharePreferences.getTheDuty(UserChangeTheDutyActivity.this, "").toString());

        m_cancel = (TextView) findViewById(R.id.main_title_back);
        m_ok = (TextView) findViewById(R.id.tv_right);

        m_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Untrimmed check: whitespace alone counts as a title.
                if (TextUtils.isEmpty(userName.getText().toString())) {
                    Toast.makeText(UserChangeTheDutyActivity.this, "职务名称不能为空", Toast.LENGTH_LONG).show();
                } else {
                    submitDuty();
                }
            }
        });
        m_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
//	给edittext添加监听
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trace: with 10 characters and the cursor after the 3rd, typing one more gives 11
                // characters and cursor 4. The first branch then removes index 3, the character
                // just typed, and the original 10 remain. A selection, or a cursor at position 0
                // or at the end, takes the else branch and drops the last character.
                if (userName.length() > 10) {
                    String editable = s.toString();
                    int selectionStart = userName.getSelectionStart();
                    int selectionEnd = userName.getSelectionEnd();
                    if (selectionStart == selectionEnd && selectionStart < editable.length() && selectionStart >= 1) {
                        editable = editable.substring(0, (selectionStart - 1)) + editable.substring(selectionStart);
                    } else {
                        editable = editable.substring(0, (s.length() - 1));
                    }
                    userName.setText(editable);
                    // setText fires this watcher again; trimming stops once the length is back to
                    // 10.
                    userName.setSelection(userName.getText().length());
                }

            }
        });
    }

    /**
     * 提交修改后的职务名称
     */
    private void submitDuty() {
        // Token and password are read at submit time, so any values changed since the screen
        // opened are the ones sent.
        String password = (String) SharePreferences.getPassWord(UserChangeTheDutyActivity.this, "");
        String token = (String) SharePreferences.getToken(UserChangeTheDutyActivity.this, "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        byte[] bytes = password.getBytes();
        try {
            params.addBodyParameter("passwd", Utils.encryptBASE64(bytes));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        params.addBodyParameter("duty", userName.getText().toString());
        XutilsRequestUtil.requestParamsData(params, "https://api.example/tybuc/comUserManage/updateReader.do", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                Toast.makeText(UserChangeTheDutyActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                if ("success".equalsIgnoreCase(jsonObject.getString("code"))) {
                    SharePreferences.setTheDuty(UserChangeTheDutyActivity.this, userName.getText().toString());
                    // Reads the field again when the response arrives, rather than keeping a copy
                    // of the submitted text.
                    UserSettingActivity.zhiwu.setText(userName.getText().toString());
                    finish();
                }
            }

            @Override
            public void getFailContent(String result) {
                // Only transport failures land here; the entered title is kept for another try.
                Toast.makeText(UserChangeTheDutyActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * 返回
     */
    private void onBackClick() {
        finish();
    }


}

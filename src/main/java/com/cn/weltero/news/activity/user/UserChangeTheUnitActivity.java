/*
 * Lets the user edit their company name and save it on the server. onCreate loads the layout, and
 * initView fills the input field from SharePreferences.getTheUnit and wires the confirm and back
 * controls. The confirm button calls submitUnit only when the field is non-empty. submitUnit posts
 * the token, the stored password (Base64-encoded) and the new name. On a "success" code it saves
 * the name locally, writes it into UserSettingActivity.gongsi and closes the screen.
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

public class UserChangeTheUnitActivity extends Activity {

    private String token;
    private ClearEditText userName;
    private TextView m_cancel,m_ok,m_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set layout content
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_activity_change_username);
        initView();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @return void
     * @Description : (initial view)
     */
    private void initView() {
        userName = (ClearEditText) findViewById(R.id.et_username);

        ((TextView) findViewById(R.id.tv_usual_activity_head)).setText("公司名称");
        // The second argument is the default used when no company name has been stored, so the
        // field starts blank in that case.
        userName.setText(SharePreferences.getTheUnit(UserChangeTheUnitActivity.this, "").toString());
        m_cancel = (TextView) findViewById(R.id.main_title_back);


        m_ok = (TextView) findViewById(R.id.tv_right);

        m_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only an empty field is rejected; TextUtils.isEmpty("  ") is false, so a name
                // made only of spaces is submitted unchanged.
                if (TextUtils.isEmpty(userName.getText().toString())) {
                    Toast.makeText(UserChangeTheUnitActivity.this, "公司名称不能为空", Toast.LENGTH_LONG).show();
                } else {
                    submitUnit();
                }

            }
        });

        // 返回按钮功能响应
        m_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserChangeTheUnitActivity.this.onBackClick();
            }
        });



        // 公司名称输入框响应
        userName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @return void
     * @Description : (submit the new company name)
     */
    private void submitUnit() {
        String passWord = (String)SharePreferences.getPassWord(this,"");
        String token=(String) SharePreferences.getToken(UserChangeTheUnitActivity.this,"");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        // getBytes() uses the platform default charset before the bytes are Base64-encoded.
        byte[] bytes=passWord.getBytes();
        // If encoding throws, the exception is only printed, and the request still goes out
        // without a passwd parameter.
        try {
            params.addBodyParameter("passwd", Utils.encryptBASE64(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("unit",userName.getText().toString());
        XutilsRequestUtil.requestParamsData(params, "https://service.example/tybuc/comUserManage/updateReader.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // The response is expected to be a JSON object with "msg" and "code" fields;
                // getString throws if either is missing.
                JSONObject obj = new JSONObject(result);
                // The server message is shown whatever the outcome, before the code is checked.
                Toast.makeText(UserChangeTheUnitActivity.this, obj.getString("msg"),Toast.LENGTH_SHORT).show();
                // The comparison ignores case. Local storage and the settings screen change only
                // on success, so a rejected edit leaves the old stored name in place.
                if("success".equalsIgnoreCase(obj.getString("code"))){
                    SharePreferences.setTheUnit(UserChangeTheUnitActivity.this,userName.getText().toString());
                    // Writes straight into the static TextView held by the settings screen, so it
                    // shows the new name without reloading.
                    UserSettingActivity.gongsi.setText(userName.getText().toString());
                    finish();
                }
            }

            @Override
            public void getFailContent(String result) {
                // On a failed request the screen stays open with the typed name, so the user can
                // press confirm again.
                Toast.makeText(UserChangeTheUnitActivity.this, "网络异常,请稍候重试",Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void onBackClick() {
        this.finish();
    }
}

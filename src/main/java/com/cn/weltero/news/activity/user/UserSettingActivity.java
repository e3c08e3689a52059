/*
 * Shows the user's profile from values kept by the SharePreferences helper and opens the matching
 * edit page for each tapped row. Name, unit, duty and address are read once in onCreate, while
 * nickname and head image are read again on every onResume. Logout posts the token and session id.
 * Any server reply wipes local login state and closes the screen, while a network failure leaves
 * everything as it was.
 */
package com.cn.weltero.news.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.app.AppConstant;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.UniversalImageLoadTool;
import com.cn.weltero.news.utils.XutilsRequestUtil;

import org.xutils.http.RequestParams;

/**
 * 个人信息：显示昵称、头像和资料，打开各项修改页面、修改密码和激活码，退出登录
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    // 修改姓名、公司、职务、地址成功后，修改页面直接设置这几个控件
    public static TextView my_name, gongsi, zhiwu, dizhi;
    /**
     * Not static like the four views above; it is refreshed from storage in each onResume.
     */
    private TextView tv_nickname;
    private ImageView iv_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_setting);

        findViewById(R.id.main_title_back).setOnClickListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        // Each new instance overwrites these static references with its own views.
        my_name = (TextView) findViewById(R.id.my_name);
        gongsi = (TextView) findViewById(R.id.gongsi);
        zhiwu = (TextView) findViewById(R.id.zhiwu);
        dizhi = (TextView) findViewById(R.id.dizhi);

        // Stored values are shown as they are; an unset value shows as an empty string.
        my_name.setText(SharePreferences.getTheName(this, "").toString());
        gongsi.setText(SharePreferences.getTheUnit(this, "").toString());
        zhiwu.setText(SharePreferences.getTheDuty(this, "").toString());
        dizhi.setText(SharePreferences.getTheAddress(this, "").toString());

        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_unit).setOnClickListener(this);
        findViewById(R.id.rl_duty).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_change_psd).setOnClickListener(this);
        findViewById(R.id.rl_activate).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 修改昵称只保存到本地，回到这里时重新读取
        tv_nickname.setText(SharePreferences.getNickname(this, "新用户").toString());
        // The head image is reloaded on each resume, so a new image set elsewhere shows on return.
        UniversalImageLoadTool.disCirclePlay(SharePreferences.getUserHeadUrl(this, "").toString(), iv_head, R.mipmap.minehead1, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            case R.id.rl_nickname:
                startActivity(new Intent(this, UserChangeNameActivity.class));
                break;
            case R.id.rl_name:
                startActivity(new Intent(this, UserChangeTheNameActivity.class));
                break;
            case R.id.rl_unit:
                startActivity(new Intent(this, UserChangeTheUnitActivity.class));
                break;
            case R.id.rl_duty:
                startActivity(new Intent(this, UserChangeTheDutyActivity.class));
                break;
            case R.id.rl_address:
                startActivity(new Intent(this, UserChangeTheAddressActivity.class));
                break;
            case R.id.rl_change_psd:
                Intent intent = new Intent(this, UserChangePsdActivity.class);
                // The password page gets the stored account and nickname, empty strings when
                // either is unset.
                intent.putExtra("phonenum", SharePreferences.get(this, "current_account", "").toString());
                intent.putExtra("nickname", SharePreferences.getNickname(this, "").toString());
                startActivity(intent);
                break;
            case R.id.rl_activate:
                startActivity(new Intent(this, UserActivateActivity.class));
                break;
            case R.id.btn_logout:
                loginOut();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        RequestParams params = new RequestParams();
        // The token and the session id come from different getters; both default to an empty
        // string.
        params.addBodyParameter("token", SharePreferences.getToken(activity, "").toString());
        params.addBodyParameter("session_id", SharePreferences.get(activity, "sessionid", "").toString());
        XutilsRequestUtil.requestParamsData(params, AppConstant.LOGIN_OUT, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // 服务端怎么回答，本地的登录状态都清除
                clearLogin();
                Toast.makeText(UserSettingActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void getFailContent(String result) {
                // Local login state is untouched here, so the user stays signed in and can tap
                // logout again.
                Toast.makeText(UserSettingActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 清除本地的登录状态和账号信息（我的页面据此显示未登录）
     */
    private void clearLogin() {
        // The login flags go false before the account keys are removed below.
        SharePreferences.setIsLoginApp(this, "isLogin", false);
        SharePreferences.setIsLoginApp(this, "weixinLogin", false);
        SharePreferences.setIsThirdLogin(this, false);
        // Removes the listed keys one by one rather than clearing the file, so any other keys in
        // it survive.
        SharedPreferences.Editor editor = getSharedPreferences(SharePreferences.FILE_NAME_USER_INFO, Context.MODE_PRIVATE).edit();
        for (String key : new String[]{SharePreferences.TOKEN, SharePreferences.USER_ID, SharePreferences.PASSWORD,
                "nickname", "userHead", "weixinToken", "current_account", SharePreferences.COLLECT_IDS}) {
            editor.remove(key);
        }
        // commit writes synchronously, so the removals are stored before the caller's finish()
        // runs.
        editor.commit();
    }
}

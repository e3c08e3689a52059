/*
 * Lets a logged-in user enter an activation code. The stored token is read once in onCreate. A tap
 * sends the trimmed code with the token and the stored session id. A "success" reply saves the
 * code and opens UserActivateInfoActivity, which uses the static instance to close this screen as
 * well.
 */
package com.cn.weltero.news.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserActivateActivity extends BaseActivity{
	/**
	 * Set at the end of onCreate and read by UserActivateInfoActivity to finish this screen after
	 * activation; nothing here clears it.
	 */
	public static UserActivateActivity instance;

	private ClearEditText et_activate;
	private ImageView ig_activate;
	private ImageView m_back;
	/**
	 * The literal "token" is a marker for "not logged in". It is also the default passed when
	 * reading the stored token, so a missing login keeps the marker.
	 */
	private String token="token";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_activate);


		token = SharePreferences.getToken(getBaseContext(), "token").toString();

		et_activate = (ClearEditText) findViewById(R.id.et_activate);

		ig_activate = (ImageView) findViewById(R.id.ig_activate);
		ig_activate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A token equal to the marker means nobody is logged in, so no request is sent and
				// a toast is shown instead.
				if (!token.equals("token")) {
					gotoActivate(et_activate.getText().toString().trim());
				}
				else{
					Toast.makeText(getBaseContext(),"用户没有登录",Toast.LENGTH_LONG).show();
				}
			}
		});

		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		instance = this;
	}

	/**
	 * 输入激活码
	 */
	private void gotoActivate(String myCode) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("keypassword", myCode);
		params.addBodyParameter("token", token);
		// An empty string is the default, so the request still goes out without a stored session
		// id.
		String session_id = (String) SharePreferences.get(activity, "sessionid", "");
		params.addBodyParameter("session_id", session_id);
		XutilsRequestUtil.requestParamsData(params, "http://u.portal.example/tybuc/keyCol/actKey.do", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) throws Exception {

				JSONObject obj = new JSONObject(result);
				// The code must equal "success" exactly, with case mattering; any other value
				// keeps the user here to type the code again.
				if ("success".equals(obj.getString("code"))) {

					SharePreferences.setCode(UserActivateActivity.this,et_activate.getText().toString());
					startActivity(new Intent(UserActivateActivity.this,UserActivateInfoActivity.class));
				} else {
					Toast.makeText(getBaseContext(),"激活码错误，重新输入",Toast.LENGTH_LONG).show();

				}
			}

			@Override
			public void getFailContent(String result) {

			}
		});


	}


	private void onBackClick() {
		super.onBackPressed();

	}

}

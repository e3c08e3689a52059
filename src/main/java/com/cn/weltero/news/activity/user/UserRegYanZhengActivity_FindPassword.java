/*
 * Runs the last step of a password reset: the user enters a new password twice, and the code
 * checks it and sends it through a chain of two server requests. The submit button validates both
 * fields, then calls verifyPhone. verifyPhone first posts the phone number and the identify extra
 * to a code-validation endpoint. Only when that reply's code is "success" does it post the
 * Base64-encoded password to the reset endpoint. Other screens are closed through their static
 * instance fields. The login and profile-saving methods share the LoginData held in data.
 */
package com.cn.weltero.news.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 重置密码类
 * 
 * @function 1.校验验证码 2.输入新密码 3.提交重置密码
 */
public class UserRegYanZhengActivity_FindPassword extends BaseActivity {
	private TextView m_title;
	private ClearEditText m_mima;
	private ClearEditText m_mima1;
	/**
	 * Parsed login reply; onLoginClick replaces it, and processData and processDataPhone read it
	 * afterwards.
	 */
	LoginData data = new LoginData();
	/**
	 * Every network callback dismisses this only when it is non-null and showing.
	 */
	ProgressDialog dialog = null;
	private String yanzhengma;
	private TextView m_phonenum;
	private ImageView m_back;
	private Button m_tijiao;
	private String phonenum;
	private String identify;
	private String yzCode;
	private boolean isLoginEnter;

	/**
	 * Set in onCreate so that other screens, and regSucceed, can finish this activity from
	 * outside. It always holds the most recently created instance.
	 */
	public static UserRegYanZhengActivity_FindPassword instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_reg_yan_zheng);
		instance = this;
		Intent intent = getIntent();
		// The extras are read once here. A missing string extra leaves the field null, and a
		// missing "isLogin" defaults to false.
		yanzhengma = intent.getStringExtra("yanzhengma");
		phonenum = intent.getStringExtra("phonenum");
		yzCode = intent.getStringExtra("yzCode");
		identify = intent.getStringExtra("identify");
		isLoginEnter = intent.getBooleanExtra("isLogin", false);
		iv_pwd_first_visible = (ImageView) findViewById(R.id.iv_pwd_first_visible);
		iv_pwd_first_visible.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag flips first, and its new value picks both the icon and the input type.
				// m_mima is assigned further down in onCreate, but this listener only reads it on
				// a click, which comes after onCreate has finished.
				pwdIsVisibleFirst = !pwdIsVisibleFirst;
				if (pwdIsVisibleFirst) {
					iv_pwd_first_visible
							.setImageResource(R.mipmap.xgmm_open);
					m_mima.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					iv_pwd_first_visible
							.setImageResource(R.mipmap.xgmm_close);
					m_mima.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the caret, so it is put back after the last
				// character.
				m_mima.setSelection(m_mima.getText().toString().length());
			}
		});
		
		iv_pwd_second_visible =(ImageView) findViewById(R.id.iv_pwd_second_visible);
		iv_pwd_second_visible.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle as the first field, but with its own flag, icon and field, so each
				// field is shown or hidden on its own.
				pwdIsVisibleSecond = !pwdIsVisibleSecond;
				if (pwdIsVisibleSecond) {
					iv_pwd_second_visible
							.setImageResource(R.mipmap.xgmm_open);
					m_mima1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					iv_pwd_second_visible
							.setImageResource(R.mipmap.xgmm_close);
					m_mima1.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				m_mima1.setSelection(m_mima1.getText().toString().length());
			}
		});
		m_mima = (ClearEditText) findViewById(R.id.et_psw1);
		m_mima1 = (ClearEditText) findViewById(R.id.et_psw2);

		m_phonenum = (TextView) findViewById(R.id.yanzheng_fasong);
		m_phonenum.setText(phonenum);
		m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
		m_title.setText("重置密码");
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClick();

			}
		});
		m_tijiao = (Button) findViewById(R.id.btn_register);
		m_tijiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: match, then empty, then length. Example: "abc" in both
				// fields passes the match and empty checks, then fails the 6-character minimum.
				if (!m_mima.getText().toString()
						.equals(m_mima1.getText().toString())) {
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this,
							"两次输入的密码不相同", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(m_mima.getText())) {
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this,
							"密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				
				// Allowed lengths are 6 to 16 characters inclusive. Example: 5 or 17 characters
				// are rejected, 6 and 16 pass.
				if (m_mima.length()<6) {
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this,
							"密码最少为6位", Toast.LENGTH_LONG).show();
					return;
				}
				
				if (m_mima.length()>16) {
					Toast.makeText(UserRegYanZhengActivity_FindPassword.this,
							"密码最多为16位", Toast.LENGTH_LONG).show();
					return;
				}

				// The bytes come from the trimmed text, using the platform default charset. The
				// token is read from preferences and passed along to verifyPhone.
				byte[] bt = m_mima.getText().toString().trim().getBytes();
				String token = (String) SharePreferences.getToken(
						UserRegYanZhengActivity_FindPassword.this, "");
				verifyPhone(token, identify, phonenum, bt);
			}
		});
		// Only the first password field gets the over-length warning watcher.
		m_mima.addTextChangedListener(watcher);
	}
	/**
	 * 是否显示密码------第一个
	 */
	private ImageView iv_pwd_first_visible ;
	/**
	 * Both flags start false, which matches the fields starting out hidden.
	 */
	boolean pwdIsVisibleFirst = false;
	/**
	 * 是否显示密码------第二个
	 */
	private ImageView iv_pwd_second_visible ;
	boolean pwdIsVisibleSecond = false;
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Shows a warning on every edit while the text is longer than 16 characters. It does
			// not cut the text; the submit check is what blocks it.
			if(s.length() > 16){
				Toast.makeText(UserRegYanZhengActivity_FindPassword.this, "密码不能超过16位",Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 修改密码请求：先校验验证码，通过后提交新密码
	 */
	private void verifyPhone(String token, final String identify,
			final String phonenum, final byte[] bt) {
		// Step one of two: check the verification code against the phone number before any
		// password is sent.
		RequestParams params = new RequestParams();
		params.addBodyParameter("loginname", phonenum);
		params.addBodyParameter("identify", identify);
		XutilsRequestUtil
				.requestParamsData(
						params,
						"http://u.portal.example/tybuc/userLoginAndRegister/fPwdValiCoad.do",
						new CallBackResponseContent() {

							@Override
							public void getResponseContent(String result)
									throws Exception {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								JSONObject obj = new JSONObject(result);
								String flag = obj.getString("msg");
								// Only a code of exactly "success" moves on to the reset request.
								// Any other code shows the server's msg and stops.
								if (obj.getString("code").equals("success")) {
									// 验证码正确开始重置密码
									RequestParams params = new RequestParams();
									params.addBodyParameter("loginname",
											phonenum);
									// If encoding throws, the password parameter is left out and
									// the request is still sent.
									try {
										params.addBodyParameter(
												"password",
												Utils.encryptBASE64(bt));
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The identify value that was just validated is sent again as
									// activationCode.
									params.addBodyParameter("activationCode",
											identify);
									XutilsRequestUtil
											.requestParamsData(
													params,
													"https://u.portal.example/tybuc/login/findPassword.do",
													new CallBackResponseContent() {

														@Override
														public void getResponseContent(
																String result)
																throws Exception {
															if (dialog != null
																	&& dialog.isShowing()) {
																dialog.dismiss();
															}
															JSONObject obj = new JSONObject(
																	result);
															String flag = obj
																	.getString("msg");
																// Success here is judged by whether msg contains
																// "成功", not by the code field.
																if (flag.contains("成功")) {
																	
																// Closes the earlier find-password screen through
																// its static instance, then closes this one.
																UserFindPasswordOneActivity.instance.finish();
																finish();
																Toast.makeText(UserRegYanZhengActivity_FindPassword.this, "修改成功", Toast.LENGTH_SHORT).show();
																} else {
																	Toast.makeText(UserRegYanZhengActivity_FindPassword.this, flag, Toast.LENGTH_SHORT).show();
																}
															
														}

														@Override
														public void getFailContent(
																String result) {
															if (dialog != null
																	&& dialog.isShowing()) {
																dialog.dismiss();
															}
															Toast.makeText(
																	getBaseContext(),
																	"注册失败，请重试！",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													});
								} else {
									Toast.makeText(
											UserRegYanZhengActivity_FindPassword.this,
											flag, Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void getFailContent(String result) {
								// A failure in the first step only dismisses the dialog. No
								// message is shown.
								if (dialog != null
										&& dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});

	}

	protected void processData() {
		// Needs data to hold a successful login reply, because every value comes from
		// data.getData(). It ends by finishing the login screen, the registration screen and this
		// one.
		SharePreferences.setToken(this, data.getData().getToken());
		SharePreferences.setUserId(
				this, Integer.valueOf(data.getData().getUid()));
		SharePreferences.setPassWord(this, m_mima.getText().toString());
		SharePreferences.setNickname(this, data.getData().getNickname());
		
		SharePreferences.setUserHeadUrl(this, data
				.getData().getHeadportrait());

		SharePreferences.setIsLoginApp(this, "isLogin", true);
		
		UserLoginActivity.instance.finish();
		UserRegActivity.instance.finish();
		finish();
	}

	/**
	 * 登录
	 */
	public void onLoginClick() {
		// Logs in with the phone number and the password from the first field, sent Base64-encoded
		// as "passwd" along with the stored session id.
		RequestParams params = new RequestParams();
		params.addBodyParameter("loginname",
				phonenum);
		byte[] bytes = m_mima.getText()
				.toString().trim()
				.getBytes();
		try {
			params.addBodyParameter("passwd",
					Utils.encryptBASE64(bytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string is sent when no session id has been stored.
		String sessionId = (String) SharePreferences.get(activity,
				"sessionid", "");
		params.addBodyParameter("session_id", sessionId);
		XutilsRequestUtil
				.requestParamsData(
						params,
						"https://u.portal.example/tybuc/userLoginAndRegister/dologin.do",
						new CallBackResponseContent() {

							@Override
							public void getResponseContent(
									String result) throws Exception {

								JSONObject obj = new JSONObject(result);
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								Toast.makeText(activity, obj.getString("msg"),
										Toast.LENGTH_SHORT).show();
								Gson gson = new Gson();
								// The whole reply is parsed into data so that processDataPhone can
								// read the user fields from it.
								data = gson.fromJson(result,
										LoginData.class);
								if ("success".equals(data.getCode())) {
									 UserLoginActivity.instance.finish();
											// processDataPhone calls finish(). That only schedules
											// the close, so the preference write below still runs.
											processDataPhone();
											//保存登录状态
											SharedPreferences sp = getSharedPreferences("zhiku", MODE_PRIVATE);
											Editor edit = sp.edit();
											edit.putBoolean("is_request_zhiku", true);	
											// commit() writes the flag synchronously before the
											// callback returns.
											edit.commit();
								}
							}

							@Override
							public void getFailContent(String result) {
								if (dialog != null
										&& dialog.isShowing()) {
									dialog.dismiss();
								}
								// The login screen's static instance is used as the toast context.
								Toast.makeText(
										UserLoginActivity.instance,
										"请检查网络", Toast.LENGTH_SHORT)
										.show();

							}
						});
	}

	protected void processDataPhone() {
		// Copies every profile field from data into preferences. Note that the password is taken
		// from the second field, unlike the other save paths.
		SharePreferences.setTheCounty(this, data.getData().getCounty());
		SharePreferences.setTheCity(this, data.getData().getCity());
		SharePreferences.setTheProvince(this, data.getData().getProvince());
		SharePreferences.setTheName(this, data.getData().getNickname());
		SharePreferences.setTheAddress(this, data.getData().getAddress());
		SharePreferences.setTheDuty(this, data.getData().getDuty());
		SharePreferences.setTheBirthday(this, data.getData().getBirthday());
		SharePreferences.setTheUnit(this, data.getData().getUnit());
		SharePreferences.setToken(this, data.getData().getToken());
		SharePreferences.setUserId(
				this, Integer.valueOf(data.getData().getUid()));
		SharePreferences.setPassWord(this, m_mima1.getText().toString());
		SharePreferences.setNickname(this, data.getData().getNickname());
		SharePreferences.setUserHeadUrl(this, data
				.getData().getHeadportrait());
		SharePreferences.setIsLoginApp(this, "isLogin", true);
		SharePreferences.setToken(this, data.getData().getToken());
		// The four branches split on whether nickname and headportrait are empty. In each case
		// ssLogin gets the uid as a string, the nickname, and a head value equal to headportrait,
		// because the second branch's "" matches the empty headportrait it tests for.
		if (data.getData().getNickname().equals("")
				&& !data.getData().getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data.getData().getUid() + "", data
					.getData().getNickname(), data.getData()
					.getHeadportrait());

		} else if (!data.getData().getNickname().equals("")
				&& data.getData().getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data.getData().getUid() + "", data
					.getData().getNickname(), "");

		} else if (data.getData().getNickname().equals("")
				&& data.getData().getHeadportrait().equals("")) {
			CySDKUtil.ssLogin(activity, data.getData().getUid() + "", data
					.getData().getNickname(), data.getData()
					.getHeadportrait());

		} else {
			CySDKUtil.ssLogin(activity, data.getData().getUid() + "", data
					.getData().getNickname(), data.getData()
					.getHeadportrait());
		}
		// Returns the nickname, head URL and token to the caller with result code 0, then closes.
		Bundle bundle = new Bundle();
		bundle.putString("mUserName", data
				.getData().getNickname());
		bundle.putString("userHead", data
				.getData().getHeadportrait());
		bundle.putString("userToken", data
				.getData().getToken());
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(0, mIntent);
		finish();
	}

	private LoginBean parserJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, LoginBean.class);
	}

	private void regSucceed(String str) {
		// Saves the token from data.auth, plus the uid, nickname and avatar from data.userinfo.
		// The password is taken from the first field.
		LoginBean bean = parserJson(str);
		// 保存用户名和密码

		SharePreferences.setToken(this, bean.data.auth);
		SharePreferences.setUserId(
				this, bean.data.userinfo.uid);
		SharePreferences.setPassWord(this,
				m_mima.getText().toString());
		SharePreferences.setNickname(this, bean.data.userinfo.nickname);
		SharePreferences.setUserHeadUrl(this,
				bean.data.userinfo.avatar);
		// 保存登录状态
		SharePreferences.setIsLoginApp(this, "isLogin", true);
		Bundle bundle = new Bundle();

		// The phone number, not the nickname, is returned as mUserName.
		bundle.putString("mUserName", phonenum);
		bundle.putString("userHead", bean.data.userinfo.avatar);
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(0, mIntent);
		// The login screen is finished only when this screen was reached from login.
		if (isLoginEnter) {
			UserLoginActivity.instance.finish();
		}
		UserRegActivity.instance.finish();
		instance.finish();
		finish();

	}

	/**
	 * 强制设置ProgressDialog效果的风格 风格必须在show前面 如果setCancelable设置为true 可以通过back按键取消
	 * 
	 */
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(this);
		// 设置风格
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		mypDialog.setMessage("页面加载中，请稍候..");
		// 设置ProgressDialog 进度条是否不明确
		mypDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回键取消
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	private void onBackClick() {

		super.onBackPressed();
	}

	/**
	 * Countdown in seconds' worth of ticks: it starts at 30, and each MyTimeTask run takes one
	 * off.
	 */
	private int recLen = 30;
	private int i = 1;

	class MyTimeTask extends TimerTask {

		@Override
		public void run() {
			// TimerTask runs on a timer thread, so the decrement is posted to the UI thread. That
			// way recLen is only changed there.
			UserRegYanZhengActivity_FindPassword.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					recLen--;
					if (recLen <= 0) {

						// After 30 runs recLen reaches 0 and the task cancels itself, so it stops
						// counting down.
						MyTimeTask.this.cancel();
					}
				}
			});

		}

	}
}

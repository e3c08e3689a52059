/*
 * Edits the user's nickname in a title-less window, prefilled with the stored nickname. OK rejects
 * an empty field and then runs two requests in a chain. The first asks the server whether the name
 * is already taken. Only on a "success" code does it send the update with the token, the
 * Base64-encoded stored password and the name. A successful update saves the nickname locally and
 * closes the screen; any server message is shown as a toast.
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
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Extends plain Activity rather than BaseActivity and requests the no-title feature itself before
 * setting the content view.
 */
public class UserChangeNameActivity extends Activity {
	private ClearEditText userName;
	private TextView m_ok, m_cancel;
	private String token;
	private TextView m_title;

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
		m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
		m_title.setText("修改昵称");
		userName.setText(SharePreferences.getNickname(this,"").toString());
		m_cancel = (TextView) findViewById(R.id.main_title_back);
		m_ok = (TextView) findViewById(R.id.tv_right);


		m_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty field is rejected; a name of a single space passes this check and
				// goes to the server.
				if(TextUtils.isEmpty(userName.getText().toString())){
					Toast.makeText(UserChangeNameActivity.this, "昵称不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				checknickname();
			}
		});
		m_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		// All three callbacks are empty, so typing triggers nothing until OK is tapped.
		userName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

		/**
		 * uid, nickname and image are read when OK is tapped and held as finals for the nested
		 * callbacks.
		 */
		private void checknickname() {
			final String uid = (String) SharePreferences.getUserId(UserChangeNameActivity.this,"");
			final String nickname = userName.getText().toString();
			final String image = (String) SharePreferences.getUserHeadUrl(UserChangeNameActivity.this,"");
			RequestParams params1 = new RequestParams();
			params1.addBodyParameter("name", nickname);
			XutilsRequestUtil.requestParamsData(params1, "http://u.portal.example/tybuc/comUserManage/ifRepetNickName.do", new CallBackResponseContent() {
				@Override
				public void getResponseContent(String result) throws Exception {
					JSONObject obj = new JSONObject(result);
					// Codes are compared ignoring case here, so "SUCCESS" is accepted as well.
					if ("success".equalsIgnoreCase(obj.getString("code"))){
						String password= (String) SharePreferences.getPassWord(UserChangeNameActivity.this,"");
						String token= (String) SharePreferences.getToken(UserChangeNameActivity.this,"");
						RequestParams params = new RequestParams();
						params.addBodyParameter("token", token);
						// The stored password is turned into bytes with the platform default
						// charset before encoding. If encoding throws, passwd is left out and the
						// update is still sent.
						byte[] encodeData = password.getBytes();
						try {
							params.addBodyParameter("passwd", Utils.encryptBASE64(encodeData));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The field is read again here, while the value saved locally on success
						// is the nickname captured when OK was tapped.
						params.addBodyParameter("nickname", userName.getText().toString());
						XutilsRequestUtil.requestParamsData(params, "https://u.portal.example/tybuc/comUserManage/updateReader.do", new CallBackResponseContent() {
							@Override
							public void getResponseContent(String result) throws Exception {
								// Runs on every reply to the update before its code is checked,
								// using the uid, nickname and head image captured earlier.
								CySDKUtil.ssLogin(UserChangeNameActivity.this,uid,nickname,image);
								JSONObject obj = new JSONObject(result);
								// The server's msg is shown whatever the outcome; only a "success"
								// code saves the nickname and closes the screen, so on failure the
								// user can edit and retry.
								Toast.makeText(UserChangeNameActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
								if ("success".equalsIgnoreCase(obj.getString("code"))){
									SharePreferences.setNickname(UserChangeNameActivity.this,nickname);
									finish();
								}
							}
							@Override
							public void getFailContent(String result) {
								Toast.makeText(UserChangeNameActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
							}
						});
					}else{
						// The name check failed, so the server's reason is shown and no update
						// request is sent.
						Toast.makeText(UserChangeNameActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				@Override
				public void getFailContent(String result) {
					// A network failure on the name check shows the same retry message as a
					// failure on the update.
					Toast.makeText(UserChangeNameActivity.this, "网络异常,请稍候重试", Toast.LENGTH_SHORT).show();
				}
			});

		}

	private void onBackClick() {
		finish();

	}

}

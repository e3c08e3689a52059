/*
 * Shows a feedback form whose character counter counts up to 300. On submit it posts the text with
 * the stored token and session id, and closes the screen when the server reports success. The
 * activity acts as its own click listener and text watcher.
 */
package com.cn.weltero.news.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.XutilsRequestUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserYiJianActivity extends BaseActivity implements OnClickListener,TextWatcher {
	private TextView m_title;
	private Button back;
	private ImageView m_back;
	private TextView word_num;
	private EditText yijian;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_yi_jian);
		m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
		m_title.setText("问题反馈");
		word_num = (TextView) findViewById(R.id.word_num);
		yijian = (EditText)findViewById(R.id.et_yijian);
		yijian.addTextChangedListener(this);
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(this);
		back = (Button) findViewById(R.id.btn_call_back);
		back.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		// Both the submit button and the title-bar back icon are sent here and told apart by view
		// id.
		switch(v.getId()){
	
		case R.id.btn_call_back:
			call();
			break;
			
		case R.id.main_title_back:
			onBackClick();
			break;
				
				
				
		}


		
	}
	private void onBackClick() {

		super.onBackPressed();
	}
	private void call() {
		// Whitespace-only input is rejected, but when the text is accepted it is sent untrimmed.
		if (TextUtils.isEmpty(yijian.getText().toString().trim())) {
			Toast.makeText(this, "输入反馈意见", Toast.LENGTH_SHORT).show();

			return;
		}
		String token = (String) SharePreferences.getToken(this, "");
		RequestParams params = new RequestParams();

		params.addBodyParameter("token",
				token);
		// The os parameter is always the fixed value "1".
		params.addBodyParameter("os", "1");
		params.addBodyParameter("fbcontent",
				yijian.getText().toString());
		String sessionId = (String) SharePreferences.get(activity,
				"sessionid", "");
		params.addBodyParameter("session_id", sessionId);
		XutilsRequestUtil
		.requestParamsData(
				params,
				"https://u.portal.example/tybuc/feedback/saveFeedback.do",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result)
							throws Exception {
						JSONObject obj = new JSONObject(result);
						// The code is compared without regard to case, so "SUCCESS" also counts as
						// success.
						if ("success".equalsIgnoreCase(obj.getString("code"))) {

							Toast.makeText(UserYiJianActivity.this, "提交成功",
									Toast.LENGTH_SHORT).show();

							finish();

						}else{
							Toast.makeText(UserYiJianActivity.this, "提交失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void getFailContent(
							String result) {
						// A transport failure shows a retry message and keeps the screen open, so
						// the text is not lost.
						Toast.makeText(
								UserYiJianActivity.this,
								"网络异常,请稍候重试",
								Toast.LENGTH_SHORT).show();
					}
				});

	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The counter shows the current length out of 300. Example: 12 characters shows "12/300".
		// At exactly 300 it also shows a limit toast.
		int num = s.length();
		if(num == 300){
			word_num.setText("300/300");
			ToastFactory.getToast(this, "最多可输入300个字符").show();
		}else{
			word_num.setText(num+"/300");
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {}
}

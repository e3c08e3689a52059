/*
 * Shows the About screen: the header reads "关于" and the version line joins "版本" with the version
 * name from BaseUtil. The back icon leaves through onBackClick.
 */
package com.cn.weltero.news.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.utils.BaseUtil;

public class UserAboutActivity extends BaseActivity {
	private TextView m_title;
	private TextView version;
	private ImageView m_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_about);	
		m_title = (TextView) findViewById(R.id.tv_usual_activity_head);
		m_title.setText("关于");
		version = (TextView) findViewById(R.id.tv_version);
		version.setText("版本"+ BaseUtil.getVersionName(this));
		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
	}

	/**
	 * Calls the superclass back handling directly, so the screen closes the same way as with the
	 * system back key.
	 */
	private void onBackClick() {
		super.onBackPressed();
		
	}

}

/*
 * Confirms an activation. Tapping confirm stores is_request_zhiku = true in the "zhiku"
 * preferences and shows a toast. It then finishes both UserActivateActivity and this screen, so
 * both leave the back stack. The back icon closes only this screen and leaves the activation
 * screen open.
 */
package com.cn.weltero.news.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;

public class UserActivateInfoActivity extends BaseActivity {
	private ImageView ig_activate_tj;
	private ImageView m_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_activate_info);
		ig_activate_tj = (ImageView) findViewById(R.id.ig_activate_tj);
		ig_activate_tj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("zhiku", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("is_request_zhiku", true);
				// commit() writes synchronously, so the flag is stored before either screen is
				// closed.
				editor.commit();
				Toast.makeText(getBaseContext(),"完成激活",Toast.LENGTH_LONG).show();
				// instance is set only after UserActivateActivity's onCreate has run, so the null
				// check covers reaching this screen any other way.
				if (UserActivateActivity.instance != null) {
					UserActivateActivity.instance.finish();
				}
				finish();
			}
		});


		m_back = (ImageView) findViewById(R.id.main_title_back);
		m_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}

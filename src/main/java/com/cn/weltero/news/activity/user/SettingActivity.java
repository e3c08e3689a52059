/*
 * Runs the settings screen, which has two image-based on/off switches, a row to clear the image
 * cache, an About row, a back button and a link that shows a web page in a dialog. Only the first
 * switch is saved, under "isWiFiPlay"; the second exists only in memory. The dialog and its
 * WebView are built on the first tap of the link and then reused. The activity's pause, resume and
 * destroy calls are passed on to the WebView once it exists. onResume recomputes the cache-size
 * label every time the screen comes to the front.
 */
package com.cn.weltero.news.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.utils.DataCleanManager;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.UniversalImageLoadTool;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView switchBtn2,switchOn2,switchOff2;
	/**
	 * Replaced in initView by the stored value, so this initial true is never what the screen
	 * shows.
	 */
	private boolean isBtnOn2 = true;
	private RelativeLayout m_clear,m_about;
	private TextView cacheSize;
	private ImageView switchBtn,switchOn,switchOff;
	/**
	 * Never saved or read from storage, so this switch is on again each time the activity is
	 * created.
	 */
	private boolean isBtnOn = true;
	/**
	 * Both stay null until the link is first tapped; after that the same dialog and WebView are
	 * reused.
	 */
	private Dialog dialog=null;
	WebView mWebView=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		switchBtn2 = (ImageView) findViewById(R.id.iv_switch2);
		switchOn2 = (ImageView) findViewById(R.id.iv_switch_btn_on2);
		switchOff2 = (ImageView) findViewById(R.id.iv_switch_btn_off2);
		// false is passed as the default, so on a first run with nothing stored the switch starts
		// off.
		isBtnOn2 = (boolean) SharePreferences.get(this,"isWiFiPlay",false);
		if(isBtnOn2){
			switchBtn2.setImageResource(R.mipmap.bg_switch_on);
			switchOn2.setVisibility(View.VISIBLE);
			switchOff2.setVisibility(View.GONE);
		}else{
			switchBtn2.setImageResource(R.mipmap.bg_switch_off);
			switchOff2.setVisibility(View.VISIBLE);
			switchOn2.setVisibility(View.GONE);
		}
		
		switchBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the state and the images together, then saves the new state so the next
				// launch restores it.
				if(isBtnOn2){
					isBtnOn2 = false;
					switchBtn2.setImageResource(R.mipmap.bg_switch_off);
					switchOff2.setVisibility(View.VISIBLE);
					switchOn2.setVisibility(View.GONE);
				}else{
					isBtnOn2 = true;
					switchBtn2.setImageResource(R.mipmap.bg_switch_on);
					switchOn2.setVisibility(View.VISIBLE);
					switchOff2.setVisibility(View.GONE);
				}
				SharePreferences.set(SettingActivity.this,"isWiFiPlay",isBtnOn2);
			}
		});
		m_clear = (RelativeLayout) findViewById(R.id.clear);
		m_clear.setOnClickListener(this);
		cacheSize = (TextView) findViewById(R.id.tv_cache_size);
		m_about=(RelativeLayout) findViewById(R.id.about);
		m_about.setOnClickListener(this);
		switchBtn = (ImageView) findViewById(R.id.iv_switch);
		switchOn = (ImageView) findViewById(R.id.iv_switch_btn_on);
		switchOff = (ImageView) findViewById(R.id.iv_switch_btn_off);
		// Unlike the first switch, this only changes the field and the images; the state is lost
		// when the activity closes.
		switchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isBtnOn){
					isBtnOn = false;
					switchBtn.setImageResource(R.mipmap.bg_switch_off);
					switchOff.setVisibility(View.VISIBLE);
					switchOn.setVisibility(View.GONE);
				}else{
					isBtnOn = true;
					switchBtn.setImageResource(R.mipmap.bg_switch_on);
					switchOn.setVisibility(View.VISIBLE);
					switchOff.setVisibility(View.GONE);
				}
			}
		});
		findViewById(R.id.main_title_back).setOnClickListener(this);
		findViewById(R.id.tv_ysxy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showYinSi();
			}
		});
	}
	
	private void showYinSi(){
		// The first call builds and shows the dialog. Later calls only show it again if it is
		// hidden, which keeps the page already loaded.
		if(dialog==null){
			dialog=new Dialog(this,R.style.style_dialog1);
			dialog.setContentView(getView());
			dialog.show();
			Window window=dialog.getWindow();
			window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置为居中
			window.setWindowAnimations(R.style.dialog_animation);//添加动画
			window.getDecorView().setPadding(10, 0, 10, 0);//设置边距
			// Full width and content height are applied after show(), together with the gravity,
			// animation and side padding above.
			WindowManager.LayoutParams lp=window.getAttributes();
			lp.width=WindowManager.LayoutParams.MATCH_PARENT;
			lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}else{
			if(!dialog.isShowing()){
				dialog.show();
			}
		}

	}

	private View getView() {
		// The WebView is created and the URL loaded only once, so reopening the dialog does not
		// reload the page.
		if(mWebView == null){
			mWebView = new WebView(activity);
			mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setBuiltInZoomControls(true);//显示放大缩小，webview.getsetting设置
			mWebView.getSettings().setDisplayZoomControls(false);//手势可以缩放，不显示缩放按钮
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.setHorizontalScrollBarEnabled(false);
			mWebView.setVerticalScrollBarEnabled(false);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.setWebChromeClient(new WebChromeClient());
			mWebView.loadUrl("https://www.portal.example/fz/mzsm/202001/t20200116_58342.html");
		}  

	    return mWebView;  
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView exists only if the dialog was opened, so the null check covers screens where
		// it never was.
		if(mWebView!=null){
			mWebView.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mWebView!=null){
			mWebView.onPause();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear:
			UniversalImageLoadTool.clearCache();
			// The label is set to a fixed zero value rather than measured again; onResume measures
			// it on the next return.
			cacheSize.setText("0.0KB");
			Toast.makeText(this, "清除成功", Toast.LENGTH_LONG).show();
			break;
		case R.id.about:
			  Intent intent = new Intent(this, UserAboutActivity.class);
			  startActivity(intent);
			break;
		case R.id.main_title_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mWebView!=null){
			mWebView.onResume();
		}
		// If reading the cache size throws, the stack trace is printed and the label keeps its
		// previous text.
		try {
			cacheSize.setText(DataCleanManager.getCacheSize(UniversalImageLoadTool.getCacheFile()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

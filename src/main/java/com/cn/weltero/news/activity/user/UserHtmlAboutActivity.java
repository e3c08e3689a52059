/*
 * Loads a page bundled with the app into a WebView under a fixed "关于" header, with the back arrow
 * acting as the system back key. The WebView is kept in a field so that onDestroy can release it.
 */
package com.cn.weltero.news.activity.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;

/**
 * 关于（网页）: the about page shipped with the app (assets/about.html) in a WebView.
 */
public class UserHtmlAboutActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_html_about);

        TextView mTv_usual_activity_head = findViewById(R.id.tv_usual_activity_head);
        mTv_usual_activity_head.setText("关于");

        ImageView mMain_title_back = findViewById(R.id.main_title_back);
        mMain_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView = findViewById(R.id.about_webView);
        mWebView.loadUrl("file:///android_asset/about.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources after the activity is torn down; the view must not be used
        // after this call.
        mWebView.destroy();
    }
}

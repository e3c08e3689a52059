/*
 * Shows a web page from the "url" extra in a WebView and lets the user share it through a share
 * popup. onCreate reads the url, picture and title extras, wires the back and share buttons, and
 * sets this activity as the popup's share and setting listener. It then turns on JavaScript, zoom
 * and wide-viewport single-column layout before loading the url. Tapping share runs share(), which
 * fills the share parameters and shows the popup at the bottom of the screen. The share callbacks
 * report success, failure or cancel with toasts.
 */
package com.cn.weltero.news.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.umeng.SettingListener;
import com.cn.weltero.news.umeng.UmengSharePopupwindow2;
import com.cn.weltero.news.utils.ToastFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HtmlDetailActivity extends BaseActivity implements View.OnClickListener, UMShareListener, SettingListener {

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mShare)
    ImageView mShare;
    /**
     * The page that is loaded, also passed to the popup as the link to share.
     */
    private String url;
    private UmengSharePopupwindow2 uShare;
    private String shareTitle;
    private String shareUrl;
    /**
     * Comes from the "picture" extra, so it is null when the caller sent none.
     */
    private String shareImg;
    private String shareContent;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_detail);
        ButterKnife.bind(this);
        Intent intent =getIntent();
        url =intent.getStringExtra("url");
        shareImg = intent.getStringExtra("picture");
        shareTitle = intent.getStringExtra("title");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 is set here and in onBackPressed, so the caller gets the same
                // result whichever way the user leaves.
                setResult(1);
                finish();
            }
        });
        mShare.setOnClickListener(this);
        // Built once in onCreate and reused by every share() call; it reports back to this
        // activity through the listeners set below.
        uShare = new UmengSharePopupwindow2(this);
        uShare.setFocusable(true);
        uShare.setBackgroundDrawable(new BitmapDrawable());
        uShare.setUMShareListener(this);
        uShare.setOnSettingListener(this);
        uShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        webSettings = mWebView.getSettings();
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        //设置能够显示缩放控件
        webSettings.setBuiltInZoomControls(true);
        //setUseWideViewPort()方法和setLayoutAlgorithm()方法设置或单列布局会自适应字体大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置网页自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        // Any WebViewClient keeps link clicks inside this WebView rather than passing them to
        // another app.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mShare:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastFactory.getToast(this, "分享成功").show();
    }

    @Override
    public void onBackPressed() {
        setResult(1);
        super.onBackPressed();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Log.e("获取失败原因", throwable.toString() + "**");
        ToastFactory.getToast(this, "分享失败").show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastFactory.getToast(this, "分享取消").show();
    }

    private void share() {
        // A missing or empty title is replaced by the app name, and any other title is kept.
        if (TextUtils.isEmpty(shareTitle))
        {
            shareTitle = getResources().getString(R.string.app_name);
        }
        // The shared text is the same string as the title, after the app-name fallback above.
        shareContent = shareTitle;
        uShare.initShareParam(shareTitle, shareContent, shareImg, url);
        uShare.showPopupwindow("gone");
        // The layout is inflated only to get the detail_lin view, which is passed to
        // showAtLocation as the anchor view; bottom and horizontal-center gravity with zero
        // offsets places the popup at the bottom center.
        View localView = LayoutInflater.from(activity).inflate(R.layout.activity_live_detail, null);
        uShare.showAtLocation((View) localView.findViewById(R.id.detail_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onSetting(String setting) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.reload();
        mWebView.destroy();
        mWebView.removeAllViews();
    }

    /**
     * Each override only calls super, so page loading, start, finish and error handling keep the
     * default WebViewClient behaviour.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }
}

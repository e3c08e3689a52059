/*
 * Header row of the news detail list. bindView finds the header's views, sets up a nested
 * RecyclerView of related news from the bean's getRelnews, and sends the like, collect, share and
 * video icon clicks to this holder's onClick. It then renders the article in a WebView.
 * initWebView strips width and height attributes from the body HTML, fills the #CONTENT#, #TITLE#,
 * #TIME# and #SOURCE# placeholders of an asset template, and loads the result. MyWebViewClient
 * shows the like bar and its divider lines once the page finishes. Icon clicks are forwarded to
 * the hosting XinWenDetailActivity's own buttons, and XinWenDetailCollectAndZan flags choose the
 * icon drawables afterwards.
 */
package com.cn.weltero.news.commentRecyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.adapter.XinWen_Detail_News_more_RecyclerAdapter;
import com.cn.weltero.news.bean.XinWenDetailBean;
import com.cn.weltero.news.utils.ReadFromFile;
import com.cn.weltero.news.utils.XinWenDetailCollectAndZan;

public class XinWenDetailTopViewHolder extends BaseViewHolder implements View.OnClickListener{

    private RecyclerView recycle_view_news_more;
    private WebView webView;
    private WebSettings webSettings;
    private View view;
    private Context mContext;

    /**
     * zan_lin and the two divider lines are made visible only in onPageFinished, so the bar
     * appears after the article page has loaded.
     */
    private LinearLayout zan_lin;
    private View line_down11;
    private View line_down22;
    /**
     * Static, so these fields hold the icons of the most recently bound instance only, or those
     * that the resumed XinWenDetailActivity puts back.
     */
    public static ImageView xinwen_detail_zan;
    public static ImageView xinwen_detail_collect;
    public ImageView xinwen_detail_share;
    public ImageView video_load;

    //声明RecycleView的Adapter
    private XinWen_Detail_News_more_RecyclerAdapter mAdapter_news;



    public XinWenDetailTopViewHolder(Context mContext,View v) {
        super(v);
        this.mContext = mContext;
        view = v;
    }


    /**
     * contentData must be non-null, because getRelnews, getVideourl and the fields read in
     * initWebView are called on it without a check.
     */
    public void bindView(XinWenDetailBean contentData) {
        recycle_view_news_more = (RecyclerView) view.findViewById(R.id.recycle_view_news_more);
        webView = (WebView) view.findViewById(R.id.xinwen_detail_webview);

        // A new layout manager and a new related-news adapter are created on every bind, replacing
        // those from any earlier bind.
        recycle_view_news_more.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter_news = new XinWen_Detail_News_more_RecyclerAdapter(mContext,contentData.getRelnews());
        recycle_view_news_more.setAdapter(mAdapter_news);

        zan_lin = (LinearLayout) view.findViewById(R.id.zan_lin);
        line_down11 = view.findViewById(R.id.line_down11);
        line_down22 = view.findViewById(R.id.line_down22);
        xinwen_detail_zan = (ImageView) view.findViewById(R.id.xinwen_detail_zan);
        xinwen_detail_collect = (ImageView) view.findViewById(R.id.xinwen_detail_collect);
        xinwen_detail_share = (ImageView) view.findViewById(R.id.xinwen_detail_share);
        video_load = (ImageView) view.findViewById(R.id.video_load);

        if (!TextUtils.isEmpty(contentData.getVideourl())) {
            video_load.setVisibility(View.GONE);
        }

        video_load.setVisibility(View.GONE);
        // All four icons go through this holder's onClick, which tells them apart by view id.
        video_load.setOnClickListener(this);
        xinwen_detail_zan.setOnClickListener(this);
        xinwen_detail_collect.setOnClickListener(this);
        xinwen_detail_share.setOnClickListener(this);

        initWebView(contentData);
    }


    @SuppressLint({"SetJavaScriptEnabled", "Deprecated", "JavascriptInterface"})
    private void initWebView(XinWenDetailBean contentData) {
        if (webView != null) {
            webSettings = webView.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setJavaScriptEnabled(true);

            String content = contentData.getBody();
            String title = contentData.getTitle();
            String time = contentData.getUpdatadate();
            String source = contentData.getSource();
            String author = contentData.getAuthor();
            // When there is an author, the source becomes source | author | ; for example, source
            // S and author A give "S | A | ".
            if (!TextUtils.isEmpty(author)){
                source += " | " +  author + " | " ;
            }

            // Keeps only the first ten characters; a null value or one shorter than ten characters
            // passes through unchanged.
            if (time!= null && time.length() >= 10){
                time = time.substring(0,10);
            }
            if (content != null) {
                if (content.contains("width")){
                    // Removes each width="..." or width='...' attribute together with its value,
                    // so <img width="600" src=...> keeps only its src; the height pass below does
                    // the same for height.
                    content = content.replaceAll("width[\\s]*?=[\\s]*?[\"|'][\\S]*?[\"|']","");
                }
                if (content.contains("height")){
                    content = content.replaceAll("height[\\s]*?=[\\s]*?[\"|'][\\S]*?[\"|']","");
                }
                if (content.contains("<p>")){
                    // Puts a <br/> before each bare <p>, adding a line break ahead of every
                    // paragraph; <p> tags that carry attributes do not match.
                    content = content.replaceAll("<p>","<br/><p>");
                }
                if (content.contains(".jpg/")){
                    // Drops the slash after the extension, so an address ending in photo.jpg/ ends
                    // in photo.jpg.
                    content = content.replaceAll(".jpg/",".jpg");
                }
            }
            // If the asset read gives null or an empty string, no placeholder is filled and that
            // value goes to loadDataWithBaseURL as it is.
            String html = ReadFromFile.getFromAssets(mContext, "xhwDetailedView.html");
            if (html != null && !"".equals(html)) {
                // The "null" string checks cover fields that arrived as the literal text null. The
                // content goes in as raw HTML, while title, time and source are escaped with
                // htmlEncode, so a title A&B becomes A&amp;B.
                if (content != null && !"null".equals(content)) {
                    // String.replace substitutes every occurrence literally, so a $ or \ inside
                    // the content needs no escaping, unlike in a replaceAll replacement.
                    html = html.replace("#CONTENT#", content);
                }else {
                    html = html.replace("#CONTENT#", "");
                }
                if (title != null && !"null".equals(title)) {
                    html = html.replace("#TITLE#", TextUtils.htmlEncode(title));
                }else {
                    html = html.replaceAll("#TITLE#", "");
                }
                if (time != null && !"null".equals(time)) {
                    html = html.replace("#TIME#", TextUtils.htmlEncode(time));
                }else {
                    html = html.replaceAll("#TIME#", "");
                }
                if (source != null && !"null".equals(source)) {
                    html = html.replace("#SOURCE#", TextUtils.htmlEncode(source));
                }else {
                    html = html.replaceAll("#SOURCE#", "");
                }

            }

            // A null base URL makes the page load as about:blank, so relative URLs in the body
            // have no site to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            webView.setWebViewClient(new MyWebViewClient());
        }
    }



    /**
     * onPageFinished shows the like bar and both divider lines; onPageStarted and onPageFinished
     * also turn JavaScript on for the page, and the other overrides keep the default behaviour.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            zan_lin.setVisibility(View.VISIBLE);
            line_down11.setVisibility(View.VISIBLE);
            line_down22.setVisibility(View.VISIBLE);
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Each icon calls performClick on its XinWenDetailActivity's button, so the activity's handler
     * does the work and these icons only mirror the state.
     */
    @Override
    public void onClick(View view) {
        // Casting mContext to XinWenDetailActivity throws ClassCastException if this holder was
        // built with any other Context.
        switch (view.getId()){
            case R.id.xinwen_detail_zan:
                ((XinWenDetailActivity) mContext).live_detail_zan.performClick();
                // The like icon shows the "yes" drawable only for a stored like; a like that
                // succeeds later sets it from XinWenDetailCollectAndZan.
                if ("1".equals(XinWenDetailCollectAndZan.iszan)){
                    xinwen_detail_zan.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.detail_foot_zan_yes));
                }
                break;
            case R.id.xinwen_detail_collect:
                ((XinWenDetailActivity) mContext).live_detail_collect.performClick();
                // The collect icon is set in both branches, from the status flag read right after
                // performClick: the yes drawable for "1" and the no drawable for any other value.
                if ("1".equals(XinWenDetailCollectAndZan.status)){
                    xinwen_detail_collect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.detail_foot_collect_yes));
                }else {
                    xinwen_detail_collect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.detail_foot_collect_no));
                }
                break;
            case R.id.xinwen_detail_share:
                ((XinWenDetailActivity) mContext).live_detail_share.performClick();
                break;
        }
    }
}

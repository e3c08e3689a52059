/*
 * Shows the images of one news item as swipeable pages, with a caption and an "n/total" counter,
 * above a footer for like, collect, comment, comment list and share. onCreate binds the views,
 * initView wires the click and page listeners and the share popup, and initData then reads the
 * intent extras and requests the gallery JSON. The response callback fills the parallel urls and
 * msgs lists and contentData. setImageData then builds the adapter and header text and starts the
 * like/collect state and comment-topic lookups. The login token is read from preferences on each
 * create and checked before like, collect and opening the comment list.
 */
package com.cn.weltero.news.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.XinWenDetailImageAdapter2;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.ImagesDetailBean;
import com.cn.weltero.news.bean.XinWenDetailBean;
import com.cn.weltero.news.umeng.SettingListener;
import com.cn.weltero.news.umeng.UmengSharePopupwindow2;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.XinWenDetailCollectAndZan;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.PingLunDialog;
import com.cn.weltero.news.view.ViewPager1;
import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every footer button, as the share listener that turns share
 * results into toasts, and as the setting listener of the share popup.
 */
public class XinWenImagePagerActivity extends BaseActivity
        implements View.OnClickListener, UMShareListener, SettingListener {


    /**
     * urls and msgs are filled together, so index i in each belongs to page i; onPageSelected
     * relies on this when it reads msgs by page position.
     */
    ArrayList<String> urls = new ArrayList<String>();
    ArrayList<String> msgs = new ArrayList<String>();
    ArrayList<String> names = new ArrayList<String>();
    @BindView(R.id.image_detail_foot)
    LinearLayout detail_foot_lin;
    @BindView(R.id.live_detail_back)
    ImageView live_detail_back;
    @BindView(R.id.live_detail_comment)
    TextView live_detail_comment;

    @BindView(R.id.live_detail_zan)
    ImageView live_detail_zan;

    @BindView(R.id.live_detail_collect)
    ImageView live_detail_collect;

    @BindView(R.id.live_detail_share)
    ImageView live_detail_share;

    @BindView(R.id.live_detail_download)
    ImageView live_detail_download;

    @BindView(R.id.live_detail_comment_list)
    ImageView live_detail_comment_list;


    @BindView(R.id.title)
    TextView title_tv;

    @BindView(R.id.pager)
    ViewPager1 mPager;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    //图集标题和内容
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.count)
    TextView count_tv;


    @BindView(R.id.kantu_title)
    TextView m_title;
    @BindView(R.id.kantu_source)
    TextView tvSource;
    @BindView(R.id.kantu_author)
    TextView author;
    @BindView(R.id.kantu_time)
    TextView time;

    private UmengSharePopupwindow2 uShare;

    /**
     * url is both the address the gallery JSON is requested from and the document URL later given
     * to the comment SDK.
     */
    private String url;
    public String title;
    public String wcmnid;
    public String picture;
    public String source;
    public String columnid;
    public String articleType;
    public String listImgType;
    /**
     * The share fields are set only when the response has the matching keys; until then they are
     * null and are passed to the popup as they are.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private String shareImg;

    /**
     * cy_docId and cy_docUrl identify this page to the comment SDK and are passed to the comment
     * list screen and the comment count request.
     */
    private String cy_docId = "";
    private String cy_docUrl = "";
    private long topicId;
    private long cy_topic_id;   //畅言
    private int count = 0;
    /**
     * Number of image pages, fixed in setImageData; it is the denominator of the counter text.
     */
    private int pageCount = 0;
    /**
     * Static, so every instance shares one token; initData overwrites it from preferences each
     * time the screen is created.
     */
    public static String token;

    private CyanSdk sdk;
    private Gson gson = new Gson();

    private ImagesDetailBean detailBean;
    /**
     * Collects the parsed title, source, author, date, doc id and column id; setImageData shows
     * them and comment() passes them to the comment dialog.
     */
    private XinWenDetailBean contentData = new XinWenDetailBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before initView, because initView
        // uses the bound views right away.
        setContentView(R.layout.kantu_image_detail_pager);
        ButterKnife.bind(this);

        sdk = CyanSdk.getInstance(this);
        initView();
        // Runs after initView, so the page listener and footer are set up before any data arrives.
        initData();

    }

    private void initData() {
        token = (String) SharePreferences.getToken(this, "");
        Intent intent = getIntent();
        cy_docUrl = intent.getStringExtra("url");
        url = intent.getStringExtra("url");
        articleType = intent.getStringExtra("type");
        picture = intent.getStringExtra("picture");
        listImgType = intent.getStringExtra("listImgType");
        getImageData();
    }

    /**
     * Each field is copied only when its key is present, so a missing key leaves the earlier
     * value. setImageData runs after any response that parses, even without "datas"; that case
     * gives zero pages. getFailContent does nothing, so a failed request leaves the pager empty.
     */
    private void getImageData() {
        Log.e("获取图集地址", url + "**");
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                //解析json，获取数据
                JSONObject jb = new JSONObject(result);
                if (jb.has("datas")) {
                    JSONObject datas = (JSONObject) jb.get("datas");
                    if (datas.has("docid")) {
                        wcmnid = datas.getString("docid");
                        cy_docId = wcmnid;
                        contentData.setDocid(wcmnid);
                    }
                    if (datas.has("title")) {
                        title = datas.getString("title");
                        shareTitle = title;
                        shareContent = title;
                        contentData.setTitle(title);
                    }
                    if (datas.has("cid")) {
                        columnid = datas.getString("cid");
                        contentData.setCid(columnid);
                    }
                    if (datas.has("updatedate")) {

                        contentData.setUpdatadate(datas.getString("updatedate"));
                    }
                    if (datas.has("author")) {
                        contentData.setAuthor(datas.getString("author"));
                    }
                    if (datas.has("source")) {
                        source = datas.getString("source");
                        contentData.setSource(source);
                    }
                    if (datas.has("sharelink")) {
                        shareUrl = datas.getString("sharelink");
                    }
                    if (datas.has("shareimg")) {
                        shareImg = datas.getString("shareimg");
                    }
                    if (datas.has("images")) {
                        //解析图集list
                        JSONArray images = datas.getJSONArray("images");
                        if (images.length() > 0) {
                            // Each image with a "src" adds a page and its caption, an empty one
                            // when it has no "desc", so captions stay in step with pages.
                            for (int i = 0; i < images.length(); i++) {
                                JSONObject image = (JSONObject) images.get(i);
                                if (image.has("src")) {
                                    // An image without "src" adds neither a URL nor a caption;
                                    // with four images where one lacks "src", the pager gets three
                                    // pages.
                                    msgs.add(image.has("desc") ? image.getString("desc") : "");
                                    urls.add(image.getString("src"));
                                }
                            }
                        }

                    }
                }
                setImageData();
            }

            @Override
            public void getFailContent(String result) {
            }
        });
    }

    /**
     * Must run after the lists and contentData are filled; it reads the fields the response
     * callback set.
     */
    private void setImageData() {
        pageCount = urls.size();
        //设置图集和图集标题内容
        XinWenDetailImageAdapter2 mAdapter = new XinWenDetailImageAdapter2(this, urls, null);
        // ViewPager1 gets the page count before the adapter is attached.
        mPager.setpagerCount(urls.size());
        mPager.setAdapter(mAdapter);
        // When no image was parsed there is no first caption, so the text is blank; with three
        // images the counter starts at "1/3".
        indicator.setText(msgs.isEmpty() ? "" : msgs.get(0));
        count_tv.setText(1 + "/" + pageCount);
        m_title.setText(contentData.getTitle());
        tvSource.setText(contentData.getSource());
        author.setText(contentData.getAuthor());
        // Keeps only the first 10 characters of a longer timestamp; a 19-character value shows
        // just its first 10, and a value of 10 or fewer is shown whole.
        if (contentData.getUpdatadate().length() > 10) {
            time.setText(contentData.getUpdatadate().substring(0, 10));
        } else {
            time.setText(contentData.getUpdatadate());
        }
        // Passes the parsed fields and the like and collect icons to XinWenDetailCollectAndZan;
        // onClick later reads that class's nid and status.
        XinWenDetailCollectAndZan.getNewId(this, token, wcmnid, title, picture, url, source, columnid, articleType, shareUrl, listImgType, live_detail_zan, live_detail_collect);

        // The doc id is cleared, so the comment topic is looked up by the page URL alone; the
        // comment list screen and the count request later use these same two values.
        cy_docId = "";
        cy_docUrl = url;
        CySDKUtil.getTopic_id(activity, cy_docId, cy_docUrl);
    }

    private void initView() {

        // Sets the footer style used for the gallery: black background, the comment list button
        // shown and the download button hidden.
        detail_foot_lin.setBackgroundColor(getResources().getColor(R.color.black));
        live_detail_comment_list.setVisibility(View.VISIBLE);
        live_detail_comment_list.setOnClickListener(this);

        live_detail_back.setImageDrawable(getResources().getDrawable(R.mipmap.zutu_back));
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
        live_detail_download.setVisibility(View.GONE);

        live_detail_back.setOnClickListener(this);
        live_detail_collect.setOnClickListener(this);
        live_detail_comment.setOnClickListener(this);
        live_detail_zan.setOnClickListener(this);
        live_detail_share.setOnClickListener(this);
        //监听图集滑动公共
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPager.setCurrentIndex(position);
                if (position < urls.size()) {
                    title_tv.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);
                    //设置图集描述和下标
                    indicator.setText(msgs.get(position));
                    count_tv.setText((position + 1) + "/" + pageCount);

                } else {
                    //最后一个item显示图集标题
                    title_tv.setVisibility(View.VISIBLE);
                    scrollview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects page 0 before the adapter exists; setImageData sets the first caption and
        // counter itself.
        mPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_detail_back:
                finish();
                break;
            case R.id.live_detail_comment:
                comment();
                break;
            case R.id.live_detail_zan:
                //点赞
                if (!token.isEmpty() && !"".equals(token)) {
                    XinWenDetailCollectAndZan.zan(this, live_detail_zan, token, XinWenDetailCollectAndZan.nid, articleType, listImgType);
                } else {
                    ToastFactory.getToast(this, "您还没有登录，请先登录！").show();
                }
                break;
            case R.id.live_detail_collect:
                //收藏
                if (!token.isEmpty() && !"".equals(token)) {
                    // Collect acts as a toggle: status "1" cancels the collect, and any other
                    // value adds it. Both calls use the nid held in XinWenDetailCollectAndZan, not
                    // wcmnid.
                    if ("1".equals(XinWenDetailCollectAndZan.status)) {
                        XinWenDetailCollectAndZan.cancleCollect(this, live_detail_collect, token, XinWenDetailCollectAndZan.nid, articleType, listImgType);
                    } else {
                        XinWenDetailCollectAndZan.collect(this, live_detail_collect, token, XinWenDetailCollectAndZan.nid, articleType, listImgType);
                    }
                } else {
                    ToastFactory.getToast(this, "您还没有登录，请先登录！").show();
                }
                break;
            case R.id.live_detail_comment_list:
                //显示评论列表
                if (!token.isEmpty() && !"".equals(token)) {
                    Intent intent = new Intent(this, ImageDetailPingLunActivity.class);
                    intent.putExtra("cy_docId", cy_docId);
                    intent.putExtra("cy_docUrl", cy_docUrl);
                    startActivity(intent);
                } else {
                    ToastFactory.getToast(this, "您还没有登录，请先登录！").show();
                }

                break;
            case R.id.live_detail_share:
                shared();
                break;

            default:
                break;
        }

    }

    private void comment() {
        // 点击编辑框并发表评论
        cy_topic_id = CySDKUtil.TOPIC_ID;
        new PingLunDialog(activity, cy_topic_id,
                new PingLunDialog.PriorityListener() {

                    @Override
                    public void refreshPriority() {

                        // After the dialog reports back, the comment count is requested again.
                        setCommentCount();
                    }
                }, 0, 1, contentData.getDocid(), contentData.getTitle(), contentData.getAuthor(), contentData.getUpdatadate());
        PingLunDialog.showChangeDialog();
        PingLunDialog.popupInputMethodWindow();
    }

    /**
     * 获取评论总数
     */
    private void setCommentCount() {
        // The count is requested with the same doc id and URL that setImageData set, with 0L as
        // the topic source id.
        CyanSdk.getInstance(activity).getCommentCount(cy_docId, cy_docUrl, 0L,
                new CyanRequestListener<TopicCountResp>() {

                    @Override
                    public void onRequestSucceeded(TopicCountResp topicCountResp) {


                    }

                    @Override
                    public void onRequestFailed(CyanException e) {

                    }
                });
    }

    /**
     * Loads the share title, text, image and link parsed from the response into the popup, then
     * shows it at the bottom centre with zero offset.
     */
    private void shared() {

        uShare.initShareParam(shareTitle, shareContent, shareImg, shareUrl);

        uShare.showPopupwindow("gone");
        // The anchor view comes from a newly inflated layout, not from this screen's own views.
        View textEntryView = LayoutInflater.from(activity).inflate(R.layout.activity_live_detail, null);
        //第一个参数是parent
        uShare.showAtLocation((View) textEntryView.findViewById(R.id.detail_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastFactory.getToast(this, "分享成功").show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Log.e("获取shibai ", throwable.toString());
        ToastFactory.getToast(this, "分享失败").show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastFactory.getToast(this, "分享取消").show();
    }

    @Override
    public void onSetting(String s) {

    }
}

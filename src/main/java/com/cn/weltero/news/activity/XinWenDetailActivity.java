/*
 * Shows one news item's detail screen in one of three layouts, chosen by the intent's "type"
 * extra: a web page ("wangye"), a video with comments ("shipin"), or an article with comments. For
 * the last two, getContentData fetches the article JSON into contentData and the share fields, and
 * getCommentsList loads the first comment page from the Cyan SDK. Both callbacks end in initView,
 * which builds the comment adapter and sizes the video player, and scrolling to the list's end
 * pages in more comments through getAddMoreDatas. The bottom bar checks the static token before
 * collect, like and comment-list actions. The like and collect state lives in statics of
 * XinWenDetailCollectAndZan and XinWenDetailTopViewHolder, which onPause saves and onResume puts
 * back.
 */
package com.cn.weltero.news.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.bean.DetailNewList;
import com.cn.weltero.news.bean.XinWenDetailBean;
import com.cn.weltero.news.commentRecyclerView.XinWenDetailCommentRecyclerAdapter;
import com.cn.weltero.news.commentRecyclerView.XinWenDetailTopViewHolder;
import com.cn.weltero.news.umeng.SettingListener;
import com.cn.weltero.news.umeng.UmengSharePopupwindow2;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.XinWenDetailCollectAndZan;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.PingLunDialog;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the header and bottom icons, as the share result listener for the
 * Umeng popup, and as the popup's setting listener, whose callback does nothing here.
 */
public class XinWenDetailActivity extends BaseActivity implements View.OnClickListener, UMShareListener, SettingListener {

    @BindView(R.id.live_detail_back)
    ImageView live_detail_back;
    @BindView(R.id.live_detail_download)
    ImageView live_detail_download;
    /**
     * These views are set with findViewById in onCreate. The header icons forward their clicks to
     * them.
     */
    public ImageView live_detail_collect;
    public ImageView live_detail_zan;
    public ImageView live_detail_share;
    @BindView(R.id.live_detail_comment)
    TextView live_detail_comment;
    @BindView(R.id.live_detail_comment_list)
    ImageView live_detail_comment_list;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Static, so every run of initData in any instance of this screen overwrites it; the click
     * handlers treat an empty value as not logged in.
     */
    public static String token;

    /**
     * Copied from the intent's type extra and passed on to the collect and like calls.
     */
    public String articleType;
    /**
     * 话题评论数据
     */
    private ArrayList<HashMap<String, Object>> comment_beans = new ArrayList<HashMap<String, Object>>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    @BindView(R.id.recycle_view_comment)
    RecyclerView recycle_view_comment;
    @BindView(R.id.swiperefreshlayout_comment)
    SwipeRefreshLayout swiperefreshlayout_comment;
    private XinWenDetailCommentRecyclerAdapter mAdapter_comment;

    /**
     * Position of the last item that already started a page load; the scroll listener only loads
     * again once the end of the list is at a different position.
     */
    private int lastItem;
    /**
     * Topic id from the loadTopic response; getAddMoreDatas pages through this topic, and initView
     * hands it to the adapter (still 0 if the topic has not loaded yet).
     */
    private long topicId;

    /**
     * The list the adapter shows. Each comment's bean is added before its replies' beans, so a
     * parent is always followed by its whole reply subtree.
     */
    private ArrayList<CommentBean> comment_beans_list = new ArrayList<>();
    private List<HashMap<String, Object>> reply_beans_list = new ArrayList<HashMap<String, Object>>();

    private XinWenDetailBean contentData = new XinWenDetailBean();
    /**
     * Image urls from the article response; initView uses the first as the video thumbnail.
     */
    private ArrayList<String> pics = new ArrayList<>();

    private String[] picurls;
    private String[] piccounts;
    private String[] picnames;

    private String author;
    private String createTime;

    /**
     * 用户名
     */
    private String ownername;
    /**
     * 用户id
     */
    private String ownerid;

    private String detail_type;


    private boolean isSlidingToLast = false;

    /**
     * This article's like and collect state and header icons, kept in onPause and put back in
     * onResume: another detail screen opened meanwhile sets the shared statics to its own.
     */
    private String nid;
    private String status;
    private String iszan;
    private ImageView xinwen_detail_zan;
    private ImageView xinwen_detail_collect;

    @BindView(R.id.rl_video_item)
    RelativeLayout rl_video_item;
    @BindView(R.id.videoPlayer)
    JCVideoPlayerStandard videoPlayer;
    @BindView(R.id.ll_detail)
    LinearLayout detailLL;

    public String columnid;//栏目id
    public String title;//题目
    public String source;//题目来源
    public String wcmnid;//新闻id
    public String picture;//列表获取的图片
    /**
     * Both the address of the content request and, through cy_docUrl, the document url given to
     * the Cyan SDK.
     */
    private String url;//获取详情的网址
    public String listImgType;//新闻首页类型
    private String weburl;//网页详情的网址
    /**
     * 畅言：评论SDK的参数
     */
    private CyanSdk sdk;
    /**
     * Starts empty and is set from the response's docid, so any Cyan call made before the content
     * response arrives uses "".
     */
    private String cy_docId = "";// 文章id
    private String cy_docUrl = "";// 文章的url
    private long cy_topic_id;
    /**
     * Number of comment pages loaded so far. The first load makes it 1, so the next
     * getAddMoreDatas asks for page 2 and raises it to 2; a failed or empty page leaves it
     * unchanged.
     */
    private int count = 0;// 记录当前访问到第几页
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareContent;
    /**
     * Any message sent to this handler stops the swipe-refresh spinner, whatever the message
     * holds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swiperefreshlayout_comment.setRefreshing(false);
        }
    };
    /**
     * Replaced with a new popup on every initWebView call; share() uses whichever instance is
     * current.
     */
    private UmengSharePopupwindow2 uShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the annotated views exist. The three
        // public icons are then looked up by hand, and initData runs last because it needs both
        // the views and sdk.
        setContentView(R.layout.activity_xinwen_detail_recyclerview);
        ButterKnife.bind(this);
        live_detail_collect = (ImageView) findViewById(R.id.live_detail_collect);
        live_detail_zan = (ImageView) findViewById(R.id.live_detail_zan);
        live_detail_share = (ImageView) findViewById(R.id.live_detail_share);
        detailLL.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        sdk = CyanSdk.getInstance(this);//畅言SDK
        live_detail_back.setOnClickListener(this);
        initData();
    }

    private void initData() {
        //获取token
        token = (String) SharePreferences.getToken(this, "");
        Intent intent = getIntent();

        // Each extra falls back to "" when absent, so later isEmpty and equals checks never see
        // null from these fields.
        cy_docUrl = (intent.getStringExtra("url") == null) ? "" : intent.getStringExtra("url");
        url = (intent.getStringExtra("url") == null) ? "" : intent.getStringExtra("url");
        detail_type = (intent.getStringExtra("type") == null) ? "" : intent.getStringExtra("type");
        picture = (intent.getStringExtra("picture") == null) ? "" : intent.getStringExtra("picture");
        articleType = detail_type;
        listImgType = (intent.getStringExtra("listImgType") == null) ? "" : intent.getStringExtra("listImgType");
        weburl = (intent.getStringExtra("weburl") == null) ? "" : intent.getStringExtra("weburl");
        // A web-page item hides the video and comment list and only loads weburl; no content
        // request or comment load is made for it.
        if ("wangye".equals(detail_type)) {
            webView.setVisibility(View.VISIBLE);
            rl_video_item.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            swiperefreshlayout_comment.setVisibility(View.GONE);
            initWebView();
        } else if ("shipin".equals(detail_type)) {//视频播放视图
            webView.setVisibility(View.GONE);
            rl_video_item.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.VISIBLE);
            if (!picture.isEmpty()) {
                // This thumbnail comes from the list screen's picture extra; initView replaces it
                // with the article's first image once the content arrives.
                Picasso.with(videoPlayer.getContext()).load(picture).into(videoPlayer.thumbImageView);
            }
            swiperefreshlayout_comment.setVisibility(View.VISIBLE);
            // Both requests are started one after the other without waiting for each other, and
            // each callback rebuilds the view through initView.
            getContentData();//获取内容并设置评论
            getCommentsList(0); //加载前10条
        } else {//详情数据布局
            webView.setVisibility(View.GONE);
            rl_video_item.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            swiperefreshlayout_comment.setVisibility(View.VISIBLE);
            getContentData();//获取内容并设置评论
            getCommentsList(0); //加载前10条
        }
    }

    /**
     * 获取详情内容
     */
    private void getContentData() {
        // 调用公有请求类XutilsRequestUtil
        if (TextUtils.isEmpty(url)) {
            ToastFactory.getToast(XinWenDetailActivity.this, "url为空").show();
        } else {
            XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    try {
                        //获得到整体的JSONObject
                        JSONObject obj = new JSONObject(result);
                        if (obj.has("datas")) {
                            // getString on a nested object returns its JSON text, which is parsed
                            // again here, so this works whether datas arrives as an object or as a
                            // JSON string.
                            JSONObject objectContent = new JSONObject(obj.getString("datas"));

                            if (objectContent.has("updatedate")) {
                                contentData.setUpdatadate(objectContent.getString("updatedate"));
                            }
                            if (objectContent.has("title")) {
                                contentData.setTitle(objectContent.getString("title"));
                                shareTitle = objectContent.getString("title");
                                // The share text is the title itself; the response supplies no
                                // separate summary.
                                shareContent = objectContent.getString("title");
                                title = objectContent.getString("title");
                            }
                            if (objectContent.has("source")) {
                                contentData.setSource(objectContent.getString("source"));
                                source = objectContent.getString("source");
                            }

                            if (objectContent.has("author")) {
                                contentData.setAuthor(objectContent.getString("author"));
                            }
                            if (objectContent.has("body")) {
                                contentData.setBody(objectContent.getString("body"));
                            }
                            if (objectContent.has("docid")) {
                                contentData.setDocid(objectContent.getString("docid"));
                                cy_docId = objectContent.getString("docid");
                                // docid feeds three places: contentData, the Cyan document id used
                                // for comments, and the news id used for collect and like.
                                wcmnid = objectContent.getString("docid");
                            }

                            if (objectContent.has("cid")) {
                                contentData.setCid(objectContent.getString("cid"));
                                columnid = objectContent.getString("cid");
                            }

                            if (objectContent.has("sharelink")) {
                                contentData.setSharelink(objectContent.getString("sharelink"));
                                shareUrl = objectContent.getString("sharelink");
                            }
                            if (objectContent.has("shareimg")) {
                                contentData.setShareimg(objectContent.getString("shareimg"));
                                shareImg = objectContent.getString("shareimg");
                            }
                            if (objectContent.has("videourl")) {
                                contentData.setVideourl(objectContent.getString("videourl"));
                            }
                            if (objectContent.has("type")) {
                                contentData.setType(objectContent.getString("type"));
                            }
                            if (objectContent.has("videolenth")) {
                                contentData.setVideolenth(objectContent.getString("videolenth"));
                            }
                            if (objectContent.has("images")) {
                                JSONArray arry_pic = objectContent.getJSONArray("images");
                                // An empty images array leaves contentData's images unset, which
                                // initView guards with its null and size check.
                                if (arry_pic.length() > 0) {
                                    picurls = new String[arry_pic.length()];
                                    piccounts = new String[arry_pic.length()];
                                    picnames = new String[arry_pic.length()];
                                    for (int picIndex = 0; picIndex < arry_pic.length(); picIndex++) {
                                        pics.add(arry_pic.get(picIndex).toString());
                                    }
                                    contentData.setImages(pics);
                                }
                            }
                            if (objectContent.has("relnews")) {
                                JSONArray arry_news = objectContent.getJSONArray("relnews");
                                if (arry_news.length() > 0) {
                                    ArrayList<DetailNewList> beanlist = new ArrayList<>();
                                    for (int newIndex = 0; newIndex < arry_news.length(); newIndex++) {
                                        // Every related item must have docid, title, cid, cname,
                                        // url, updatedate, type, weburl and sharelink; a missing
                                        // key throws JSONException, which skips the rest of
                                        // parsing including the two calls after this loop.
                                        JSONObject objectnews = (JSONObject) arry_news.get(newIndex);
                                        DetailNewList bean = new DetailNewList();
                                        bean.setDocid(objectnews.getString("docid"));
                                        bean.setTitle(objectnews.getString("title"));
                                        bean.setCid(objectnews.getString("cid"));
                                        bean.setCname(objectnews.getString("cname"));
                                        if (objectnews.has("limgs")) {
                                            JSONArray array_new_img = objectnews.getJSONArray("limgs");
                                            if (array_new_img.length() > 0) {
                                                ArrayList<String> limgs = new ArrayList<>();
                                                for (int imgIndex = 0; imgIndex < array_new_img.length(); imgIndex++) {
                                                    limgs.add(array_new_img.get(imgIndex).toString());
                                                }
                                                bean.setLimgs(limgs);
                                            }
                                        }
                                        bean.setUrl(objectnews.getString("url"));
                                        bean.setUpdatedate(objectnews.getString("updatedate"));
                                        bean.setType(objectnews.getString("type"));
                                        if (objectnews.has("listtype")) {
                                            bean.setListtype(objectnews.getString("listtype"));
                                        }
                                        bean.setWeburl(objectnews.getString("weburl"));
                                        bean.setSharelink(objectnews.getString("sharelink"));

                                        beanlist.add(bean);
                                    }
                                    contentData.setRelnews(beanlist);
                                }
                            }
                            // Hands the article's ids and the two bottom icons to
                            // XinWenDetailCollectAndZan; the collect and like clicks later read
                            // that class's static nid and status.
                            XinWenDetailCollectAndZan.getNewId(XinWenDetailActivity.this, token, wcmnid, title, picture, url, source, columnid, articleType, shareUrl, listImgType, live_detail_zan, live_detail_collect);
                            // The comment dialog opened by comment() reads CySDKUtil.TOPIC_ID
                            // rather than topicId.
                            CySDKUtil.getTopic_id(activity, cy_docId, cy_docUrl);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the view is built even when parsing throws or
                    // datas is missing, using whatever fields were filled before that.
                    initView();
                }

                @Override
                public void getFailContent(String result) {
                    // On failure only a toast is shown and initView is not called from here.
                    ToastFactory.getToast(XinWenDetailActivity.this, "网络异常，请稍后重试！").show();
                }
            });
        }
    }

    /**
     * 加载前10条评论
     *
     * @param pageIndex
     */
    private void getCommentsList(int pageIndex) {

        // Runs right after getContentData starts its request, so it uses whatever cy_docId and
        // cy_docUrl hold at that moment.
        sdk.loadTopic(cy_docId, cy_docUrl, "", "", 10, 1, "indent", "", 1, 3, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp data) {
                // Stored so later pages are requested by topic id instead of by document id.
                topicId = data.topic_id;
                if (data.comments != null) {
                    // count rises only when comments arrive; a null list shows the
                    // no-more-comments toast and keeps count as it was.
                    count++;
                    for (Comment comment : data.comments) {
                        comment_beans.add(getListItemData(comment, 0));
                    }
                } else {
                    Toast.makeText(XinWenDetailActivity.this, "没有更多评论", Toast.LENGTH_SHORT).show();
                }
                // Called on success whether or not comments came back, so the list and video views
                // are rebuilt here too.
                initView();
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }

    /**
     * 滑动加载更多、之后的每次 10条
     */
    private void getAddMoreDatas() {

        //从下一页开始请求
        sdk.getTopicComments(topicId, 10, count + 1,
                "indent", "", 1, 3, new CyanRequestListener<TopicCommentsResp>() {
                    @Override
                    public void onRequestSucceeded(TopicCommentsResp data) {
                        topicId = data.topic_id;
                        if (data.comments != null) {
                            count++;
                            for (Comment comment : data.comments) {
                                comment_beans.add(getListItemData(comment, 0));
                            }
                            // Refreshes the adapter in place instead of rebuilding it through
                            // initView.
                            mAdapter_comment.notifyDataSetChanged();
                        } else {
                            Toast.makeText(XinWenDetailActivity.this, "没有更多评论", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(XinWenDetailActivity.this, "获取更多评论失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * @param comment
     * @param type    【0父类型；1子类型】
     */
    private HashMap<String, Object> getListItemData(Comment comment,
                                                    int type) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", comment.comment_id);
        item.put("nickname", comment.passport.nickname);
        // create_time is taken as epoch milliseconds by the Date constructor.
        item.put("time", sdf.format(new Date(comment.create_time)));
        item.put("content", comment.content);
        item.put("ip_location", comment.ip_location);
        item.put("user_icon", comment.passport.img_url);
        item.put("reply_count", comment.reply_count);//子评论总数
        item.put("support_count", comment.support_count);
        item.put("comments", comment.comments);
        CommentBean commentBean = new CommentBean();
        commentBean.setId(String.valueOf(comment.comment_id));
        commentBean.setName(comment.passport.nickname);
        commentBean.setType(type);

        commentBean.setTime(sdf.format(new Date(comment.create_time)));

        commentBean.setContent(comment.content);
        commentBean.setHeadimg(comment.passport.img_url);

        commentBean.setLocation(comment.ip_location);
        // Concatenating with "" turns the int count into a string.
        commentBean.setComment_count(comment.reply_count + "");//子评论总数
        commentBean.setZan_count(String.valueOf(comment.support_count));
        comment_beans_list.add(commentBean);

        if (comment.comments != null) {
            for (Comment reply : comment.comments) {
                comment_beans.add(getListItemData(reply, 1));
            }
        }
        return item;
    }


    /**
     * 设置内容
     */
    private void initView() {
        // Also recreates the share popup, rewires the bottom icons and reloads the web view.
        initWebView();

        // Pull-to-refresh is turned off, so more comments come only from scrolling to the end.
        swiperefreshlayout_comment.setEnabled(false);
        recycle_view_comment.setLayoutManager(new LinearLayoutManager(this));//创建布局管理
        // 设置适配器
        mAdapter_comment = new XinWenDetailCommentRecyclerAdapter(this, comment_beans_list, contentData, topicId);
        recycle_view_comment.setAdapter(mAdapter_comment);

        // 滑动加载更多
        recycle_view_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no item is fully visible; with an empty list the count is 0,
                    // so -1 equals 0 - 1 and a load still starts.
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 最后一项完全可见且未针对该位置加载过
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        // With 10 items, reaching position 9 loads once and sets lastItem to 9;
                        // stopping at 9 again does nothing until the list grows.
                        if (lastItem != lastVisibleItem) {
                            // 加载更多
                            getAddMoreDatas();
                            lastItem = lastVisibleItem;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy>0 向列表底部滚动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

            }
        });

        // Uses the type from the response, not the intent extra, to decide whether the player
        // stays visible.
        if ("shipin".equals(contentData.getType())) {// 视频
            rl_video_item.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams large_image_param = videoPlayer.getLayoutParams();
            large_image_param.width = width;
            // Integer division runs before the multiply, so with the inherited width of 1080 the
            // height is 67 * 9 = 603 rather than 607.5.
            large_image_param.height = (width / 16) * 9;
            videoPlayer.setLayoutParams(large_image_param);

            if (contentData.getImages() != null && contentData.getImages().size() > 0) {
                Picasso.with(this).load(contentData.getImages().get(0)).into(videoPlayer.thumbImageView);
            }
            if (contentData.getVideourl() != null && !contentData.getVideourl().isEmpty()) {
                // The player is set up only when the response has a non-empty video url, in list
                // layout with an empty title.
                videoPlayer.setUp(contentData.getVideourl(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST,
                        "");
            }
        } else {// 非视频
            videoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化分享弹窗、底部按钮和网页
     */
    public void initWebView() {

        uShare = new UmengSharePopupwindow2(this);
        uShare.setFocusable(true);
        // A background drawable set together with setFocusable lets touches outside the popup and
        // the back key dismiss it.
        uShare.setBackgroundDrawable(new BitmapDrawable());
        uShare.setUMShareListener(this);// 设置分享回调监听
        uShare.setOnSettingListener(this);
        uShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });


        // The download icon is hidden for every item type.
        live_detail_download.setVisibility(View.GONE);
        live_detail_collect.setOnClickListener(this);
        live_detail_comment.setOnClickListener(this);
        live_detail_comment_list.setOnClickListener(this);
        live_detail_zan.setOnClickListener(this);
        live_detail_share.setOnClickListener(this);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A missing url, including the literal text "null", shows the network-error toast instead
        // of loading a page.
        if (url == null || "".equals(url) || "null".equals(url)) {
            ToastFactory.getToast(XinWenDetailActivity.this, "网络异常，请稍后重试！").show();
        } else {
            webView.loadUrl(weburl);
            webView.setWebViewClient(new MyWebViewClient());
        }

    }

    /**
     * Because a WebViewClient is set, links open inside this WebView. JavaScript is turned on only
     * in these callbacks, so it is off until the first page starts loading.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);//调用js
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the caller result code 1, the same as the back icon, so both ways out look alike
        // to the calling screen.
        setResult(1);
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_detail_back:
                setResult(1);
                finish();
                break;
            case R.id.live_detail_collect:
                // Collect, like and comment-list all require a non-empty token; share and
                // write-comment do not check it.
                if (("").equals(token) || token.isEmpty()) {
                    ToastFactory.getToast(this, "您还没有登录，请先登录！").show();
                } else {
                    // The collect state and nid are read from the static fields of
                    // XinWenDetailCollectAndZan at click time, which onResume sets back to this
                    // article's. They are not taken from this activity's contentData.
                    if ("1".equals(XinWenDetailCollectAndZan.status)) {
                        XinWenDetailCollectAndZan.cancleCollect(this, live_detail_collect, token, XinWenDetailCollectAndZan.nid, articleType,listImgType);
                    } else {
                        XinWenDetailCollectAndZan.collect(this, live_detail_collect, token, XinWenDetailCollectAndZan.nid, articleType,listImgType);
                    }
                }
                break;
            case R.id.live_detail_share:
                share();
                break;
            // Unlike collect, no local state is checked; the static nid and the like icon are
            // passed straight on.
            case R.id.live_detail_zan:
                if (("").equals(token) || token.isEmpty()) {
                    ToastFactory.getToast(this, "您还没有登录，请先登录！").show();
                } else {
                    XinWenDetailCollectAndZan.zan(this, live_detail_zan, token, XinWenDetailCollectAndZan.nid, articleType,listImgType);
                }
                break;
            case R.id.live_detail_comment:
                comment();
                break;

            case R.id.live_detail_comment_list:
                if (("").equals(token) || token.isEmpty()) {
                    ToastFactory.getToast(this, "您还没有登录，请先登录！").show();
                } else {
                    // Opens the comment list with this article's docid, title, author and update
                    // date from contentData.
                    Intent intent = new Intent(this, PingLunURLActivity.class);
                    intent.putExtra("id", contentData.getDocid());
                    intent.putExtra("title", contentData.getTitle());
                    intent.putExtra("author", contentData.getAuthor());
                    intent.putExtra("time", contentData.getUpdatadate());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Share fields stay null until the content response sets them.
        uShare.initShareParam(shareTitle, shareContent, shareImg, shareUrl);
        uShare.showPopupwindow("gone");

        LayoutInflater inflater = LayoutInflater.from(activity);
        // This layout is inflated only to get a view to anchor the popup at the bottom centre.
        View textEntryView = inflater.inflate(R.layout.activity_live_detail, null);
        View parent = textEntryView.findViewById(R.id.detail_lin);
        uShare.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 评论
     */
    private void comment() {
        // Reads the topic id the Cyan helper holds at click time, not this screen's topicId.
        cy_topic_id = CySDKUtil.TOPIC_ID;
        PingLunDialog pingLunDialog = new PingLunDialog(activity, cy_topic_id, new PingLunDialog.PriorityListener() {
            @Override
            public void refreshPriority() {
                // After the dialog reports a posted comment, the comment count is requested again.
                setCommentCount();
            }
        }, 0, 1, contentData.getDocid(), contentData.getTitle(), contentData.getAuthor(), contentData.getUpdatadate());
        pingLunDialog.showChangeDialog();
        pingLunDialog.popupInputMethodWindow();
    }

    /**
     * 请求评论数量
     */
    private void setCommentCount() {
        CyanSdk.getInstance(activity).getCommentCount(cy_docId, cy_docUrl, 0L, new CyanRequestListener<TopicCountResp>() {
            @Override
            public void onRequestSucceeded(TopicCountResp data) {
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

        // Each share outcome is shown as a toast; an error is also logged with its cause.
        ToastFactory.getToast(this, "分享成功").show();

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

    @Override
    public void onSetting(String setting) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves this article's id, collect and like state and header icons before another detail
        // screen can overwrite the shared statics.
        nid = XinWenDetailCollectAndZan.nid;
        status = XinWenDetailCollectAndZan.status;
        iszan = XinWenDetailCollectAndZan.iszan;
        xinwen_detail_zan = XinWenDetailTopViewHolder.xinwen_detail_zan;
        xinwen_detail_collect = XinWenDetailTopViewHolder.xinwen_detail_collect;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nid is null on the first resume after onCreate, so nothing is restored until this screen
        // has been paused once.
        if (nid != null) {
            XinWenDetailCollectAndZan.nid = nid;
            XinWenDetailCollectAndZan.status = status;
            XinWenDetailCollectAndZan.iszan = iszan;
            XinWenDetailTopViewHolder.xinwen_detail_zan = xinwen_detail_zan;
            XinWenDetailTopViewHolder.xinwen_detail_collect = xinwen_detail_collect;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases every video player, not just this screen's.
        JCVideoPlayer.releaseAllVideos(); //释放所有视频
    }

}

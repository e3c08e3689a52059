/*
 * Lists the comments posted on one document, whose id comes from the launching intent's "id"
 * extra, and lets the user open a dialog to add one. Each onResume runs initData, which reads the
 * intent extras, rebuilds the list views and adapter, and fetches the page numbered by count, 20
 * rows at a time. getDataList turns each returned item into a CommentBean through
 * getReplyListItemData and appends it to beans, the list the adapter shows. Pull-to-refresh clears
 * beans and resets count to 1. Stopping at the last row requests the next page.
 */
package com.cn.weltero.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.PingLunActivityRecyclerAdapter;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.bean.CommentListBean;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.PingLunDialog;
import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PingLunURLActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from CySDKUtil.TOPIC_ID each time comment() runs, and handed to PingLunDialog.
     */
    public static long cy_topic_id;
    public static long topic_id;
    private static long topicId;
    @BindView(R.id.recycle_view_comment)
    RecyclerView recycle_view_comment;
    @BindView(R.id.swiperefreshlayout_comment)
    SwipeRefreshLayout swiperefreshlayout_comment;
    @BindView(R.id.live_detail_back)
    ImageView live_detail_back;
    @BindView(R.id.live_detail_comment)
    TextView live_detail_comment;
    @BindView(R.id.live_detail_download)
    ImageView live_detail_download;
    @BindView(R.id.live_detail_zan)
    ImageView live_detail_zan;
    @BindView(R.id.live_detail_collect)
    ImageView live_detail_collect;
    @BindView(R.id.live_detail_share)
    ImageView live_detail_share;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.videoPlayer)
    JCVideoPlayerStandard videoPlayer;

    /**
     * Built in initView over the shared beans list, so appending to beans and calling
     * notifyDataSetChanged is enough to show a new page.
     */
    PingLunActivityRecyclerAdapter mAdapter;
    private ArrayList<CommentBean> beans = new ArrayList<>();
    private String comment_count;
    private int curPageNo = 1;
    private int lastItem;
    private String headImg;
    private long commentId;
    private CyanSdk sdk;
    private String docId = "";
    private String docUrl = "";
    private String token;
    private String docid;
    private String name;
    private String time;
    private String content;
    private String zan_count;


    private ArrayList<HashMap<String, Object>> comment_beans = new ArrayList<HashMap<String, Object>>();


    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private Gson gson = new Gson();


    /**
     * Any message stops the refresh spinner; onRefresh sends one 100 ms after it starts, so the
     * spinner hides whether or not the request has returned.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swiperefreshlayout_comment.setRefreshing(false);
        }

    };
    /**
     * Page number sent as "page" in getDataList; it starts at 1, goes up only after a non-empty
     * page arrives, and goes back to 1 on pull-to-refresh.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinwen_detail_recyclerview);
        ButterKnife.bind(this);
        // Views must be bound before any listener or initView touches them, which is why
        // ButterKnife.bind comes right after setContentView.
        sdk = CyanSdk.getInstance(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen builds a new
        // adapter over the same beans and requests page count again without clearing the list.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        docid = intent.getStringExtra("id");
        name = intent.getStringExtra("author");
        content = intent.getStringExtra("title");
        time = intent.getStringExtra("time");
        initView();
        getDataList();
    }

    private void initView() {
        webView.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.GONE);

        // The scroll listener below casts getLayoutManager() to LinearLayoutManager, so it depends
        // on this being set first.
        recycle_view_comment.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PingLunActivityRecyclerAdapter(this, beans, topicId);
        recycle_view_comment.setAdapter(mAdapter);

        swiperefreshlayout_comment.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The page counter and the last-load marker must reset together with
                        // beans, or the next load would append a later page or be skipped as
                        // already loaded.
                        count = 1;
                        lastItem = 0;
                        beans.clear();
                        mAdapter.notifyDataSetChanged();
                        getDataList();
                        handler.sendEmptyMessageDelayed(100, 100L);
                    }
                });

        recycle_view_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //newState==0的时候，屏幕停在两个item之间的位置，==1的时候，正在滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A load needs the last row fully visible and a different position from the
                    // previous load: with 20 rows, resting on row 19 loads page 2 and sets
                    // lastItem to 19, and resting there again before new rows arrive does not
                    // request another page.
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1) && lastItem != lastVisibleItem) {
                        getDataList();
                        lastItem = lastVisibleItem;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        live_detail_download.setVisibility(View.GONE);
        live_detail_back.setOnClickListener(this);
        live_detail_collect.setVisibility(View.GONE);
        live_detail_comment.setOnClickListener(this);
        live_detail_zan.setVisibility(View.GONE);
        live_detail_share.setVisibility(View.GONE);

    }


    private void getDataList() {
        // The token is read again on each request, so a login made after the screen opened is used
        // on the next page load.
        token = (String) SharePreferences.getToken(this, "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "1");
        params.addBodyParameter("ownerid", docid);
        params.addBodyParameter("page", count);
        params.addBodyParameter("row", "20");
        params.addBodyParameter("token", token);


        XutilsRequestUtil.requestParamsData(params,
                "https://203.0.113.10:8087/comment/comments/getFrontCommentList.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                Log.e("获取结果", result + "**");

                // Any code other than "success" shows the server's "msg" text and leaves beans and
                // count unchanged.
                String code = obj.getString("code");
                if ("success".equals(code)) {

                    JSONObject object = new JSONObject(result);

                    CommentListBean bean = gson.fromJson(result, CommentListBean.class);

                    if (bean.getDatas() != null && bean.getDatas().size() > 0) {
                        for (CommentListBean.DatasBean comment : bean.getDatas()) {
                            getReplyListItemData(comment);
                        }
                        // count goes up only when items came back, so an empty page shows a toast
                        // and the same page is asked for again on the next scroll.
                        count++;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(PingLunURLActivity.this, "没有更多评论了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastFactory.getToast(PingLunURLActivity.this, obj.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                // Failed requests show the failure text and leave count and beans unchanged.
                ToastFactory.getToast(PingLunURLActivity.this, "获取评论失败，" + result).show();
            }
        });

    }


    /**
     * Builds both a map and a CommentBean from one server item; the CommentBean is appended to
     * beans, while the map is only returned. Id, name, time, content and head image come straight
     * from the item.
     */
    private HashMap<String, Object> getReplyListItemData(CommentListBean.DatasBean comment) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", comment.getFromId());
        map.put("nickname", comment.getNickname());
        map.put("time", comment.getUpdateTime());
        map.put("content", comment.getContent());

        CommentBean bean = new CommentBean();
        bean.setId(String.valueOf(comment.getFromId()));
        bean.setName(comment.getNickname());
        // Sets the bean's type to the fixed value 200 for every comment built here.
        bean.setType(200);
        bean.setTime(comment.getUpdateTime());
        bean.setContent(comment.getContent());
        bean.setHeadimg(comment.getHeadPortrait());
        beans.add(bean);
        return map;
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
        }
    }

    private void comment() {
        cy_topic_id = CySDKUtil.TOPIC_ID;
        // The listener's refreshPriority calls setCommentCount, whose body is empty, so posting a
        // comment does not reload this list by itself. The trailing arguments pass 0 and 1 and
        // then the document id, title, author and time read from the intent.
        PingLunDialog changeDialog = new PingLunDialog(activity, cy_topic_id, new PingLunDialog.PriorityListener() {

            @Override
            public void refreshPriority() {
                setCommentCount();
            }
        }, 0, 1, docid, content, name, time);
        PingLunDialog.showChangeDialog();
        PingLunDialog.popupInputMethodWindow();


    }

    private void setCommentCount() {

    }
}

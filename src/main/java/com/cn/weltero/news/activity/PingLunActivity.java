/*
 * Shows one comment together with its paged replies. The caller passes the comment's fields as
 * Intent extras. initData turns them into the first list row (type 0), and reply rows (type 200)
 * are appended behind it. Replies come from CyanSdk.commentReplies, 20 per page, with count as the
 * next page number. A page is fetched on start, after pull-to-refresh resets the list, and when an
 * idle scroll reaches a bottom position that has not loaded yet. The shared detail layout is
 * reused with its web view, player and most action buttons hidden; the comment button opens
 * PingLunDialog.
 */
package com.cn.weltero.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.view.PingLunDialog;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PingLunActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built over the beans list itself, so any change to beans is shown after a
     * notifyDataSetChanged call.
     */
    PingLunActivityRecyclerAdapter mAdapter;
    /**
     * The bottom position that last started a page load. It stops repeated idle events at the same
     * position from requesting again.
     */
    private int lastItem;

    @BindView(R.id.recycle_view_comment)
    RecyclerView recycle_view_comment;

    @BindView(R.id.swiperefreshlayout_comment)
    SwipeRefreshLayout swiperefreshlayout_comment;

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
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.videoPlayer)
    JCVideoPlayerStandard videoPlayer;
    private ArrayList<CommentBean> beans = new ArrayList<CommentBean>();
    private int curPageNo = 1;

    private String docId = "";
    private String docUrl = "";
    private CyanSdk sdk;
    /**
     * Static, so all instances share it, and each initData overwrites it from the Intent.
     */
    private static long topicId;
    private long commentId;
    private String headImg;
    private String time;
    private String content;
    private String name;
    private String comment_count;
    private String zan_count;

    public static long cy_topic_id;
    public static long topic_id;
    private ArrayList<HashMap<String, Object>> comment_beans = new ArrayList<HashMap<String, Object>>();
    /**
     * Reply timestamps are shown to the minute, using the device's locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Every message stops the refresh spinner; onRefresh posts one 100 ms after starting a reload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swiperefreshlayout_comment.setRefreshing(false);
        }
    };
    /**
     * The next page number to request. It starts at 1 and only advances when a page returns at
     * least one reply.
     */
    private int count=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinwen_detail_recyclerview);
        ButterKnife.bind(this);
        sdk = CyanSdk.getInstance(activity);

        initData();

    }

    private void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // Throws NumberFormatException when the "id" extra is missing or not numeric.
        commentId = Long.parseLong(intent.getStringExtra("id"));
        headImg = intent.getStringExtra("headimg");
        content = intent.getStringExtra("content");
        comment_count = intent.getStringExtra("comment_count");
        zan_count = intent.getStringExtra("zan_count");
        time = intent.getStringExtra("time");
        // Falls back to 0 when the caller passes no topicId.
        topicId=intent.getLongExtra("topicId",0);
        // The adapter is created here over the still-empty beans list; the parent row added below
        // shows once the first page triggers notifyDataSetChanged.
        initView();

        CommentBean bean = new CommentBean();
        bean.setName(name);
        bean.setHeadimg(headImg);
        bean.setComment_count(comment_count);
        bean.setZan_count(zan_count);
        bean.setContent(content);
        bean.setId(commentId + "");
        // Type 0 marks the parent comment row; reply rows use 200.
        bean.setType(0);
        bean.setTime(time);
        beans.add(bean);

        getDataList();
    }

    private void initView() {
        webView.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.GONE);
        recycle_view_comment.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PingLunActivityRecyclerAdapter(this, beans, topicId);
        recycle_view_comment.setAdapter(mAdapter);
        swiperefreshlayout_comment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts paging at page 1 and reduces the list to the comment alone before
                // reloading; the bottom position may load again.
                count = 1 ;
                lastItem = 0;
                beans.clear();
                CommentBean bean = new CommentBean();
                bean.setName(name);
                bean.setHeadimg(headImg);
                bean.setComment_count(comment_count);
                bean.setZan_count(zan_count);
                bean.setContent(content);
                bean.setId(commentId + "");
                bean.setType(0);
                bean.setTime(time);
                beans.add(bean);
                mAdapter.notifyDataSetChanged();

                getDataList();

                // The spinner is stopped after 100 ms, whether or not the reply request has
                // finished.
                handler.sendEmptyMessageDelayed(100, 100);
            }
        });
        recycle_view_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的itemposition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且该位置尚未加载过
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
        // Requests page count of this comment's replies in the topic, with a page size of 20.
        sdk.commentReplies(topicId, commentId, 20, count, "", new CyanRequestListener<CommentReplyResp>() {
            @Override
            public void onRequestSucceeded(CommentReplyResp data) {
                // A null or empty page means there are no more replies: a toast appears and count
                // stays the same.
                if (data.comments!=null && data.comments.size()>0) {
                    for (Comment comment : data.comments) {
                        getReplyListItemData(comment);
                    }
                    count++;
                    // The adapter holds beans, so the new rows show where the list stands.
                    mAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(PingLunActivity.this,"没有更多回复了",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onRequestFailed(CyanException e) {
                // On failure the SDK's error message is shown and no state changes.
                Toast.makeText(PingLunActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends one reply row to beans. It also builds and returns a map with the id, nickname,
     * formatted time and content.
     */
    private HashMap<String, Object> getReplyListItemData(Comment comment) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", comment.comment_id);
        item.put("nickname", comment.passport.nickname);
        // create_time is read as milliseconds since the epoch, which is what Date expects.
        item.put("time", sdf.format(new Date(comment.create_time)));
        item.put("content", comment.content);
        CommentBean commentBean = new CommentBean();
        commentBean.setId(String.valueOf(comment.comment_id));
        commentBean.setName(comment.passport.nickname);
        commentBean.setType(200);
        commentBean.setTime(sdf.format(new Date(comment.create_time)));
        commentBean.setContent(comment.content);
        commentBean.setHeadimg(comment.passport.img_url);
        commentBean.setLocation(comment.ip_location);
        beans.add(commentBean);
        return item;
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
        // The dialog gets CySDKUtil.TOPIC_ID, not the topicId from the Intent, together with 1 and
        // this comment's id.
        cy_topic_id = CySDKUtil.TOPIC_ID;
        new PingLunDialog(activity, cy_topic_id, new PingLunDialog.PriorityListener() {

            @Override
            public void refreshPriority() {
                setCommentCount();
            }
        },1,commentId);
        // The static dialog methods are called right after construction.
        PingLunDialog.showChangeDialog();
        PingLunDialog.popupInputMethodWindow();
    }

    private void setCommentCount() {


    }
}

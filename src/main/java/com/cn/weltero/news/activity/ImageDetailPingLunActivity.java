/*
 * Shows a document's comment thread from the Cyan SDK in a RecyclerView, with pull-to-refresh and
 * loading of further pages at the end of the list. onCreate reads cy_docId and cy_docUrl, calls
 * CySDKUtil.getTopic_id, builds the list, then loads page 1 with loadTopic. Every comment and its
 * nested replies become CommentBean rows appended to beans, the list the adapter shows. count
 * holds the number of pages loaded so far, and the topic id from each response is stored for
 * paging. A refresh clears the rows and counters and loads page 1 again. Stopping the scroll on
 * the last row asks for the next page.
 */
package com.cn.weltero.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.commentRecyclerView.RecyclerAdapter;
import com.cn.weltero.news.utils.CySDKUtil;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ImageDetailPingLunActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerAdapter mAdapter;

    private CyanSdk sdk;
    /**
     * Rows shown by the adapter, in depth-first order: each comment is followed directly by its
     * replies.
     */
    private ArrayList<CommentBean> beans = new ArrayList<CommentBean>();
    private ArrayList<CommentBean> beans_list = new ArrayList<CommentBean>();

    private String cy_docId = "";
    private String cy_docUrl = "";

    /**
     * Static, so the value is shared by all instances. initView builds the first adapter with
     * whatever it holds at that moment, and each successful load of page 1 replaces it.
     */
    private static long topicId;
    /**
     * Pages loaded so far; the next page requested is count + 1. A response with null comments
     * leaves it unchanged.
     */
    private int count = 0;
    /**
     * Gets one map per comment and per reply; nothing in this class reads it back.
     */
    private ArrayList<HashMap<String, Object>> comment_beans = new ArrayList<HashMap<String, Object>>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Bottom position where paging last fired, so a second idle stop at that same position
     * requests nothing.
     */
    private int lastItem = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_comment_layout);
        ButterKnife.bind(this);
        sdk = CyanSdk.getInstance(ImageDetailPingLunActivity.this);

        Intent intent = getIntent();
        cy_docId = intent.getStringExtra("cy_docId");
        cy_docUrl = intent.getStringExtra("cy_docUrl");

        CySDKUtil.getTopic_id(activity, cy_docId, cy_docUrl);
        initView();
        getCommentList();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new RecyclerAdapter(activity, beans, topicId);
        mRecyclerView.setAdapter(mAdapter);
        // 下拉刷新：重新加载第一页，稍后收起刷新指示
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before reloading so page 1 replaces the shown list instead of being
                // appended to it; the bottom position may load again.
                beans.clear();
                mAdapter.notifyDataSetChanged();
                count = 0;
                lastItem = 0;
                getCommentList();
                // Message 100 hides the spinner after 100 ms whether or not the load has finished;
                // handleMessage does not check the message code.
                handler.sendEmptyMessageDelayed(100, 100);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // Example: with 10 rows, the last fully visible position is 9 and the total
                    // minus one is 9, so with lastItem 0 the next page loads and lastItem becomes
                    // 9. Once that page adds 10 rows, the end is 19. With a single row, 0 equals
                    // lastItem 0, so nothing loads.
                    if (lastVisibleItem == (totalItemCount - 1) && lastItem != lastVisibleItem) {
                        getAddMoreDatas();
                        lastItem = lastVisibleItem;
                    }
                }
            }
        });
    }

    /**
     * Created while the activity is built on the main thread, so it runs handleMessage there and
     * may touch the refresh view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    public void getCommentList() {
        // Always asks for page 1; getAddMoreDatas passes count + 1 in the same argument position.
        sdk.loadTopic(cy_docId, cy_docUrl, "", "", 10, 1, "indent", "", 1, 3, new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp data) {
                topicId = data.topic_id;
                if (data.comments != null) {
                    count++;
                    for (Comment comment : data.comments) {
                        comment_beans.add(getListItemData(comment, 0));
                    }
                    // A new adapter over beans is set after page 1 so it also carries the latest
                    // topicId.
                    mAdapter = new RecyclerAdapter(activity, beans, topicId);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    // With null comments count stays 0, so a later paging call asks
                    // getTopicComments for page 1.
                    Toast.makeText(activity, "没有更多评论", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }

    /**
     * Builds a CommentBean with the given type (0 for a top-level comment, 1 for a reply) and
     * appends it to beans before handling the replies. It calls itself for each reply with type 1,
     * which also covers replies to replies. It returns a map of the same fields, and
     * comment.passport must be non-null. create_time is read as milliseconds and shown as
     * "yyyy-MM-dd HH:mm".
     */
    private HashMap<String, Object> getListItemData(Comment comment, int type) {
        HashMap<String, Object> listItemData = new HashMap<String, Object>();
        listItemData.put("id", comment.comment_id);
        listItemData.put("nickname", comment.passport.nickname);
        listItemData.put("time", sdf.format(new Date(comment.create_time)));
        listItemData.put("content", comment.content);
        listItemData.put("ip_location", comment.ip_location);
        listItemData.put("user_icon", comment.passport.img_url);
        listItemData.put("reply_count", comment.reply_count);
        listItemData.put("reply_count", comment.reply_count);
        listItemData.put("comments", comment.comments);

        CommentBean commentBean = new CommentBean();
        commentBean.setId(String.valueOf(comment.comment_id));
        commentBean.setName(comment.passport.nickname);
        commentBean.setType(type);
        commentBean.setTime(sdf.format(new Date(comment.create_time)));
        commentBean.setContent(comment.content);
        commentBean.setHeadimg(comment.passport.img_url);
        commentBean.setLocation(comment.ip_location);
        // Appending "" turns the numeric reply count into the string the bean stores.
        commentBean.setComment_count(comment.reply_count + "");
        commentBean.setZan_count(String.valueOf(comment.support_count));
        beans.add(commentBean);
        if (comment.comments != null) {
            for (Comment reply : comment.comments) {
                comment_beans.add(getListItemData(reply, 1));
            }
        }
        return listItemData;
    }

    private void getAddMoreDatas() {
        // After page 1 has loaded, count is 1, so this asks for page 2, then 3, and so on.
        sdk.getTopicComments(topicId, 10, count + 1, "indent", "", 1, 3, new CyanRequestListener<TopicCommentsResp>() {
            @Override
            public void onRequestSucceeded(TopicCommentsResp data) {
                topicId = data.topic_id;
                if (data.comments != null) {
                    count++;
                    for (Comment comment : data.comments) {
                        comment_beans.add(getListItemData(comment, 0));
                    }
                    // The adapter holds beans, so the new rows show where the list stands.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, "没有更多评论", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {
                // count is not advanced, but lastItem was already set to this position, so the
                // same page is requested again only after the list grows or is refreshed.
                Toast.makeText(activity, "获取更多评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

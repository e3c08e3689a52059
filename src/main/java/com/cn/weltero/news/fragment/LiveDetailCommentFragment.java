/*
 * Shows the comments for one document, fetched with the Cyan SDK, in a RecyclerView with
 * pull-to-refresh and loading on scroll. initView reads the document id and URL from the arguments
 * and attaches an adapter. initData then requests the first comments with loadTopic.
 * getListItemData flattens each comment and its replies into beans, the list every adapter here is
 * built on. Reaching the bottom requests more with getTopicComments, and a refresh empties beans
 * and starts over; count and lastItem carry paging state between these steps.
 */
package com.cn.weltero.news.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseFragment;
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

public class LiveDetailCommentFragment extends BaseFragment{

    private CyanSdk sdk;
    /**
     * Flattened comments and replies that are passed to each RecyclerAdapter built here.
     * getListItemData appends to it and a refresh clears it.
     */
    private ArrayList<CommentBean> beans = new ArrayList<>();
    private ArrayList<CommentBean> beans_list = new ArrayList<>();
    private String cy_docId= "";
    private String cy_docUrl="";
    /**
     * Number of successful non-null responses. getAddMoreDatas passes count + 1, so after the
     * first load (count 1) the next request passes 2.
     */
    private int count = 0;
    private ArrayList<HashMap<String, Object>> comment_beans = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Topic id from the latest SDK response. It is 0 until loadTopic succeeds, and that is the
     * value the first adapter receives.
     */
    private long topicId;
    private long cy_topic_id;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;//评论列表
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerAdapter mAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_comment_layout;
    }

    @Override
    public void initView() {
        sdk = CyanSdk.getInstance(activity);
        Bundle bundle = getArguments();
        cy_docId = bundle.getString("cy_docId");
        cy_docUrl = bundle.getString("cy_docUrl");
        cy_topic_id  = bundle.getLong("cy_topic_id");
        CySDKUtil.getTopic_id(activity, cy_docId, cy_docUrl);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Built before any response, so it gets topicId 0; getCommentList replaces it once the
        // real id arrives.
        mAdapter = new RecyclerAdapter(activity, beans, topicId);
        mRecyclerView.setAdapter(mAdapter);

    }
    @Override
    public void initData() {
        getCommentList();
    }

    /**
     * 加载第一页评论
     */
    public void getCommentList(){
        // Asynchronous: the callback runs later. A response with null comments shows a toast
        // saying there are no more comments.
        sdk.loadTopic(cy_docId, cy_docUrl,"","",10,1,"indent","",1,3,new CyanRequestListener<TopicLoadResp>() {
            @Override
            public void onRequestSucceeded(TopicLoadResp data) {
                topicId = data.topic_id;
                if(data.comments!=null){
                    count++;
                    //循环取出第一层热评
                    for ( Comment comment : data.comments) {
                        comment_beans.add(getListItemData(comment,0));
                    }
                    // A new adapter is built so it carries the topicId just received, using the
                    // beans that the loop above has just filled.
                    mAdapter = new RecyclerAdapter(activity,beans,topicId);
                    mRecyclerView.setAdapter(mAdapter);
                }else{
                    Toast.makeText(activity, "没有更多评论", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }

    /**
     * Turns one comment into a map and a CommentBean, appends the bean to beans, then recurses
     * into the replies with type 1; deeper replies also get type 1. The beans come out parent
     * first, depth first: a comment A with replies B and C yields A(0), B(1), C(1). The caller
     * adds the returned map after the recursion, so comment_beans holds B and C before A.
     */
    private HashMap<String, Object> getListItemData(Comment comment, int type) {

        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("id", comment.comment_id);
        item.put("nickname", comment.passport.nickname);
        item.put("time", sdf.format(new Date(comment.create_time)));
        item.put("content", comment.content);
        item.put("ip_location",comment.ip_location);
        item.put("user_icon", comment.passport.img_url);
        item.put("reply_count", comment.reply_count);
        item.put("reply_count", comment.reply_count);
        item.put("comments", comment.comments);

        CommentBean commentBean = new CommentBean();
        commentBean.setId(String.valueOf(comment.comment_id));
        commentBean.setName(comment.passport.nickname);
        commentBean.setType(type);
        commentBean.setTime(sdf.format(new Date(comment.create_time)));
        commentBean.setContent(comment.content);
        commentBean.setHeadimg(comment.passport.img_url);
        commentBean.setLocation(comment.ip_location);
        commentBean.setComment_count ("" + comment.reply_count);
        commentBean.setZan_count(String.valueOf(comment.support_count));
        beans.add(commentBean);

        if (comment.comments != null) {
            for (Comment reply : comment.comments) {

                comment_beans.add(getListItemData(reply, 1));

            }
        }
        return item;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the views before the listeners below use swipeRefreshLayout and mRecyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page: it empties beans and resets count and lastItem so
                // that paging and the bottom check start over.
                beans.clear();
                mAdapter.notifyDataSetChanged();
                count=0;
                lastItem = 0;
                getCommentList();
                // Stops the spinner after 100 ms, whether or not the reload has answered.
                handler.sendEmptyMessageDelayed(100,100);
            }
        });

        /**
         * 列表监听滚动事件
         */

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // Loads more only when scrolling stops with the last item fully visible and
                    // that position did not trigger the previous load. With 10 items, stopping at
                    // position 9 while lastItem is 0 requests more and stores 9; stopping there
                    // again does nothing until new items arrive. With an empty list the position
                    // is -1 (NO_POSITION) and the count is 0, so the test passes too.
                    if (lastVisibleItem == (totalItemCount - 1) && lastItem != lastVisibleItem) {
                        getAddMoreDatas();
                        lastItem = lastVisibleItem;
                    }
                }

            }

        });
        return rootView;
    }

    /**
     * Uses the Looper of the thread that builds the fragment; any message ends the refresh
     * indicator.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Bottom position that last triggered getAddMoreDatas. It is reset to 0 on refresh, on an
     * empty response and on failure, so the next stop at the bottom can try again.
     */
    private int lastItem = 0;

    /**
     * 在列表滑到底部时，增加更多内容
     */

    private void getAddMoreDatas() {
        sdk.getTopicComments( topicId, 10, count + 1, "indent", "",
                1, 3, new CyanRequestListener<TopicCommentsResp>() {

                    @Override
                    public void onRequestSucceeded(TopicCommentsResp data) {
                        topicId = data.topic_id;
                        if(data.comments != null){
                            count ++;
                            //循环取出第一层热评
                            for ( Comment comment : data.comments) {
                                comment_beans.add(getListItemData(comment,0));
                            }

                            // Only notifies the existing adapter, which already received the topic
                            // id when the first load rebuilt it.
                            mAdapter.notifyDataSetChanged();
                        }else{
                            lastItem = 0;
                            Toast.makeText(activity, "没有更多评论", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onRequestFailed(CyanException e) {
                        lastItem = 0;
                        Toast.makeText(activity, "获取更多评论失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Static helpers around the comment SDK that share static state. getTopic_id resolves a news item
 * to a topic id and stores it in TOPIC_ID when the async reply arrives. commentList reads
 * TOPIC_ID, so that reply must have come back first; until then TOPIC_ID is still the long default
 * of 0. Each page commentList loads is converted by getListItemData into maps with keys id,
 * nickname, time, content and user_icon, which are appended to listData. ssLogin registers the
 * app's own user with the SDK.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 新闻评论的工具类
 */
public class CySDKUtil {

    /**
     * Written only in getTopic_id's success callback and read by every commentList request.
     */
    public static long TOPIC_ID;
    /**
     * Grows by one map per comment on each successful commentList call; nothing in this class
     * clears it, so loading the same page twice appends its comments twice.
     */
    public static List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
    /**
     * Shared formatter giving minute-precision times in the device locale. It is used on whichever
     * thread runs the SDK callbacks.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * 获取topic_id
     *
     * @param context
     * @param nid     新闻id
     * @param url     新闻链接
     */
    public static void getTopic_id(Context context, String nid, String url){
        // Returns at once; TOPIC_ID changes only later, in the listener, so a caller cannot read
        // the new id right after this call.
        CyanSdk.getInstance(context).loadTopic(nid, url, "", null, 20, 0, null, null, 0, 0,
                new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                        TOPIC_ID = topicLoadResp.topic_id;
                    }

                    // A failed lookup is ignored, so TOPIC_ID keeps whatever value it had before.
                    @Override
                    public void onRequestFailed(CyanException e) {

                    }
                });
    }

    /**
     * 登录
     * @param context
     * @param user_id 你的用户id
     * @param nikeName 你的用户昵称
     * @param headImage 你的用户头像
     */
    public static void ssLogin(Context context,String user_id,String nikeName,String headImage){
        // The caller's user id, nickname and avatar are copied into the account the SDK will post
        // comments under.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.isv_refer_id = user_id; // 你的用户id
        accountInfo.nickname = nikeName; // 你的用户昵称
        accountInfo.img_url = headImage; // 你的用户头像
        // Success is only logged and an error is dropped, so the caller is never told whether
        // login worked.
        CyanSdk.getInstance(context).setAccountInfo(accountInfo, new CallBack() {
                    @Override
                    public void success() {
                        Log.i("cnm", "登录提交成功");
                    }
                    @Override
                    public void error(CyanException e) {
                    }
                });
    }

    /**
     * 加载当前话题某一页的评论并追加到listData
     */
    public static void commentList(final Context context,int PageNo) {
        // Requests up to 30 comments of page PageNo for the current TOPIC_ID.
        CyanSdk.getInstance(context).getTopicComments(TOPIC_ID, 30, PageNo, "", "",
                0, 0, new CyanRequestListener<TopicCommentsResp>() {
                    @Override
                    public void onRequestSucceeded(TopicCommentsResp topicCommentsResp) {
                        // Comments are appended in the order the response lists them, after any
                        // earlier pages.
                        for (Comment comment : topicCommentsResp.comments) {
                            listData.add(getListItemData(comment));
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // The SDK's error message is shown to the user, and listData is left
                        // unchanged.
                        Toast.makeText(context,e.error_msg,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads comment.passport for nickname and avatar. create_time goes to Date(long), which takes
     * milliseconds, and is then formatted with sdf.
     */
    public static HashMap<String, Object> getListItemData(Comment comment) {
        HashMap<String , Object> item = new HashMap<String, Object>();
        item.put("id", comment.comment_id);
        item.put("nickname", comment.passport.nickname);
        item.put("time", sdf.format(new Date(comment.create_time)));
        item.put("content", comment.content);
        item.put("user_icon", comment.passport.img_url);
        return item;
    }
}

/*
 * Row holder for top-level comments: bindView fills the avatar, name, time, reply count, text and
 * like count from a CommentBean and sets up two click handlers. Tapping the like count sends a
 * DING action for that comment through the CyanSdk instance obtained in the constructor. When that
 * asynchronous request succeeds, the callback writes the returned count back into the same
 * TextView. Tapping the row opens PingLunActivity with the comment's fields and topicId as extras,
 * but only when bindView was given type 0. The same type argument, when it is 200, also shows the
 * tv label and the divider line.
 */
package com.cn.weltero.news.commentRecyclerView;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.PingLunActivity;
import com.cn.weltero.news.bean.CommentBean;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;

public class ParentViewHolder extends BaseViewHolder {

    private Context mContext;
    private View view;

    private  LinearLayout containerLayout;  //容器
    /**
     * Obtained once per holder in the constructor and used by zan_comment for every like request
     * this row sends.
     */
    private CyanSdk sdk;
    private  View line;
    private  View parentDashedView;
    private  ImageView group_head_img;
    private  TextView group_tv_name;
    private  TextView group_tv_time;
    private  TextView group_tv_content;
    private  TextView group_tv_comment;
    private TextView group_tv_zan;
    private TextView tv;



    public ParentViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        this.view = itemView;

        sdk = CyanSdk.getInstance(mContext);
    }

    /**
     * type 200 shows the label and divider, and type 0 lets a tap open the detail page; both
     * adapters in this package pass 0. topicId is the topic that the like request and the detail
     * page are tied to.
     */
    public void bindView(final CommentBean dataBean, int type, final ItemClickListener itemClickListener, final long topicId) {
        containerLayout = (LinearLayout) view.findViewById(R.id.group_constraint);
        group_head_img = (ImageView) view.findViewById(R.id.group_head_img);
        group_tv_name = (TextView) view.findViewById(R.id.group_tv_name);
        group_tv_time = (TextView) view.findViewById(R.id.group_tv_time);
        group_tv_comment = (TextView) view.findViewById(R.id.group_tv_comment);
        group_tv_content = (TextView) view.findViewById(R.id.group_tv_content);
        group_tv_zan = (TextView) view.findViewById(R.id.group_tv_zan);
        tv = (TextView) view.findViewById(R.id.tv);
        line = view.findViewById(R.id.line);

        // Both branches set visibility explicitly because holders are recycled: a holder bound
        // earlier with type 200 would otherwise keep the label and line visible for a later
        // comment.
        if (type == 200){
            tv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else {
            tv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // The avatar is always the bundled default here; getHeadimg is only forwarded to the
        // detail page as an extra.
        group_head_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.minehead));
        group_tv_name.setText(dataBean.getName());
        group_tv_time.setText(dataBean.getTime());
        group_tv_comment.setText(dataBean.getComment_count());
        group_tv_content.setText(dataBean.getContent());
        group_tv_zan.setText(dataBean.getZan_count());
        group_tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long.parseLong throws NumberFormatException on the click if the comment id is
                // not a plain number: an id of "123" gives 123L, while an empty or null id fails.
                zan_comment(topicId,Long.parseLong(dataBean.getId()));
            }
        });


        /**
         * 点击打开评论详情页（仅 type 为 0 时）
         */
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is captured from this bind, so the value passed by the most recent bindView
                // decides whether a tap opens the detail page.
                if (type == 0){
                    // The extra keys are plain strings that the receiving activity has to read
                    // under the same names; topicId is put as a long and the other values as the
                    // bean's getters return them.
                    Intent intent = new Intent();
                    intent.setClass(mContext, PingLunActivity.class);
                    intent.putExtra("headimg",dataBean.getHeadimg());
                    intent.putExtra("name",dataBean.getName());
                    intent.putExtra("content",dataBean.getContent());
                    intent.putExtra("id",dataBean.getId());
                    intent.putExtra("comment_count",dataBean.getComment_count());
                    intent.putExtra("zan_count",dataBean.getZan_count());
                    intent.putExtra("topicId",topicId);
                    intent.putExtra("time",dataBean.getTime());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends a DING action for commentId under topicId. The like label keeps its old text until
     * onRequestSucceeded runs on the listener. A CyanException thrown while the request is being
     * made is caught here, so no toast appears in that case.
     */
    private void zan_comment(long topicId, long commentId){
        try {
            sdk.commentAction(topicId, commentId, CyanSdk.CommentActionType.DING, new CyanRequestListener<CommentActionResp>() {
                @Override
                public void onRequestSucceeded(CommentActionResp data) {
                    CyanSdk.CommentActionType ts =  CyanSdk.CommentActionType.DING;
                    if( ts.equals(CyanSdk.CommentActionType.DING)){
                    }
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                    // Appending "" turns the returned count into a String, so setText receives
                    // text. group_tv_zan is read when the reply arrives, so the count goes to
                    // whichever comment this holder shows at that moment.
                    group_tv_zan.setText(data.count+"");
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    // error_msg is the SDK exception's own message and is shown as it is.
                    Toast.makeText(mContext, e.error_msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (CyanException e) {
        }
    }


    /**
     * Runs a 500 ms decelerating animation from the value from to the value to. The version check
     * keeps ValueAnimator, which was added in API 11, from running on older devices.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotationExpandIcon(float from, float to){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from,to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                }
            });
            valueAnimator.start();
        }
    }


}

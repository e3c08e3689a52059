/*
 * Row holder that shows a comment's avatar, name, time and text from a CommentBean, without the
 * like or reply counts that ParentViewHolder shows. bindView loads the avatar through
 * UniversalImageLoadTool.disCirclePlay when the bean has a head image value, passing the default
 * avatar resource along with it. When that value is an empty string, the bundled default is set
 * directly instead.
 */
package com.cn.weltero.news.commentRecyclerView;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.utils.UniversalImageLoadTool;

public class PingLunReplyViewHolder extends BaseViewHolder {
    private Context mContext;
    private View view;

    private  LinearLayout containerLayout;  //容器
    private  View parentDashedView;
    private  ImageView group_head_img;
    private  TextView group_tv_name;
    private  TextView group_tv_time;
    private  TextView group_tv_content;



    public PingLunReplyViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        this.view = itemView;
    }

    /**
     * Each bind looks the views up again from the item view before filling them.
     */
    public void bindView(final CommentBean dataBean, final ItemClickListener itemClickListener, long topicid) {
        containerLayout = (LinearLayout) view.findViewById(R.id.group_constraint);
        group_head_img = (ImageView) view.findViewById(R.id.group_head_img);
        group_tv_name = (TextView) view.findViewById(R.id.group_tv_name);
        group_tv_time = (TextView) view.findViewById(R.id.group_tv_time);
        group_tv_content = (TextView) view.findViewById(R.id.group_tv_content);
        // "".equals(...) does not throw on null: a null headimg is not equal to "", so it goes to
        // the loader branch, and only an empty string takes the default-drawable branch.
        if (!"".equals(dataBean.getHeadimg())){
            UniversalImageLoadTool.disCirclePlay(dataBean.getHeadimg(), group_head_img, R.mipmap.minehead,mContext);
        }else {
            group_head_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.minehead));
        }
        group_tv_name.setText(dataBean.getName());
        group_tv_time.setText(dataBean.getTime());
        group_tv_content.setText(dataBean.getContent());


        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    /**
     * Runs a 500 ms decelerating animation between the two values; the version check keeps
     * ValueAnimator, which was added in API 11, off older devices.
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

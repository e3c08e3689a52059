/*
 * Connects XinWenDetailActivity's view fields to its layout. The constructor finds ten views in
 * source by id, checks each against its expected class and stores them on the target. unbind sets
 * the same fields and the held target back to null. Calls must come in that order, and unbind
 * works only once.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class XinWenDetailActivity_ViewBinding<T extends XinWenDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public XinWenDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.swiperefreshlayout_comment = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_comment, "field 'swiperefreshlayout_comment'", SwipeRefreshLayout.class);
        target.recycle_view_comment = Utils.findRequiredViewAsType(source, R.id.recycle_view_comment, "field 'recycle_view_comment'", RecyclerView.class);
        target.live_detail_back = Utils.findRequiredViewAsType(source, R.id.live_detail_back, "field 'live_detail_back'", ImageView.class);
        target.detailLL = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'detailLL'", LinearLayout.class);
        target.live_detail_comment = Utils.findRequiredViewAsType(source, R.id.live_detail_comment, "field 'live_detail_comment'", TextView.class);
        target.live_detail_comment_list = Utils.findRequiredViewAsType(source, R.id.live_detail_comment_list, "field 'live_detail_comment_list'", ImageView.class);
        target.live_detail_download = Utils.findRequiredViewAsType(source, R.id.live_detail_download, "field 'live_detail_download'", ImageView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JCVideoPlayerStandard.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.rl_video_item = Utils.findRequiredViewAsType(source, R.id.rl_video_item, "field 'rl_video_item'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local first; a second call finds it null and throws
        // IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releases every field the constructor set, then drops the activity itself, so this object
        // keeps no reference to the views or the activity.
        target.swiperefreshlayout_comment = null;
        target.recycle_view_comment = null;
        target.live_detail_back = null;
        target.detailLL = null;
        target.live_detail_comment = null;
        target.live_detail_comment_list = null;
        target.live_detail_download = null;
        target.videoPlayer = null;
        target.webView = null;
        target.rl_video_item = null;

        this.target = null;
    }
}

/*
 * Shows a flat list of CommentBean rows in a RecyclerView. Each bean's getType value decides
 * whether it is drawn as a top-level comment or as a reply. onCreateViewHolder and
 * onBindViewHolder switch on the same values, 0 and 200, and every bind passes the adapter's click
 * listener and topicId to the holder. add and remove change the shared list and then notify
 * RecyclerView, so positions stay in step with the data.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.weltero.news.R;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.commentRecyclerView.BaseViewHolder;
import com.cn.weltero.news.commentRecyclerView.ItemClickListener;
import com.cn.weltero.news.commentRecyclerView.ParentViewHolder;
import com.cn.weltero.news.commentRecyclerView.PingLunReplyViewHolder;

import java.util.ArrayList;

public class PingLunActivityRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private ArrayList<CommentBean> dataBeanList;
    private LayoutInflater mInflater;
    private OnScrollListener mOnScrollListener;
    /**
     * Forwarded unchanged to every holder bind.
     */
    private long topicId;

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onExpandChildren(CommentBean commentBean) {

        }

        @Override
        public void onHideChildren(CommentBean commentBean) {

        }
    };

    public PingLunActivityRecyclerAdapter(Context context, ArrayList<CommentBean> dataBeanList, long topicId) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.topicId = topicId;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than 200 is inflated as group_item with a ParentViewHolder, so an unknown
        // type still gets a holder.
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.group_item, parent, false);
                return new ParentViewHolder(context, view);
            case 200:
                view = mInflater.inflate(R.layout.reply_item, parent, false);
                return new PingLunReplyViewHolder(context, view);
            default:
                view = mInflater.inflate(R.layout.group_item, parent, false);
                return new ParentViewHolder(context, view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Types other than 0 and 200 reach default and bind nothing.
        switch (type) {
            case 0:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                parentViewHolder.bindView(dataBeanList.get(position), 200, itemClickListener, topicId);
                break;
            case 200:
                PingLunReplyViewHolder pingLunReplyViewHolder = (PingLunReplyViewHolder) holder;
                pingLunReplyViewHolder.bindView(dataBeanList.get(position), itemClickListener, topicId);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean, so the list must be non-null here. A bean gets
        // the reply layout only when its type is 200.
        return dataBeanList.get(position).getType();
    }

    /**
     * position may range from 0 to size inclusive; ArrayList.add throws IndexOutOfBoundsException
     * outside that range. The list changes before notifyItemInserted so RecyclerView reads the new
     * count and type.
     */
    public void add(CommentBean comment, int position) {
        dataBeanList.add(position, comment);
        notifyItemInserted(position);
    }

    /**
     * Removes before notifying for the same reason, and position must be a current index.
     */
    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    protected int getCurrentPosition(String commentId) {
        for (int pos = 0; pos < dataBeanList.size(); pos++) {

        }
        return -1;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void scrollTo(int position);
    }

}

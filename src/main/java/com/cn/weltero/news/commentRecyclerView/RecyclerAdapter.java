/*
 * Adapter for a flat list of comments in which each CommentBean's getType chooses the row: 0
 * builds a ParentViewHolder from group_item, 1 builds a ChildViewHolder from child_item, and any
 * other value falls back to a parent row. Adapter positions and list indexes are the same here.
 * add and remove change the backing list and then notify RecyclerView about exactly that row, so
 * the list and the notifications stay in step. The list is the caller's ArrayList, stored by
 * reference.
 */
package com.cn.weltero.news.commentRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.weltero.news.R;
import com.cn.weltero.news.bean.CommentBean;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    /**
     * Shared with the caller; any change made outside add and remove needs its own notify call, or
     * RecyclerView's view of the list falls out of step.
     */
    private ArrayList<CommentBean> dataBeanList;
    private LayoutInflater mInflater;
    private long topicId;

    /**
     * Stays null until setOnScrollListener is called.
     */
    private OnScrollListener mOnScrollListener;
    public interface OnScrollListener {
        void scrollTo(int position);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public RecyclerAdapter(Context context, ArrayList<CommentBean> dataBeanList, long topicId) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.topicId = topicId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        BaseViewHolder vh = null;
        View v;
        switch (type) {
            case 0:
                v = mInflater.inflate(R.layout.group_item, parent, false);
                vh = new ParentViewHolder(context, v);
                break;
            case 1:
                v = mInflater.inflate(R.layout.child_item, parent, false);
                vh = new ChildViewHolder(context, v);
                break;
            // A type other than 0 or 1 still gets a parent row layout, but onBindViewHolder fills
            // rows of types 0 and 1 only.
            default:
                v = mInflater.inflate(R.layout.group_item, parent, false);
                vh = new ParentViewHolder(context, v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Reads the type for this position again so the cast matches the holder that
        // onCreateViewHolder built for it; for example, a bean of type 1 at position 3 gets a
        // ChildViewHolder bound to dataBeanList.get(3).
        switch (getItemViewType(position)) {
            case 0:
                final ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                parentViewHolder.bindView(dataBeanList.get(position), 0,itemClickListener, topicId);
                break;
            case 1:
                final ChildViewHolder childrenViewHolder = (ChildViewHolder) holder;
                childrenViewHolder.bindView(dataBeanList.get(position), itemClickListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and RecyclerView then never asks getItemViewType for a
        // position, so that method only runs while the list is non-null.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return dataBeanList.get(position).getType();
    }

    /**
     * position must be between 0 and size inclusive; ArrayList.add throws
     * IndexOutOfBoundsException otherwise, before any notification is sent.
     */
    public void add(CommentBean vo, int position) {
        dataBeanList.add(position, vo);
        notifyItemInserted(position);
    }


    /**
     * position must be between 0 and size-1; for example, remove(2) on five items leaves four and
     * animates row 2 out.
     */
    protected void remove(int position){
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    protected int getCurrentPosition(String id) {
        for (int i= 0; i < dataBeanList.size(); i++) {

        }
        return -1;
    }

    private ItemClickListener itemClickListener = new ItemClickListener(){

        @Override
        public void onItemClick(View view, int pos) {

        }

        @Override
        public void onExpandChildren(CommentBean bean) {
        }

        @Override
        public void onHideChildren(CommentBean bean ) {
        }
    };


}

/*
 * Adapter for a news detail screen that places one header row above the comment list. Adapter
 * position 0 is the header, view type 100, which XinWenDetailTopViewHolder binds from the
 * XinWenDetailBean. Each later position p shows dataBeanList entry p-1, and that entry's getType
 * chooses a parent (0) or child (1) comment row. getItemCount, getItemViewType, onBindViewHolder,
 * add and remove all shift by this one header row and must stay in step with each other.
 */
package com.cn.weltero.news.commentRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.weltero.news.R;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.bean.XinWenDetailBean;

import java.util.ArrayList;

public class XinWenDetailCommentRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private ArrayList<CommentBean> dataBeanList;
    private LayoutInflater mInflater;
    /**
     * The header's data, bound into the header row each time position 0 is bound.
     */
    private XinWenDetailBean contentData;
    private long topicId;


    public XinWenDetailCommentRecyclerAdapter(Context context, ArrayList<CommentBean> dataBeanList, XinWenDetailBean contentData ,long topicId) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.contentData = contentData;
        this.mInflater = LayoutInflater.from(context);
        this.topicId = topicId;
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
            case 100:
                //创建一个view，使用Layout设置给这个view
                v = mInflater.inflate(R.layout.activity_xinwen_detail, parent, false);//设置头布局
                vh = new XinWenDetailTopViewHolder(context,v);
                break;
            // A type other than 0, 1 or 100 also inflates the full detail layout as a header
            // holder, but onBindViewHolder binds only types 0, 1 and 100.
            default:
                //创建一个view，使用Layout设置给这个view
                v = mInflater.inflate(R.layout.activity_xinwen_detail, parent, false);//设置头布局
                vh = new XinWenDetailTopViewHolder(context,v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                final ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                // position-1 skips the header, so adapter position 1 shows dataBeanList.get(0).
                parentViewHolder.bindView(dataBeanList.get(position-1), 0 , itemClickListener, topicId);
                break;
            case 1:
                final ChildViewHolder childrenViewHolder = (ChildViewHolder) holder;
                childrenViewHolder.bindView(dataBeanList.get(position-1), itemClickListener);
                break;
            case 100:
                //这是头部view
                final XinWenDetailTopViewHolder topViewHolder = (XinWenDetailTopViewHolder) holder;//为这个View绑定数据
                // bindView runs on every bind of position 0, so when the header is bound again its
                // WebView content and related-news adapter are rebuilt.
                topViewHolder.bindView(contentData);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, with no header at all, while an empty list gives 1: only the
        // header.
        return dataBeanList == null ? 0 : dataBeanList.size()+1; //集合长度加头布局
    }

    @Override
    public int getItemViewType(final int position) {
        if(position == 0) {//第一项为头布局
            return 100;
        } else {
            // For example, position 3 reads the type of dataBeanList.get(2).
            return dataBeanList.get(position - 1).getType();
        }
    }

    /**
     * position here indexes dataBeanList and must be in 0..size. The row inserted is position + 1,
     * below the header.
     */
    public void add(CommentBean vo, int position) {
        dataBeanList.add(position, vo);
        notifyItemInserted(position + 1);
    }


    /**
     * position must be in 0..size-1 of dataBeanList. The row removed is position + 1, below the
     * header.
     */
    protected void remove(int position){
        dataBeanList.remove(position);
        notifyItemRemoved(position + 1);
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

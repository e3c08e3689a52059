package com.cn.weltero.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.weltero.news.R;
import com.cn.weltero.news.bean.Channel;
import com.cn.weltero.news.listener.OnChannelDragListener;

import java.util.List;

/**
 * 频道管理
 * Rows of the channel dialog: the "my" title, my channels, the "other" title, the other channels,
 * told apart by their item type. A tap moves a channel to the other section (to the top of the
 * other channels, or to the end of mine); a long press starts dragging one of my channels. The
 * first of my channels stays in place. Each move is reported with indices into the channel lists
 * (title rows not counted).
 */
public class ChannelAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    /** Title rows and channels in display order; this adapter's own list. */
    private List<Channel> mData;
    private OnChannelDragListener mListener;

    public ChannelAdapter(Context context, List<Channel> data, OnChannelDragListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == Channel.TYPE_MY || viewType == Channel.TYPE_OTHER
                ? R.layout.adapter_channel_title : R.layout.adapter_channel_item;
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        Channel channel = mData.get(position);
        switch (channel.getItemType()) {
            case Channel.TYPE_MY:
            case Channel.TYPE_OTHER:
                boolean my = channel.getItemType() == Channel.TYPE_MY;
                ((TextView) holder.itemView.findViewById(R.id.tv_channel_title)).setText(channel.cname);
                ((TextView) holder.itemView.findViewById(R.id.tv_channel_hint))
                        .setText(my ? R.string.home_my_channel_hint : R.string.home_other_channel_hint);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                break;
            case Channel.TYPE_MY_CHANNEL:
                TextView myName = (TextView) holder.itemView.findViewById(R.id.tv_channel_name);
                myName.setText(channel.cname);
                myName.setBackgroundResource(isFixed(position) ? R.color.home_channel_item_fixed : R.color.home_channel_item_bg);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION && !isFixed(pos)) {
                            moveToOther(pos);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION && !isFixed(pos)) {
                            mListener.onStartDrag(holder);
                            return true;
                        }
                        return false;
                    }
                });
                break;
            default:
                TextView otherName = (TextView) holder.itemView.findViewById(R.id.tv_channel_name);
                otherName.setText(channel.cname);
                otherName.setBackgroundResource(R.color.home_channel_item_bg);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            moveToMy(pos);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(null);
                break;
        }
    }

    /**
     * Whether the row at this position may be dragged over: one of my channels, not the first.
     */
    public boolean isMovable(int position) {
        return position >= 0 && position < mData.size()
                && mData.get(position).getItemType() == Channel.TYPE_MY_CHANNEL && !isFixed(position);
    }

    /** The first of my channels (right below the title) stays where it is. */
    private boolean isFixed(int position) {
        return position == 1;
    }

    /** Position of the "other" title row, which follows my channels. */
    private int otherTitlePosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == Channel.TYPE_OTHER) {
                return i;
            }
        }
        return mData.size();
    }

    /**
     * Drag step among my channels: the row leaves fromPosition and is put at toPosition.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        Channel channel = mData.remove(fromPosition);
        mData.add(toPosition, channel);
        notifyItemMoved(fromPosition, toPosition);
        mListener.onItemMove(fromPosition - 1, toPosition - 1);
    }

    /** One of my channels goes to the top of the other channels. */
    private void moveToOther(int position) {
        Channel channel = mData.remove(position);
        channel.setItemType(Channel.TYPE_OTHER_CHANNEL);
        int otherTitle = otherTitlePosition();
        mData.add(otherTitle + 1, channel);
        notifyDataSetChanged();
        mListener.onMoveToOtherChannel(position - 1, 0);
    }

    /** One of the other channels goes to the end of my channels. */
    private void moveToMy(int position) {
        int otherTitle = otherTitlePosition();
        Channel channel = mData.remove(position);
        channel.setItemType(Channel.TYPE_MY_CHANNEL);
        mData.add(otherTitle, channel);
        notifyDataSetChanged();
        // Before the move, my channels were the otherTitle - 1 rows after the "my" title.
        mListener.onMoveToMyChannel(position - otherTitle - 1, otherTitle - 1);
    }
}

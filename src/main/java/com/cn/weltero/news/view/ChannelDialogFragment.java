/*
 * Builds a full-screen, title-less dialog around one RecyclerView grid. onCreateView flattens both
 * lists into one row list with a header before each section and hands it to ChannelAdapter, with
 * this fragment as its drag listener. An ItemTouchHelper is attached whose drags begin only when
 * the adapter calls onStartDrag. Moves come back through the OnChannelDragListener methods and are
 * forwarded unchanged to the optional OnChannelListener. The lists live only in fields set by
 * newInstance.
 */
package com.cn.weltero.news.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.ChannelAdapter;
import com.cn.weltero.news.bean.Channel;
import com.cn.weltero.news.listener.OnChannelDragListener;
import com.cn.weltero.news.listener.OnChannelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理弹窗
 * Shows my channels and the other channels. The user drags my channels into a new order and taps
 * channels to move them between the two sections. Each change is reported to the
 * OnChannelListener with indices into the two lists given to newInstance; those lists are left
 * as they are (the listener changes them). A channel moved to mine is appended to my channels.
 */
public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {
    /**
     * Headers take all four spans, so each section starts on its own row; channels take one span
     * each, giving four per row.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Held by reference: onCreateView changes the item type of the caller's channel objects.
     */
    private List<Channel> mSelectedList;
    private List<Channel> mUnSelectedList;
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Created in onCreateView; onStartDrag relies on it, so a drag can begin only after the view
     * exists.
     */
    private ItemTouchHelper mItemTouchHelper;

    public static ChannelDialogFragment newInstance(List<Channel> selected, List<Channel> unselected) {
        ChannelDialogFragment dialogFragment = new ChannelDialogFragment();
        dialogFragment.mSelectedList = selected;
        dialogFragment.mUnSelectedList = unselected;
        return dialogFragment;
    }

    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }

    /**
     * May be set after show(): it is read only when the dialog closes.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        view.findViewById(R.id.tv_channel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The dialog's own rows: a title, my channels, a title, the other channels.
        List<Channel> data = new ArrayList<>();
        // Header rows are Channel objects with a header item type, which is how the span lookup
        // tells them apart from channels.
        data.add(new Channel(Channel.TYPE_MY, getString(R.string.home_my_channel), ""));
        for (Channel channel : mSelectedList) {
            // Retyping on every build gives a channel the type of the list it now sits in, even if
            // it was moved there earlier.
            channel.setItemType(Channel.TYPE_MY_CHANNEL);
            data.add(channel);
        }
        data.add(new Channel(Channel.TYPE_OTHER, getString(R.string.home_other_channel), ""));
        for (Channel channel : mUnSelectedList) {
            channel.setItemType(Channel.TYPE_OTHER_CHANNEL);
            data.add(channel);
        }

        final ChannelAdapter adapter = new ChannelAdapter(getActivity(), data, this);
        RecyclerView rv_channel = (RecyclerView) view.findViewById(R.id.rv_channel);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with three channels of mine, positions 0 and 4 are full-width headers
                // and positions 1 to 3 share one row.
                int type = adapter.getItemViewType(position);
                return type == Channel.TYPE_MY || type == Channel.TYPE_OTHER ? SPAN_COUNT : 1;
            }
        });
        rv_channel.setLayoutManager(manager);
        rv_channel.setAdapter(adapter);

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A position the adapter reports as not movable gets no flags, so ItemTouchHelper
                // will not drag it.
                if (!adapter.isMovable(viewHolder.getAdapterPosition())) {
                    return 0;
                }
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Swipe flags are 0, so onSwiped is never reached.
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the
                // holder at its new position.
                if (!adapter.isMovable(target.getAdapterPosition())) {
                    return false;
                }
                adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts from the adapter's long press, through onStartDrag.
                return false;
            }
        });
        mItemTouchHelper.attachToRecyclerView(rv_channel);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Done in onStart, once the dialog's window exists, to stretch it over the whole
            // screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialog_animation);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // DialogFragment itself listens to the Dialog's dismissal, so an outside listener is kept
        // here and called after the fragment's own handling.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStartDrag(BaseViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }

    @Override
    public void onItemMove(int startPos, int endPos) {
        if (mOnChannelListener != null) {
            // Positions are passed on as the adapter reports them, without translation or checks.
            mOnChannelListener.onItemMove(startPos, endPos);
        }
    }

    @Override
    public void onMoveToMyChannel(int startPos, int endPos) {
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(startPos, endPos);
        }
    }

    @Override
    public void onMoveToOtherChannel(int startPos, int endPos) {
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToOtherChannel(startPos, endPos);
        }
    }
}

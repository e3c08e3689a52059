/*
 * Shows a list of header views above the rows of another adapter. It hands RecyclerView a private
 * WrapAdapter that answers headers for the first positions and sends every later position, shifted
 * down by the header count, to the inner adapter. An observer registered on the inner adapter
 * re-sends each change notice from the wrapper with the same shift, and setAdapter moves that
 * observer from the previous adapter to the new one. Headers are held by the view, not the
 * adapter, so they stay in place across a change of adapter.
 */
package com.cn.weltero.news.view.warpView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows header views above the rows of its adapter. The adapter given to
 * setAdapter is wrapped; its changes are forwarded, shifted by the headers. A header added again
 * (for instance after a new adapter) is kept once.
 */
public class WrapRecyclerView extends RecyclerView {
    /**
     * Headers get view types counted up from this value: with two headers they are MIN_VALUE and
     * MIN_VALUE + 1.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private final List<View> headerViews = new ArrayList<>();
    private Adapter innerAdapter;
    /**
     * Set and cleared together with innerAdapter in setAdapter; the observer is registered only on
     * a non-null adapter, so it always finds this set.
     */
    private WrapAdapter wrapAdapter;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With two headers, a change at inner rows 0 to 2 is reported as wrapper rows 2 to 4.
            wrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends are shifted by the header count: with one header, a move from inner row 0
            // to 3 becomes a move from 1 to 4.
            wrapAdapter.notifyItemMoved(fromPosition + headerViews.size(), toPosition + headerViews.size());
        }
    };

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        // contains compares with equals, so adding the same View twice leaves one entry, but the
        // wrapper is still refreshed.
        if (!headerViews.contains(view)) {
            headerViews.add(view);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches from the old adapter first, so its later changes no longer reach the wrapper.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        // A null adapter clears both the wrapper and the view's adapter; the headers stay listed
        // for the next setAdapter.
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(observer);
        wrapAdapter = new WrapAdapter();
        super.setAdapter(wrapAdapter);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return headerViews.size() + innerAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                // Each header gets its own type, so onCreateViewHolder can map the type back to
                // that header's index.
                return HEADER_TYPE + position;
            }
            return innerAdapter.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The subtraction wraps around for ordinary types. Inner type 0 gives 0 - MIN_VALUE,
            // which overflows to MIN_VALUE, a negative index, so that row goes to the inner
            // adapter; header type MIN_VALUE + 1 gives index 1.
            int index = viewType - HEADER_TYPE;
            if (index >= 0 && index < headerViews.size()) {
                View header = headerViews.get(index);
                // A view can have only one parent, so a header still held by an earlier layout is
                // detached before it is reused.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(header) {
                };
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header rows need no binding: their holder wraps the header view as it is.
            if (position >= headerViews.size()) {
                // This holder came from innerAdapter.onCreateViewHolder for a non-header type,
                // hence the unchecked call.
                innerAdapter.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }
}

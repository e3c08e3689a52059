/*
 * Robolectric tests for WrapRecyclerView's header wrapping and EndlessRecyclerViewScrollListener's
 * paging. They use a plain adapter of 100-pixel text rows in an 800-pixel-high list. setUp puts a
 * fresh WrapRecyclerView with a vertical LinearLayoutManager into a bare activity and makes a
 * 30-row adapter. layout drains the main looper and runs a fixed 480×800 measure and layout, so
 * each check sees a full pass. loads counts onLoadMore calls.
 */
package com.cn.weltero.news.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.weltero.news.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list parts every paged screen rests on: the header wrapping of WrapRecyclerView and the
 * paging of EndlessRecyclerViewScrollListener, with the reflective reset the screens do on refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFoundationTest {
    private WrapRecyclerView list;
    private RowAdapter adapter;
    /**
     * Counts onLoadMore calls; JUnit makes a new instance per test, so it starts at 0.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new WrapRecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RowAdapter(30);
    }

    @Test
    public void headerStaysOnTopOnceAndInnerChangesShowShifted() {
        TextView header = new TextView(list.getContext());
        list.setAdapter(adapter);
        list.addHeaderView(header);
        layout();
        // 31 = 30 rows plus one header; the header is child 0 and the first row child 1.
        assertEquals(31, list.getAdapter().getItemCount());
        assertSame(header, list.getChildAt(0));
        assertEquals("row 0", ((TextView) list.getChildAt(1)).getText().toString());

        adapter.rows.add(0, "new first");
        // A notification on the inner adapter must reach the wrapper shifted by one, so the new
        // row shows as child 1 and the count becomes 32.
        adapter.notifyItemInserted(0);
        layout();
        assertEquals(32, list.getAdapter().getItemCount());
        assertEquals("new first", ((TextView) list.getChildAt(1)).getText().toString());

        // A refresh sets a new adapter and adds the same header again.
        adapter = new RowAdapter(2);
        list.setAdapter(adapter);
        list.addHeaderView(header);
        layout();
        // Adding the same header again after setAdapter must not duplicate it: 2 rows plus 1
        // header give 3 items and 3 children.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, list.getChildCount());
        assertSame(header, list.getChildAt(0));
    }

    @Test
    public void loadsOncePerNewPageAndAgainAfterTheRefreshReset() throws Exception {
        EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) list.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loads++;
            }
        };
        list.addOnScrollListener(listener);
        list.setAdapter(adapter);
        layout();
        // Thirty 100-pixel rows overflow 800 pixels, so the first layout does not reach the end
        // and loads nothing.
        assertEquals(0, loads);

        scrollToEnd();
        assertEquals(1, loads);
        // Reaching the end again with no new rows must not load, since the item total has not
        // grown.
        scrollToEnd();
        assertEquals(1, loads);

        // Ten more rows raise the total to 40, so reaching the new end loads again.
        adapter.add(10);
        scrollToEnd();
        assertEquals(2, loads);

        // Pull to refresh: the screens reset the listener, then show a shorter first page.
        Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "previousTotalItemCount", listener);
        Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "startingPageIndex", listener);
        adapter = new RowAdapter(30);
        list.setAdapter(adapter);
        list.scrollToPosition(0);
        layout();
        scrollToEnd();
        assertEquals(3, loads);
    }

    private void scrollToEnd() {
        // Shows the last adapter position, the header included if one is added, then lays out so
        // the listener sees the new positions.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout();
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows are named row N by position; add appends from the current size and notifies that range,
     * so 30 and then 10 give row 0 to row 39.
     */
    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> rows = new ArrayList<>();

        RowAdapter(int count) {
            add(count);
        }

        void add(int count) {
            int start = rows.size();
            for (int i = 0; i < count; i++) {
                rows.add("row " + (start + i));
            }
            notifyItemRangeInserted(start, count);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // The fixed 100-pixel height makes eight rows fill the 800-pixel list.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

/*
 * Drives SearchActivity under Robolectric: each test builds the screen, types a query into the
 * search field and fires the keyboard's search action, then waits until the adapter's row count
 * reaches the expected value. The first test checks row content, the intents a tap starts, paging
 * by scrolling to the last row, pull-to-refresh and repeated searches. The second checks a query
 * with no matches and the cancel button.
 */
package com.cn.weltero.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.SearchActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** News search by title against the stand-in's 28 searchable items (19 with "赛" in the title). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Rebuilt in setUp for every test; the helpers below all read these views, so they stay valid
     * only for the activity built there.
     */
    private SearchActivity screen;
    private TextView query;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // setup() runs create, start and resume, so the views exist for the lookups below.
        screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        query = screen.findViewById(R.id.cet_search);
        list = screen.findViewById(R.id.search_recyclerView);
    }

    /** Types the text and presses the keyboard's search action. */
    private void search(String text) {
        query.setText(text);
        // Masking with IME_MASK_ACTION drops any IME flag bits, so only the configured action is
        // compared; if the layout stops declaring the search action, the test fails here rather
        // than firing an action the field does not expect.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, query.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // onEditorAction sends the action to the field's listener, just as the soft keyboard
        // would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private int rows() {
        // Before the first result arrives the adapter can be null; counting that as 0 lets the
        // waitFor conditions poll without throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private View row(int position) {
        // The row must be laid out before its holder can be found, so the list scrolls to it and
        // the main looper runs 100 ms; without this, findViewHolderForAdapterPosition returns null
        // and the next line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void scrollToEnd() {
        // Showing the last row is how the next page is requested; the callers then wait for the
        // count to grow.
        list.scrollToPosition(rows() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aWordListsItsMatchesWhichOpenByUrlAndTwentyOrMoreLoadTheNextPage() throws Exception {
        search("赛");
        // Results arrive asynchronously, so the count is polled rather than asserted at once.
        TestSupport.waitFor("the matches", () -> rows() == 19);
        assertEquals(View.GONE, screen.findViewById(R.id.not_data).getVisibility());
        View first = row(0); // newest first
        assertEquals("国家队集结备战新赛季 训练计划全面公布", text(first, R.id.search_title));
        assertEquals("体育报", text(first, R.id.search_source));
        assertEquals("2024-06-10", text(first, R.id.search_time));
        assertEquals(View.VISIBLE, first.findViewById(R.id.search_img).getVisibility());

        first.findViewById(R.id.search_item).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(XinWenDetailActivity.class.getName(), article.getComponent().getClassName());
        // A picture-and-text item hands the detail screen its content JSON address and type
        // "tuwen".
        assertEquals("http://cms.portal.example/pub/xtywapp/content/1001.json", article.getStringExtra("url"));
        assertEquals("tuwen", article.getStringExtra("type"));
        View webPage = row(8); // 网页：赛事日历一览, a page on the web
        webPage.findViewById(R.id.search_item).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HtmlDetailActivity.class.getName(), page.getComponent().getClassName());
        // A web-page item opens the HTML screen instead, carrying its title rather than a content
        // type.
        assertEquals("网页：赛事日历一览", page.getStringExtra("title"));

        // An empty query matches every title: a first page of 20, a second of 8, then no more.
        search("");
        TestSupport.waitFor("page 1", () -> rows() == 20);
        scrollToEnd();
        // 28 = 20 on page 1 + 8 on page 2; a third scroll finds nothing and shows the end-of-list
        // toast instead of rows.
        TestSupport.waitFor("page 2", () -> rows() == 28);
        scrollToEnd();
        TestSupport.waitFor("the end", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

        // Pulling to refresh and a new search both start again at page 1, and page again.
        SwipeRefreshLayout swipe = screen.findViewById(R.id.search_swipeRefreshLayout);
        TestSupport.pull(swipe);
        // Back to 20 rather than 48 shows the refresh replaced the rows; the spinner must also
        // have stopped.
        TestSupport.waitFor("the refresh", () -> rows() == 20 && !swipe.isRefreshing());
        scrollToEnd();
        TestSupport.waitFor("page 2 after the refresh", () -> rows() == 28);
        search("");
        // Repeating the same query still resets to page 1 rather than keeping the 28 rows already
        // loaded.
        TestSupport.waitFor("page 1 of the same search", () -> rows() == 20);
        scrollToEnd();
        TestSupport.waitFor("page 2 of the same search", () -> rows() == 28);
        search("赛");
        // A different query replaces the rows with its 19 matches.
        TestSupport.waitFor("the new matches", () -> rows() == 19);
    }

    @Test
    public void aWordNoTitleHoldsShowsTheNoDataViewAndCancelCloses() throws Exception {
        search("冰球");
        TestSupport.waitFor("the no-data view", () -> screen.findViewById(R.id.not_data).getVisibility() == View.VISIBLE);
        // When the no-data view shows, the list itself is hidden rather than left empty.
        assertEquals(View.GONE, list.getVisibility());
        screen.findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}

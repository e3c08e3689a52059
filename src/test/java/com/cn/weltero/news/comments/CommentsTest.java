/*
 * Exercises the comment features through the real activities in Robolectric: posting through the
 * comment dialog, paged comment and reply lists, likes, and album comments. One test checks an
 * adapter on its own. setUp starts the backend and zeroes the static CySDKUtil.TOPIC_ID, which
 * screens set once their topic lookup finishes, so tests can wait for it to become non-zero before
 * posting. The helpers open activities, follow the activity a screen started, read row text by
 * binding a fresh view holder, and drive scrolling by advancing the main looper's clock. Three
 * paging tests share pagesInPlaceAndAgainAfterARefresh.
 */
package com.cn.weltero.news.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.ImageDetailPingLunActivity;
import com.cn.weltero.news.activity.LiveDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.adapter.ZBDetailExpandableListViewAdapter;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.fragment.LiveDetailCommentFragment;
import com.cn.weltero.news.utils.CySDKUtil;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment jobs, each through the app's screens against the stand-in: posting, the
 * own comment list, the comments inside the article and the live tab, the replies screen and the
 * album comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * Base of the content URLs; each screen's intent appends a document id and ".json".
     */
    private static final String CMS = "http://cms.portal.example/pub/xtywapp/content/";

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // The field is static, so without this a value left by the previous test would make the
        // waits on a non-zero topic pass at once.
        CySDKUtil.TOPIC_ID = 0; // set again by each screen's topic lookup
    }

    @After
    public void credentialsTravelOverTls() {
        TestSupport.assertCredentialsOverTls();
    }

    @Test
    public void commentPostedFromTheArticleIsSavedAndListed() throws Exception {
        TestSupport.logIn();
        XinWenDetailActivity article = article("1003");
        // Posting depends on the topic, so the test waits for the article's topic lookup before
        // opening the dialog.
        TestSupport.waitFor("the article", () -> CySDKUtil.TOPIC_ID != 0);
        post(article, R.id.live_detail_comment, "游泳队好样的");
        TestSupport.waitForToast("评论提交成功");

        article.findViewById(R.id.live_detail_comment_list).performClick();
        Activity comments = next(article);
        RecyclerView list = comments.findViewById(R.id.recycle_view_comment);
        // count is -1 until the adapter is attached, so this wait also covers the list being set
        // up.
        TestSupport.waitFor("the comment", () -> count(list) == 1);
        assertEquals("游泳队好样的", text(list, 0, R.id.group_tv_content));
        // The author shown is the logged-in test user's name.
        assertEquals("体育迷", text(list, 0, R.id.group_tv_name));
    }

    @Test
    public void commentListComesByPageRefreshesAndEnds() throws Exception {
        TestSupport.logIn();
        XinWenDetailActivity article = article("2006");
        TestSupport.waitFor("the article", () -> CySDKUtil.TOPIC_ID != 0);
        article.findViewById(R.id.live_detail_comment_list).performClick();
        Activity comments = next(article);
        RecyclerView list = comments.findViewById(R.id.recycle_view_comment);
        // The article starts with no comments, so the first load ends at once with the end-of-list
        // toast.
        TestSupport.waitForToast("没有更多评论了");
        // Posts 21 comments, one more than a 20-row page. Every post shows the same toast text, so
        // each wait is on the number of shown toasts growing rather than on the text.
        for (int i = 1; i <= 21; i++) {
            int shown = ShadowToast.shownToastCount();
            post(comments, R.id.live_detail_comment, "第" + i + "条");
            TestSupport.waitFor("comment " + i, () -> ShadowToast.shownToastCount() > shown);
            assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
        }
        // The list is not reloaded by posting, so it stays empty until the pull.
        assertEquals(0, count(list));

        TestSupport.pull(comments.findViewById(R.id.swiperefreshlayout_comment));
        TestSupport.waitFor("page 1", () -> count(list) == 20);
        // Newest first: the 21st comment heads page 1.
        assertEquals("第21条", text(list, 0, R.id.group_tv_content));
        toLast(list);
        // Reaching the last row loads page 2, which adds the one remaining comment; the first
        // visible position above 0 shows the list kept its scroll.
        TestSupport.waitFor("page 2", () -> count(list) == 21);
        assertTrue(firstShown(list) > 0);
        assertEquals("第1条", text(list, 20, R.id.group_tv_content));
        // Clears earlier toasts so the wait below sees only the toast from this scroll.
        ShadowToast.reset();
        scrollToEnd(list);
        TestSupport.waitForToast("没有更多评论了");
        assertEquals(21, count(list));

        TestSupport.pull(comments.findViewById(R.id.swiperefreshlayout_comment));
        list.scrollBy(0, -list.getHeight());
        TestSupport.waitFor("page 1 again", () -> count(list) == 20);
    }

    @Test
    public void postingNeedsALogInAndText() throws Exception {
        Intent intent = new Intent().putExtra("type", "tuji").putExtra("url", CMS + "2003.json")
                .putExtra("picture", "").putExtra("listImgType", "datu");
        XinWenImagePagerActivity album = open(XinWenImagePagerActivity.class, intent);
        post(album, R.id.live_detail_comment, "好看");
        // The album is opened before logging in, so the post is refused with the log-in prompt.
        TestSupport.waitForToast("您还没有登录，请先登录！");

        TestSupport.logIn();
        LiveDetailActivity live = open(LiveDetailActivity.class,
                new Intent().putExtra("url", CMS + "2008.json").putExtra("type", "zhibo"));
        TestSupport.waitFor("the live event", () -> CySDKUtil.TOPIC_ID != 0);
        // Spaces around a single emoji, written as a surrogate pair, count as empty text.
        post(live, R.id.live_detail_comment, " \uD83D\uDE00 ");
        TestSupport.waitForToast("提交评论不能为空");
        post(live, R.id.live_detail_comment, "黑棋妙手");
        TestSupport.waitForToast("评论提交成功");
    }

    @Test
    public void articleShowsCommentsWithRepliesEndsAndLikesACount() {
        XinWenDetailActivity article = article("1001");
        RecyclerView list = article.findViewById(R.id.recycle_view_comment);
        // header, three comments, the oldest with its two replies
        TestSupport.waitFor("the comments", () -> count(list) == 6);
        assertEquals("新手", text(list, 1, R.id.group_tv_name));
        assertEquals("跑步达人", text(list, 3, R.id.group_tv_name));
        // Reply names end with a full-width colon.
        assertEquals("小李：", text(list, 4, R.id.child_tv_name));
        assertEquals("同感，加油", text(list, 5, R.id.child_tv_content));

        scrollToEnd(list);
        TestSupport.waitForToast("没有更多评论");
        assertEquals(6, count(list));

        // shown scrolls the row onto the screen, so the click reaches the attached view, whose
        // count the test then reads.
        TextView zan = shown(list, 3).findViewById(R.id.group_tv_zan);
        int before = Integer.parseInt(zan.getText().toString());
        zan.performClick();
        TestSupport.waitForToast("点赞成功");
        // The liked count goes up by exactly one.
        assertEquals(String.valueOf(before + 1), zan.getText().toString());
    }

    @Test
    public void liveCommentTabShowsTheTopicAndLikes() {
        Intent intent = new Intent().putExtra("url", CMS + "1007.json").putExtra("type", "zhibo");
        LiveDetailActivity live = open(LiveDetailActivity.class, intent);
        // commentTab stays null until the live screen's comment fragment has a view.
        TestSupport.waitFor("the comment tab", () -> commentTab(live) != null);
        RecyclerView list = commentTab(live).getView().findViewById(R.id.recycle_view);
        TestSupport.waitFor("the comments", () -> count(list) == 2);
        assertEquals("今晚必胜！", text(list, 0, R.id.group_tv_content));
        assertEquals("不一定哦", text(list, 1, R.id.child_tv_content));

        TextView zan = shown(list, 0).findViewById(R.id.group_tv_zan);
        int before = Integer.parseInt(zan.getText().toString());
        zan.performClick();
        TestSupport.waitForToast("点赞成功");
        assertEquals(String.valueOf(before + 1), zan.getText().toString());
    }

    @Test
    public void replyIsPostedToTheTappedCommentAndShowsAmongItsReplies() throws Exception {
        TestSupport.logIn();
        XinWenDetailActivity article = article("1002");
        RecyclerView list = article.findViewById(R.id.recycle_view_comment);
        TestSupport.waitFor("the comments", () -> count(list) == 3);
        // Tapping the body of the second row opens its replies screen.
        shown(list, 1).findViewById(R.id.group_constraint).performClick();
        Activity replies = next(article);
        RecyclerView rows = replies.findViewById(R.id.recycle_view_comment);
        assertEquals("看完更想去运动了", text(rows, 0, R.id.group_tv_content));
        String time = text(rows, 0, R.id.group_tv_time);
        // The replies screen shows the comment time in this date and minute form.
        assertEquals("2024-06-10 12:30", time);
        TestSupport.waitForToast("没有更多回复了");
        assertEquals(1, count(rows));

        post(replies, R.id.live_detail_comment, "说得对");
        TestSupport.waitForToast("评论提交成功.审核后会显示!");
        TestSupport.pull(replies.findViewById(R.id.swiperefreshlayout_comment));
        TestSupport.waitFor("the reply", () -> count(rows) == 2);
        assertEquals("说得对", text(rows, 1, R.id.group_tv_content));
        assertEquals("体育迷", text(rows, 1, R.id.group_tv_name));
        // Refreshing leaves the first row's time unchanged.
        assertEquals(time, text(rows, 0, R.id.group_tv_time));
    }

    /** Logs in and opens the comment screen of the album 1013, as its comment button does. */
    static ImageDetailPingLunActivity albumComments() throws Exception {
        TestSupport.logIn();
        Intent intent = new Intent().putExtra("type", "tuji").putExtra("url", CMS + "1013.json")
                .putExtra("picture", "").putExtra("listImgType", "datu");
        XinWenImagePagerActivity album = open(XinWenImagePagerActivity.class, intent);
        // The count label gets text only after the album has loaded, so the comment button is
        // clicked only on a loaded album.
        TestSupport.waitFor("the album", () -> ((TextView) album.findViewById(R.id.count)).getText().length() > 0);
        album.findViewById(R.id.live_detail_comment_list).performClick();
        return (ImageDetailPingLunActivity) next(album);
    }

    @Test
    public void albumCommentsComeByPageAndRefresh() throws Exception {
        ImageDetailPingLunActivity comments = albumComments();
        RecyclerView list = comments.findViewById(R.id.recycle_view);
        TestSupport.waitFor("page 1", () -> count(list) == 10);
        // Album comments come 10 to a page, newest first; the second page adds the last 2.
        assertEquals("明年我也报名", text(list, 0, R.id.group_tv_content));

        scrollToEnd(list);
        TestSupport.waitFor("page 2", () -> count(list) == 12);
        assertEquals("第一张构图真好", text(list, 11, R.id.group_tv_content));
        scrollToEnd(list);
        TestSupport.waitForToast("没有更多评论");

        TestSupport.pull(comments.findViewById(R.id.swiperefreshlayout));
        TestSupport.waitFor("page 1 again", () -> count(list) == 10);
    }

    // ---- helpers ----

    private static XinWenDetailActivity article(String docid) {
        // Opens a text-and-picture article by its document id.
        Intent intent = new Intent().putExtra("type", "tuwen").putExtra("url", CMS + docid + ".json")
                .putExtra("picture", "").putExtra("listImgType", "biaoti");
        return open(XinWenDetailActivity.class, intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Points the intent at the activity class, then setup takes it through create, start and
        // resume.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one has started, created as the system would. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws Exception {
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each started
        // activity can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the comment dialog with the given button, types the text and sends it. */
    static void post(Activity screen, int button, String text) {
        screen.findViewById(button).performClick();
        // The latest dialog is the comment dialog that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText(text);
        dialog.findViewById(R.id.btn_change).performClick();
    }

    private static Fragment commentTab(LiveDetailActivity live) {
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            // Skips the fragment until it has a view, so callers can use getView() at once.
            if (f instanceof LiveDetailCommentFragment && f.getView() != null) return f;
        }
        return null;
    }

    static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The text a row shows, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates and binds a new, unattached holder through the list's own adapter, so a position
        // can be read even when it is off screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The row on screen at the position, scrolled to. */
    static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        // The holder exists only once the scroll has been laid out, hence the settle before this
        // lookup.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void settle() {
        // 200 ms of looper time runs the pending layout and scroll work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Scrolls the list on, as a fling does, until its end is on screen and it comes to rest. */
    static void scrollToEnd(RecyclerView list) {
        settle();
        // Up to 20 flings of one list height each, with 3 seconds of looper time after each; the
        // loop stops once the list cannot scroll further down, and fails otherwise.
        for (int i = 0; i < 20; i++) {
            list.smoothScrollBy(0, list.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (!list.canScrollVertically(1)) return;
        }
        throw new AssertionError("the list did not reach its end");
    }

    static int firstShown(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** Scrolls on to the last row once, so a page it loads arrives while the list rests there. */
    static void toLast(RecyclerView list) {
        settle();
        // Starts a smooth scroll to the last row without waiting, so the load it triggers
        // completes while the caller waits for the new count.
        list.smoothScrollToPosition(count(list) - 1);
    }

    /**
     * Page 2 arrives below what is shown while the list rests at its end; after a pull, page 1
     * shows again and the end loads page 2 again.
     */
    static void pagesInPlaceAndAgainAfterARefresh(RecyclerView list, SwipeRefreshLayout swipe, int page1, int page2) {
        TestSupport.waitFor("page 1", () -> count(list) == page1);
        toLast(list);
        TestSupport.waitFor("page 2", () -> count(list) == page2);
        // A first visible position above 0 shows that the list kept its place when page 2 was
        // added below.
        assertTrue(firstShown(list) > 0);

        TestSupport.pull(swipe);
        list.scrollBy(0, -list.getHeight());
        // After the pull the list holds only page 1 again, and reaching the end loads page 2 a
        // second time.
        TestSupport.waitFor("page 1 again", () -> count(list) == page1);
        scrollToEnd(list);
        TestSupport.waitFor("page 2 again", () -> count(list) == page2);
    }

    @Test
    public void repliesPageBelowWhatIsShownAndAgainAfterARefresh() throws Exception {
        XinWenDetailActivity article = article("1016");
        RecyclerView list = article.findViewById(R.id.recycle_view_comment);
        TestSupport.waitFor("the comments", () -> count(list) == 6);
        assertEquals("内容详实，支持", text(list, 1, R.id.group_tv_content));
        shown(list, 1).findViewById(R.id.group_constraint).performClick();
        Activity replies = next(article);
        RecyclerView rows = replies.findViewById(R.id.recycle_view_comment);
        // The replies list shows 21 rows on its first page and 22 after page 2.
        pagesInPlaceAndAgainAfterARefresh(rows, replies.findViewById(R.id.swiperefreshlayout_comment), 21, 22);
    }

    @Test
    public void albumCommentsPageBelowWhatIsShownAndAgainAfterARefresh() throws Exception {
        Activity comments = albumComments();
        RecyclerView list = comments.findViewById(R.id.recycle_view);
        // Album comments show 10 rows on page 1 and 12 after page 2.
        pagesInPlaceAndAgainAfterARefresh(list, comments.findViewById(R.id.swiperefreshlayout), 10, 12);
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // a screen on which a whole comment row fits under the player
    public void liveCommentTabPagesItsOwnTopicInPlaceAndAgainAfterARefresh() {
        LiveDetailActivity live = open(LiveDetailActivity.class,
                new Intent().putExtra("url", CMS + "2002.json").putExtra("type", "zhibo"));
        TestSupport.waitFor("the comment tab", () -> commentTab(live) != null);
        RecyclerView list = commentTab(live).getView().findViewById(R.id.recycle_view);
        TestSupport.waitFor("page 1", () -> count(list) == 10);
        // A second live event loads its own topic while the first stays open.
        LiveDetailActivity other = open(LiveDetailActivity.class,
                new Intent().putExtra("url", CMS + "1007.json").putExtra("type", "zhibo"));
        TestSupport.waitFor("the other comment tab", () -> commentTab(other) != null
                && count(commentTab(other).getView().findViewById(R.id.recycle_view)) == 2);

        settle();
        // One scroll of 100000 px reaches the end in a single fling; 3 seconds of looper time let
        // it settle.
        list.smoothScrollBy(0, 100000); // one fling to the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitFor("page 2", () -> count(list) == 12);
        // Waits for layout after page 2 arrives, so the first visible position is read from the
        // new layout.
        TestSupport.waitFor("the new rows laid out", () -> !list.isLayoutRequested());
        // The list stays where the user was reading.
        assertTrue(firstShown(list) > 0);

        TestSupport.pull(commentTab(live).getView().findViewById(R.id.swiperefreshlayout));
        TestSupport.waitFor("page 1 again", () -> count(list) == 10);
        scrollToEnd(list);
        TestSupport.waitFor("page 2 again", () -> count(list) == 12);
    }

    @Test
    public void liveCommentGroupShowsItsOwnReplyCountAndOpens() {
        ArrayList<CommentBean> beans = new ArrayList<>();
        // Three groups, with reply counts 2, 0 and 5.
        for (String replies : new String[] {"2", "0", "5"}) {
            CommentBean bean = new CommentBean();
            bean.setComment_count(replies);
            beans.add(bean);
        }
        ExpandableListView list = new ExpandableListView(RuntimeEnvironment.getApplication());
        ZBDetailExpandableListViewAdapter adapter = new ZBDetailExpandableListViewAdapter(list.getContext(), beans);
        // Called with no view to reuse, so the adapter inflates and binds the row for group 0.
        View group = adapter.getGroupView(0, false, null, list);
        assertEquals("2", ((TextView) group.findViewById(R.id.group_tv_comment)).getText().toString());
        list.setAdapter(adapter);
        list.expandGroup(0);
        // After group 0 is expanded the list still has 3 rows, the three groups, so expanding adds
        // no child rows even though the group shows a reply count of 2.
        assertEquals(3, list.getCount());
    }
}

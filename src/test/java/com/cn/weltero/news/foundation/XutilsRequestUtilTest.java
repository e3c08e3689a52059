/*
 * Drives XutilsRequestUtil through real xUtils requests to the backend that
 * TestSupport.startBackend brings up before each test, and records every success and failure
 * callback in two lists. One test sends a POST with body parameters and a GET over https. It then
 * tells the two answers apart by content, because they may complete in either order. The other
 * test checks two things: an unreachable file yields exactly one failure description, and an
 * exception thrown inside a success handler does not become a second failure callback. Both tests
 * also check that no callback ran off the main looper.
 */
package com.cn.weltero.news.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.XutilsRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;

/**
 * The request util's contract, through real xUtils requests that the proxy setting sends to the
 * stand-in: one callback per request, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class XutilsRequestUtilTest {
    private final List<String> answers = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    /**
     * Sticky flag, ORed in by every callback, so a single off-main-thread delivery among several
     * still fails the assertion at the end.
     */
    private boolean offMainThread;

    /**
     * Shared by both tests; the lists it fills start empty for each test because JUnit builds a
     * new instance per test method.
     */
    private final CallBackResponseContent recorder = new CallBackResponseContent() {
        @Override
        public void getResponseContent(String result) {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            answers.add(result);
        }

        @Override
        public void getFailContent(String failedDescription) {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            failures.add(failedDescription);
        }
    };

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void postToFixedAddressAndGetOverHttpsReachTheStandIn() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "1");
        params.addBodyParameter("ownerid", "no-such-article");
        params.addBodyParameter("page", 1);
        params.addBodyParameter("row", "20");
        // The comment-list request goes to a fixed host address, while the GET below goes over
        // https; both must be answered for the wait below to end.
        XutilsRequestUtil.requestParamsData(params, "http://203.0.113.10:8087/comment/comments/getFrontCommentList.do", recorder);
        XutilsRequestUtil.requestParamsData("https://u.portal.example/xtywapp/versions.json", recorder);
        TestSupport.waitFor("two answers", () -> answers.size() == 2);

        // Only the versions document contains "Android", so whichever index holds it, the other
        // answer is the comment list; this makes the checks independent of completion order.
        String comments = answers.get(0).contains("Android") ? answers.get(1) : answers.get(0);
        String versions = answers.get(0).contains("Android") ? answers.get(0) : answers.get(1);
        assertEquals("success", new JSONObject(comments).getString("code"));
        assertNotNull(new JSONObject(versions).getJSONObject("Android").getString("Android_boxtitle"));
        assertTrue(failures.isEmpty());
        assertTrue(!offMainThread);
    }

    @Test
    public void failureGivesOneDescriptionAndAThrowingHandlerGivesNoFailure() throws Exception {
        XutilsRequestUtil.requestParamsData("http://cms.portal.example/no/such/file.json", recorder);
        // A missing file must end in getFailContent; the wait ends as soon as one failure is
        // recorded, and a second one would surface in the count below.
        TestSupport.waitFor("the failure", () -> failures.size() == 1);

        XutilsRequestUtil.requestParamsData("http://cms.portal.example/pub/xtywapp/lmt.txt", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                answers.add(result);
                throw new Exception("not handled");
            }

            @Override
            public void getFailContent(String failedDescription) {
                failures.add(failedDescription);
            }
        });
        TestSupport.waitFor("the answer", () -> answers.size() == 1);
        // The sleep and a last waitFor whose condition is already true leave room for any late
        // callback; the failure count still being 1 then shows the handler's thrown exception
        // produced no extra getFailContent call.
        Thread.sleep(300);
        TestSupport.waitFor("nothing more", () -> true);

        assertEquals(1, failures.size());
        assertNotNull(failures.get(0));
        assertTrue(!offMainThread);
    }
}

// Stand-in for the outside library Changyan comment SDK (com.sohu.cyan.android.sdk): a small
// client of the comment service, form POSTs over HttpURLConnection, answers parsed with Gson.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CyanSdk {

    private static final String BASE_URL = "http://cyan.api.example/cyan";

    private static CyanSdk instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private AccountInfo accountInfo;

    public enum CommentActionType {
        DING
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    /**
     * This stub sends no form fields for summary, hotSize, orderBy, subSize or depth, so these
     * arguments have no effect here, whereas the real SDK takes them as options of the topic
     * request.
     */
    public void loadTopic(String sourceId, String url, String title, String summary, int pageSize, int hotSize,
                          String orderBy, String subSize, int depth, int subCount,
                          CyanRequestListener<TopicLoadResp> listener) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("source_id", sourceId);
        form.put("url", url);
        form.put("title", title);
        form.put("page_size", String.valueOf(pageSize));
        form.put("sub_size", String.valueOf(subCount));
        post("/topic/load", form, TopicLoadResp.class, listener);
    }

    public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, String subSize, int depth,
                                 int subCount, CyanRequestListener<TopicCommentsResp> listener) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("topic_id", String.valueOf(topicId));
        form.put("page_size", String.valueOf(pageSize));
        form.put("page_no", String.valueOf(pageNo));
        form.put("sub_size", String.valueOf(subCount));
        post("/topic/comments", form, TopicCommentsResp.class, listener);
    }

    public void getCommentCount(String sourceId, String url, long topicId, CyanRequestListener<TopicCountResp> listener) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("source_id", sourceId);
        form.put("url", url);
        form.put("topic_id", String.valueOf(topicId));
        post("/topic/count", form, TopicCountResp.class, listener);
    }

    public void commentReplies(long topicId, long commentId, int pageSize, int pageNo, String orderBy,
                               CyanRequestListener<CommentReplyResp> listener) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("topic_id", String.valueOf(topicId));
        form.put("comment_id", String.valueOf(commentId));
        form.put("page_size", String.valueOf(pageSize));
        form.put("page_no", String.valueOf(pageNo));
        post("/comment/replies", form, CommentReplyResp.class, listener);
    }

    public void commentAction(long topicId, long commentId, CommentActionType actionType,
                              CyanRequestListener<CommentActionResp> listener) throws CyanException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("topic_id", String.valueOf(topicId));
        form.put("comment_id", String.valueOf(commentId));
        form.put("action", actionType.name());
        post("/comment/action", form, CommentActionResp.class, listener);
    }

    /**
     * This stub sends no form fields for attach, from, score or metadata, so these arguments have
     * no effect here, whereas the real SDK passes them with the submitted comment.
     */
    public void submitComment(long topicId, String content, long replyId, String attach, int from, float score,
                              String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
        AccountInfo account = accountInfo;
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("topic_id", String.valueOf(topicId));
        form.put("content", content);
        form.put("reply_id", String.valueOf(replyId));
        form.put("account_id", account == null ? "" : account.isv_refer_id);
        form.put("nickname", account == null ? "" : account.nickname);
        form.put("img_url", account == null ? "" : account.img_url);
        post("/comment/submit", form, SubmitResp.class, listener);
    }

    /**
     * This stub only stores the account and always reports success on the main thread without any
     * request, whereas the real SDK signs the account in with the comment service and can report a
     * failure through error.
     */
    public void setAccountInfo(AccountInfo accountInfo, final CallBack callBack) {
        this.accountInfo = accountInfo;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    /**
     * POSTs the form on a background thread and hands the parsed answer, or the failure, to the
     * listener on the main thread.
     */
    private <T> void post(final String path, final Map<String, String> form, final Class<T> type,
                          final CyanRequestListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                CyanException error = null;
                try {
                    result = request(path, form, type);
                } catch (CyanException e) {
                    error = e;
                } catch (IOException e) {
                    error = new CyanException(-1, e.getMessage());
                }
                final T data = result;
                final CyanException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onRequestFailed(failure);
                        } else {
                            listener.onRequestSucceeded(data);
                        }
                    }
                });
            }
        });
    }

    private <T> T request(String path, Map<String, String> form, Class<T> type) throws IOException, CyanException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }

            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            String text = readAll(ok ? conn.getInputStream() : conn.getErrorStream());

            JsonObject json = null;
            try {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                json = null;
            }
            int errorCode = json != null && json.has("error_code") && !json.get("error_code").isJsonNull()
                    ? json.get("error_code").getAsInt() : 0;
            if (!ok || errorCode != 0) {
                String msg = json != null && json.has("error_msg") && !json.get("error_msg").isJsonNull()
                        ? json.get("error_msg").getAsString() : "HTTP " + code;
                throw new CyanException(errorCode != 0 ? errorCode : code, msg);
            }
            if (json == null) {
                throw new CyanException(-1, "bad answer from " + path);
            }
            return gson.fromJson(json, type);
        } finally {
            conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

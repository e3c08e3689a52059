// Stand-in (small working replacement) for the comment SDK's cloud (base http://cyan.api.example/cyan):
// topics found by source_id or url, paged comments with nested replies, likes and new comments.
// Seeded with a few comments from stubs/data/standin.json; state lives in memory.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandIn.map;
import static standin.StandIn.s;

class Cyan {
    static class Topic {
        long id;
        String sid, url, title;
    }

    static class Cmt {
        long id, parent, time;
        Topic topic;
        String content, ip, nickname, img, account;
        int replies, support;
    }

    private final Map<Long, Topic> topics = new HashMap<>();
    private final Map<String, Topic> bySid = new HashMap<>();
    private final Map<String, Topic> byUrl = new HashMap<>();
    private final Map<Long, Cmt> byId = new HashMap<>();
    private final List<Cmt> all = new ArrayList<>(); // in order of creation
    private long nextTopic = 100001, nextCmt = 500001;

    Cyan(JsonObject data, Content content) {
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject it = content.item(s(o, "docid"));
            Topic t = find(s(o, "docid"), it == null ? "" : content.url(it), true);
            t.title = s(it, "title");
            Cmt c = add(t, null, o);
            c.support = o.has("support") ? o.get("support").getAsInt() : 0;
            if (o.has("replies")) for (JsonElement r : o.getAsJsonArray("replies")) add(t, c, r.getAsJsonObject());
        }
    }

    private Cmt add(Topic t, Cmt parent, JsonObject o) {
        Cmt c = comment(t, parent, s(o, "content"), s(o, "nickname"), Content.img("avatar_" + Math.abs(s(o, "nickname").hashCode() % 10)), "");
        c.time = Content.millis(s(o, "time"));
        c.ip = s(o, "ip");
        return c;
    }

    private Cmt comment(Topic t, Cmt parent, String content, String nickname, String img, String account) {
        Cmt c = new Cmt();
        c.id = nextCmt++;
        c.topic = t;
        c.parent = parent == null ? 0 : parent.id;
        c.content = content;
        c.nickname = nickname.isEmpty() ? "匿名用户" : nickname;
        c.img = img;
        c.account = account;
        c.ip = "";
        c.time = System.currentTimeMillis();
        if (parent != null) parent.replies++;
        byId.put(c.id, c);
        all.add(c);
        return c;
    }

    /** The topic of a source id (when not empty) or else of a url; both keys are kept. */
    private Topic find(String sid, String url, boolean create) {
        Topic t = sid.isEmpty() ? null : bySid.get(sid);
        if (t == null && !url.isEmpty()) {
            Topic u = byUrl.get(url);
            if (u != null && (sid.isEmpty() || u.sid == null)) t = u;
        }
        if (t == null) {
            if (!create || sid.isEmpty() && url.isEmpty()) return null;
            t = new Topic();
            t.id = nextTopic++;
            topics.put(t.id, t);
        }
        if (!sid.isEmpty() && t.sid == null) {
            t.sid = sid;
            bySid.put(sid, t);
        }
        if (!url.isEmpty() && t.url == null && !byUrl.containsKey(url)) {
            t.url = url;
            byUrl.put(url, t);
        }
        return t;
    }

    synchronized StandIn.Resp handle(StandIn.Req r) {
        switch (r.path) {
            case "/cyan/topic/load": {
                Topic t = find(r.p("source_id"), r.p("url"), true);
                if (t == null) return error(10001, "source_id和url不能同时为空");
                if (t.title == null || t.title.isEmpty()) t.title = r.p("title");
                return StandIn.Resp.json(map("topic_id", t.id, "comments", orNull(page(t, 0, 1, r.num("page_size", 10), r.num("sub_size", 3)))));
            }
            case "/cyan/topic/comments": {
                Topic t = topics.get(r.lng("topic_id"));
                if (t == null) return error(10002, "话题不存在");
                return StandIn.Resp.json(map("topic_id", t.id,
                        "comments", orNull(page(t, 0, r.num("page_no", 1), r.num("page_size", 10), r.num("sub_size", 3)))));
            }
            case "/cyan/topic/count": {
                Topic t = r.lng("topic_id") > 0 ? topics.get(r.lng("topic_id")) : find(r.p("source_id"), r.p("url"), false);
                int n = 0;
                for (Cmt c : all) if (c.topic == t) n++;
                return StandIn.Resp.json(map("count", n));
            }
            case "/cyan/comment/replies": {
                Cmt c = byId.get(r.lng("comment_id"));
                if (c == null) return error(10003, "评论不存在");
                return StandIn.Resp.json(map("comments", orNull(page(c.topic, c.id, r.num("page_no", 1), r.num("page_size", 10), 0))));
            }
            case "/cyan/comment/action": {
                Cmt c = byId.get(r.lng("comment_id"));
                if (c == null) return error(10003, "评论不存在");
                if (!"DING".equalsIgnoreCase(r.p("action"))) return error(10004, "不支持的操作");
                c.support++;
                return StandIn.Resp.json(map("count", c.support));
            }
            case "/cyan/comment/submit": {
                Topic t = topics.get(r.lng("topic_id"));
                if (t == null) return error(10002, "话题不存在");
                if (r.p("content").trim().isEmpty()) return error(10005, "评论内容不能为空");
                Cmt parent = null;
                if (r.lng("reply_id") != 0) {
                    parent = byId.get(r.lng("reply_id"));
                    if (parent == null || parent.topic != t) return error(10003, "评论不存在");
                }
                Cmt c = comment(t, parent, r.p("content").trim(), r.p("nickname"), r.p("img_url"), r.p("account_id"));
                return StandIn.Resp.json(map("id", c.id));
            }
            default:
                return null;
        }
    }

    /** A page (1-based, newest first) of the comments of a topic with the given parent (0: top level). */
    private List<Object> page(Topic t, long parent, int pageNo, int size, int subSize) {
        List<Cmt> found = new ArrayList<>();
        for (Cmt c : all) if (c.topic == t && c.parent == parent) found.add(c);
        Collections.sort(found, new Comparator<Cmt>() {
            @Override
            public int compare(Cmt a, Cmt b) {
                return a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.id, a.id);
            }
        });
        List<Object> l = new ArrayList<>();
        int perPage = Math.max(1, size);
        for (int i = (Math.max(1, pageNo) - 1) * perPage; i < found.size() && l.size() < perPage; i++) l.add(json(found.get(i), subSize));
        return l;
    }

    /** An empty page is left out of the answer: the client then has no comments (null), its sign of the end. */
    private static List<Object> orNull(List<Object> page) {
        return page.isEmpty() ? null : page;
    }

    private Map<String, Object> json(Cmt c, int subSize) {
        return map("comment_id", c.id, "content", c.content, "create_time", c.time, "ip_location", c.ip,
                "reply_count", c.replies, "support_count", c.support, "passport", map("nickname", c.nickname, "img_url", c.img),
                "comments", subSize > 0 ? page(c.topic, c.id, 1, subSize, 0) : new ArrayList<>());
    }

    private static StandIn.Resp error(int code, String msg) {
        return StandIn.Resp.json(400, map("error_code", code, "error_msg", msg));
    }
}

// Stand-in (small working replacement) for the app's user service (/tybuc/...: accounts, SMS
// codes, login tokens, news ids, praise, collections, read history, search, feedback, activation
// keys) and for the app's own comment service (/comment/comments/...). State lives in memory.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static standin.StandIn.map;
import static standin.StandIn.s;

class Users {
    private static final int LIST_PAGE = 10;

    static class User {
        String uid, phone, password, nickname = "", headportrait = "", standby1 = "", unit = "", duty = "", address = "",
                birthday = "", province = "", city = "", county = "";
    }

    static class News {
        String nid, wcmnid, title, picture, url, source, columnId, articleType, shareUrl, listImgType;
        int praise;
    }

    /** A collected or read news item of a user. */
    static class Mark {
        String wcmnid, articleType, listImgType;
        long time;
    }

    static class Comment {
        long id;
        String type, ownerid, ownername, content, author, createTime, nickname, headPortrait;
        long time;
    }

    private final Content content;
    private final Random random = new Random();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byThird = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone -> SMS code
    private final Map<String, News> byNid = new HashMap<>();
    private final Map<String, News> byWcmnid = new HashMap<>();
    private final Map<User, LinkedHashMap<String, Mark>> collects = new HashMap<>(); // by wcmnid, oldest first
    private final Map<User, LinkedHashMap<String, Mark>> history = new HashMap<>();
    private final Set<String> praised = new HashSet<>(); // uid + "/" + nid
    /** Activation keys that were sold; the data ships none, so every key is refused as unpaid. */
    private final Set<String> keys = new HashSet<>();
    private final Map<String, String> keyUser = new HashMap<>(); // key -> uid
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private int nextUid = 10001, nextNid = 90001;
    private long nextComment = 700001;

    Users(JsonObject data, Content content) {
        this.content = content;
        for (JsonElement e : data.getAsJsonArray("keys")) keys.add(e.getAsString());
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(s(o, "phone"));
            u.password = s(o, "password");
            u.nickname = s(o, "nickname");
            u.province = s(o, "province");
            u.city = s(o, "city");
            u.county = s(o, "county");
            u.unit = s(o, "unit");
            u.duty = s(o, "duty");
            u.address = s(o, "address");
            u.birthday = s(o, "birthday");
        }
    }

    synchronized StandIn.Resp handle(StandIn.Req r) {
        User u = byToken.get(r.p("token"));
        switch (r.path) {
            // ---- accounts ----
            case "/tybuc/userLoginAndRegister/dologin.do": {
                User a = byPhone.get(r.p("loginname").trim());
                if (a == null) return fail("该用户不存在");
                if (a.password == null || !a.password.equals(b64(r.p("passwd")))) return fail("密码错误");
                return ok("登录成功", profile(a, issue(a)));
            }
            case "/tybuc/userLoginAndRegister/islogin.do":
                return u == null ? fail("登录已失效，请重新登录") : ok("已登录");
            case "/tybuc/userLoginAndRegister/loginout.do":
                if (u == null) return fail("用户未登录");
                byToken.remove(r.p("token"));
                return ok("退出成功");
            case "/tybuc/userLoginAndRegister/fPwdSendCoadone.do": {
                String phone = r.p("loginname").trim();
                if (!isPhone(phone)) return fail("请输入正确邮箱/手机");
                if ("findpwd".equals(r.p("flag")) && !byPhone.containsKey(phone)) return fail("该手机号未注册");
                return sms(phone);
            }
            case "/tybuc/login/getIDSidentifycode.do": {
                String phone = (r.params.containsKey("phone") ? r.p("phone") : r.p("loginname")).trim();
                if (!isPhone(phone)) return fail("请输入正确的手机号");
                if (byPhone.containsKey(phone)) return fail("该手机号已注册");
                return sms(phone);
            }
            case "/tybuc/userLoginAndRegister/fPwdValiCoad.do":
                return codeOk(r.p("loginname"), r.p("identify")) ? ok("验证成功") : fail("手机验证码错误");
            case "/tybuc/comUserManage/ifRepetName.do":
                return byPhone.containsKey(r.p("name").trim()) ? fail("该手机号已注册") : ok("该手机号可以注册");
            case "/tybuc/userLoginAndRegister/userPhoneRegister.do": {
                String phone = r.p("phone").trim();
                if (!isPhone(phone)) return fail("请输入正确的手机号");
                if (byPhone.containsKey(phone)) return fail("该手机号已注册");
                if (!codeOk(phone, r.p("identify"))) return fail("手机验证码错误");
                if (b64(r.p("passwd")).isEmpty()) return fail("密码不能为空");
                User a = newUser(phone);
                a.password = b64(r.p("passwd"));
                a.nickname = "用户" + phone.substring(phone.length() - 4);
                codes.remove(phone);
                return ok("注册成功");
            }
            case "/tybuc/login/bindphone.do": {
                String phone = r.p("phone").trim();
                if (u == null) return fail("用户未登录");
                if (!isPhone(phone)) return fail("请输入正确的手机号");
                if (!codeOk(phone, r.p("activationCode"))) return fail("手机验证码错误");
                if (byPhone.containsKey(phone)) return fail("该手机号已被绑定");
                if (b64(r.p("password")).isEmpty()) return fail("密码不能为空");
                if (u.phone != null) byPhone.remove(u.phone);
                u.phone = phone;
                u.password = b64(r.p("password"));
                byPhone.put(phone, u);
                codes.remove(phone);
                return ok("绑定成功");
            }
            case "/tybuc/login/findPassword.do": {
                String phone = r.p("loginname").trim();
                if (!codeOk(phone, r.p("activationCode"))) return fail("手机验证码错误");
                User a = byPhone.get(phone);
                if (a == null) return fail("该用户不存在");
                if (b64(r.p("password")).isEmpty()) return fail("密码不能为空");
                a.password = b64(r.p("password"));
                codes.remove(phone);
                return ok("密码重置成功");
            }
            case "/tybuc/userLoginAndRegister/updatapassword.do": {
                if (u == null) return fail("用户未登录");
                String old = b64(r.p("base64oldpad")), pw = b64(r.p("base64newpad"));
                if (!old.equals(u.password == null ? "" : u.password)) return fail("原密码错误");
                if (pw.isEmpty()) return fail("新密码不能为空");
                if (!pw.equals(b64(r.p("base64newagainpassword")))) return fail("两次输入的新密码不一致");
                u.password = pw;
                return ok("密码修改成功");
            }
            case "/tybuc/comUserManage/ifRepetNickName.do": {
                String name = r.p("name").trim();
                if (name.isEmpty()) return fail("昵称不能为空");
                return nicknameUsed(name, null) ? fail("该昵称已被使用") : ok("该昵称可以使用");
            }
            case "/tybuc/comUserManage/updateReader.do": {
                if (u == null) return fail("用户未登录");
                boolean any = false;
                if (r.params.containsKey("nickname")) {
                    String name = r.p("nickname").trim();
                    if (name.isEmpty()) return fail("昵称不能为空");
                    if (nicknameUsed(name, u)) return fail("该昵称已被使用");
                    u.nickname = name;
                    any = true;
                }
                if (r.params.containsKey("standby1")) { u.standby1 = r.p("standby1"); any = true; }
                if (r.params.containsKey("unit")) { u.unit = r.p("unit"); any = true; }
                if (r.params.containsKey("duty")) { u.duty = r.p("duty"); any = true; }
                if (r.params.containsKey("address")) { u.address = r.p("address"); any = true; }
                return any ? ok("修改成功") : fail("没有要修改的信息");
            }
            case "/tybuc/thirdlogin/login.do": {
                String id = r.p("thirduid"), type = r.p("identifiertype");
                if (id.isEmpty() || type.isEmpty()) return fail("第三方账号信息不完整");
                User a = byThird.get(type + ":" + id);
                if (a == null) {
                    a = newUser(null);
                    byThird.put(type + ":" + id, a);
                }
                return ok("登录成功", profile(a, issue(a)));
            }
            case "/tybuc/comUserManage/ifRepetPhone.do":
                if (u == null) return StandIn.Resp.json(map("success", "false", "code", "fail", "msg", "用户未登录"));
                return StandIn.Resp.json(map("success", "true", "code", "success", "msg", "",
                        "data", map("nickName", u.nickname, "headImg", u.headportrait, "phone", u.phone == null ? "" : u.phone)));
            case "/tybuc/feedback/saveFeedback.do":
                if (r.p("fbcontent").trim().isEmpty()) return fail("反馈内容不能为空");
                feedback.add(map("uid", u == null ? "" : u.uid, "os", r.p("os"), "content", r.p("fbcontent"), "time", System.currentTimeMillis()));
                return ok("提交成功");
            case "/tybuc/keyCol/actKey.do": {
                if (u == null) return fail("用户未登录");
                String key = r.p("keypassword").trim();
                if (!keys.contains(key)) return fail("激活码错误");
                if (keyUser.containsKey(key) && !keyUser.get(key).equals(u.uid)) return fail("激活码已被使用");
                keyUser.put(key, u.uid);
                return ok("激活成功");
            }
            // ---- news ids, praise, collections, history ----
            case "/tybuc/news/getNewId.do": {
                News n = byWcmnid.get(r.p("wcmnid"));
                return n == null ? fail("新闻不存在") : ok("", map("nid", n.nid, "wcmnid", n.wcmnid));
            }
            case "/tybuc/news/addNew.do": {
                String w = r.p("wcmnid");
                if (w.isEmpty()) return fail("新闻编号不能为空");
                News n = byWcmnid.get(w);
                if (n == null) {
                    n = new News();
                    n.nid = String.valueOf(nextNid++);
                    n.wcmnid = w;
                    n.title = r.p("title");
                    n.picture = r.p("picture");
                    n.url = r.p("url");
                    n.source = r.p("source");
                    n.columnId = r.p("columnId");
                    n.articleType = r.p("articleType");
                    n.shareUrl = r.p("shareUrl");
                    n.listImgType = r.p("listImgType");
                    byNid.put(n.nid, n);
                    byWcmnid.put(w, n);
                }
                return ok("添加成功", n.nid);
            }
            case "/tybuc/news/ifCollect.do": {
                if (u == null) return fail("用户未登录");
                News n = news(r.p("nid"));
                return n != null && marks(collects, u).containsKey(n.wcmnid) ? ok("已收藏") : fail("未收藏");
            }
            case "/tybuc/newsCollect/addNewsCollect.do": {
                if (u == null) return fail("用户未登录");
                News n = news(r.p("nid"));
                if (n == null) return fail("新闻不存在");
                if (marks(collects, u).containsKey(n.wcmnid)) return fail("您已收藏过该新闻");
                marks(collects, u).put(n.wcmnid, mark(n.wcmnid, r.params.containsKey("articleType") ? r.p("articleType") : n.articleType,
                        r.params.containsKey("listImgtype") ? r.p("listImgtype") : r.params.containsKey("listImgType") ? r.p("listImgType") : n.listImgType));
                return ok("收藏成功");
            }
            case "/tybuc/newsCollect/delNewsCollect.do": {
                if (u == null) return fail("用户未登录");
                News n = news(r.p("nid"));
                if (n == null || marks(collects, u).remove(n.wcmnid) == null) return fail("您还没有收藏该新闻");
                return ok("取消收藏成功");
            }
            case "/tybuc/news/getNewsCollect.do":
                return u == null ? failList("用户未登录") : markList(marks(collects, u), r.num("page", 1));
            case "/tybuc/news/getMyColWcmids.do":
                if (u == null) return StandIn.Resp.json(map("code", "fail", "msg", "用户未登录", "data", ""));
                return ok("", String.join(",", marks(collects, u).keySet()));
            case "/tybuc/news/write.do": {
                if (u == null) return fail("用户未登录");
                String docid = r.p("docid");
                if (!byWcmnid.containsKey(docid) && content.item(docid) == null) return fail("新闻不存在");
                LinkedHashMap<String, Mark> h = marks(history, u);
                h.remove(docid);
                h.put(docid, mark(docid, r.p("articleType"), r.p("listImgType")));
                return ok("");
            }
            case "/tybuc/news/getNewsBrowse.do":
                return u == null ? failList("用户未登录") : markList(marks(history, u), r.num("page", 1));
            case "/tybuc/news/ifPraiseNew.do": {
                if (u == null) return fail("用户未登录");
                News n = news(r.p("nid"));
                return n != null && praised.contains(u.uid + "/" + n.nid) ? ok("已点赞") : fail("未点赞");
            }
            case "/tybuc/news/praiseNew.do": {
                if (u == null) return fail("用户未登录");
                News n = news(r.p("nid"));
                if (n == null) return fail("新闻不存在");
                if (!praised.add(u.uid + "/" + n.nid)) return fail("您已经点过赞了");
                n.praise++;
                return ok("点赞成功", String.valueOf(n.praise));
            }
            case "/tybuc/news/praiseCleNew.do": {
                if (u == null) return fail("用户未登录");
                News n = news(r.p("nid"));
                if (n == null || !praised.remove(u.uid + "/" + n.nid)) return fail("您还没有点赞");
                n.praise--;
                return ok("取消点赞成功", String.valueOf(n.praise));
            }
            case "/tybuc/news/praiseNewWithoutAuth.do": {
                News n = news(r.p("nid"));
                if (n == null) return fail("新闻不存在");
                n.praise++;
                return ok("点赞成功", String.valueOf(n.praise));
            }
            case "/tybuc/readManage/searchNews.do":
                return search(r.p("source"), r.p("title").trim(), Math.max(1, r.num("pageNum", 1)), Math.max(1, r.num("pageSize", 20)));
            // ---- the app's own comment service ----
            case "/comment/comments/saveComments.do": {
                if (u == null) return fail("用户未登录，请先登录");
                if (r.p("content").trim().isEmpty()) return fail("评论内容不能为空");
                if (r.p("ownerid").isEmpty()) return fail("评论对象不能为空");
                Comment c = new Comment();
                c.id = nextComment++;
                c.type = r.params.containsKey("type") ? r.p("type") : "1";
                c.ownerid = r.p("ownerid");
                c.ownername = r.p("ownername");
                c.content = r.p("content").trim();
                c.author = r.p("author");
                c.createTime = r.p("createTime");
                c.nickname = u.nickname.isEmpty() ? masked(u) : u.nickname;
                c.headPortrait = u.headportrait;
                c.time = System.currentTimeMillis();
                comments.add(c);
                return ok("评论成功");
            }
            case "/comment/comments/getFrontCommentList.do": {
                List<Object> l = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) { // newest first
                    Comment c = comments.get(i);
                    if (!c.ownerid.equals(r.p("ownerid")) || r.params.containsKey("type") && !c.type.equals(r.p("type"))) continue;
                    l.add(map("fromId", String.valueOf(c.id), "nickname", c.nickname, "updateTime", time(c.time),
                            "content", c.content, "headPortrait", c.headPortrait, "ownerid", c.ownerid, "type", c.type));
                }
                int page = Math.max(1, r.num("page", 1)), row = Math.max(1, r.num("row", 20));
                int from = Math.min(l.size(), (page - 1) * row);
                return StandIn.Resp.json(map("code", "success", "msg", "", "total", l.size(),
                        "datas", l.subList(from, Math.min(l.size(), from + row))));
            }
            default:
                return null;
        }
    }

    // ---- answers ----

    private static StandIn.Resp ok(String msg) {
        return StandIn.Resp.json(map("code", "success", "msg", msg));
    }

    private static StandIn.Resp ok(String msg, Object data) {
        return StandIn.Resp.json(map("code", "success", "msg", msg, "data", data));
    }

    private static StandIn.Resp fail(String msg) {
        return StandIn.Resp.json(map("code", "fail", "msg", msg));
    }

    private static StandIn.Resp failList(String msg) {
        return StandIn.Resp.json(map("code", "fail", "msg", msg, "total", "0", "page", "1", "data", new ArrayList<>()));
    }

    private static Map<String, Object> profile(User u, String token) {
        return map("uid", u.uid, "token", token, "nickname", u.nickname, "headportrait", u.headportrait, "phone",
                u.phone == null ? "" : u.phone, "birthday", u.birthday, "province", u.province, "city", u.city,
                "county", u.county, "address", u.address, "unit", u.unit, "duty", u.duty, "standby1", u.standby1);
    }

    // ---- helpers ----

    private User newUser(String phone) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.phone = phone;
        users.add(u);
        if (phone != null) byPhone.put(phone, u);
        return u;
    }

    private String issue(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        return token;
    }

    /** Sends (prints) a new SMS code and records it in the System property standin.sms.<phone>. */
    private StandIn.Resp sms(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.setProperty("standin.sms." + phone, code);
        System.out.println("[standin] SMS to " + phone + ": 您的验证码是" + code + "，请勿告诉他人。");
        return ok("发送成功");
    }

    private boolean codeOk(String phone, String code) {
        String sent = codes.get(phone.trim());
        return sent != null && sent.equals(code.trim());
    }

    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    private boolean nicknameUsed(String name, User self) {
        for (User o : users) if (o != self && name.equals(o.nickname)) return true;
        return false;
    }

    private static String masked(User u) {
        return u.phone != null && u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : "用户" + u.uid;
    }

    /** A Base64 password as text; text that is not Base64 is taken as it is. */
    private static String b64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A news id (nid) or, as one caller sends, the docid (wcmnid). */
    private News news(String id) {
        return byNid.containsKey(id) ? byNid.get(id) : byWcmnid.get(id);
    }

    private static LinkedHashMap<String, Mark> marks(Map<User, LinkedHashMap<String, Mark>> all, User u) {
        LinkedHashMap<String, Mark> m = all.get(u);
        if (m == null) all.put(u, m = new LinkedHashMap<>());
        return m;
    }

    private static Mark mark(String wcmnid, String articleType, String listImgType) {
        Mark m = new Mark();
        m.wcmnid = wcmnid;
        m.articleType = articleType;
        m.listImgType = listImgType;
        m.time = System.currentTimeMillis();
        return m;
    }

    /** A page (newest first) of collected or read news, as CollectBeans. */
    private StandIn.Resp markList(LinkedHashMap<String, Mark> marks, int page) {
        List<Mark> all = new ArrayList<>(marks.values());
        List<Object> data = new ArrayList<>();
        for (int i = all.size() - 1 - (Math.max(1, page) - 1) * LIST_PAGE; i >= 0 && data.size() < LIST_PAGE; i--) {
            Mark m = all.get(i);
            News n = byWcmnid.get(m.wcmnid);
            JsonObject it = content.item(m.wcmnid);
            String type = !m.articleType.isEmpty() ? m.articleType : n != null ? n.articleType : s(it, "type");
            List<String> pics = it == null ? new ArrayList<String>() : content.limgs(it);
            data.add(map("nid", n == null ? "" : n.nid, "wcmnid", m.wcmnid,
                    "title", n != null && !n.title.isEmpty() ? n.title : s(it, "title"),
                    "url", n != null && !n.url.isEmpty() ? n.url : it == null ? "" : content.url(it),
                    "picture", n != null && !n.picture.isEmpty() ? n.picture : pics.isEmpty() ? "" : pics.get(0),
                    "source", n != null ? n.source : s(it, "source"), "createtime", String.valueOf(m.time),
                    "articleType", type, "type", type, "listImgType", m.listImgType));
        }
        if (System.getProperty("standin.list.nodata") != null) { // an answer without its list
            return StandIn.Resp.json(map("code", "success", "msg", "", "total", String.valueOf(all.size()), "page", String.valueOf(page)));
        }
        return StandIn.Resp.json(map("code", "success", "msg", "", "total", String.valueOf(all.size()), "page", String.valueOf(page), "data", data));
    }

    /** Items of the asking app's source: their source reads "<app source>,<item source>". */
    private StandIn.Resp search(String source, String title, int pageNum, int pageSize) {
        List<JsonObject> hits = content.search(title);
        List<Object> data = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < hits.size() && data.size() < pageSize; i++) {
            JsonObject it = hits.get(i);
            String type = s(it, "type");
            List<String> pics = content.limgs(it);
            data.add(map("docid", s(it, "docid"), "title", s(it, "title"), "source", source.isEmpty() ? s(it, "source") : source + "," + s(it, "source"),
                    "createtime", String.valueOf(Content.millis(s(it, "updatedate"))),
                    "url", "zhibo".equals(type) ? Content.WEB + s(it, "docid") + ".html" : content.url(it),
                    "type", type, "picture", pics.isEmpty() ? "" : pics.get(0)));
        }
        return StandIn.Resp.json(map("code", "success", "msg", "", "totalUpnum", String.valueOf(hits.size()), "data", data));
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }
}

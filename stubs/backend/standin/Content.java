// Stand-in (small working replacement) for the app's content server: channels, list pages,
// topics, ads, splash, version files, detail JSON of each item, web pages, generated images and
// videos. Drawn from the small data file stubs/data/standin.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static standin.StandIn.map;
import static standin.StandIn.s;

class Content {
    static final String CMS = "http://cms.portal.example/pub/xtywapp/";
    static final String WEB = "http://www.portal.example/web/";
    static final int PAGE = 20;
    private static final Pattern LIST = Pattern.compile("/pub/xtywapp/([^/]+)(?:/([^/]+))?/(documents|next_(\\d+))\\.json");
    private static final Pattern VIDEOS = Pattern.compile("/xtywapp/shipin/(documents|next_(\\d+))\\.json");
    private static final Pattern DETAIL = Pattern.compile("/pub/xtywapp/content/([^/]+)\\.json");
    private static final int[] COLOURS = {0x2E7D32, 0x1565C0, 0xC62828, 0xEF6C00, 0x6A1B9A, 0x00838F, 0x4E342E, 0xAD1457, 0x283593, 0x558B2F};

    private final JsonObject data;
    private final Map<String, JsonObject> items = new LinkedHashMap<>(); // news items, ads and the banner by docid
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();

    Content(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("items")) items.put(s(e.getAsJsonObject(), "docid"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("ads")) items.put(s(e.getAsJsonObject(), "docid"), e.getAsJsonObject());
        items.put(s(data.getAsJsonObject("adBanner"), "docid"), data.getAsJsonObject("adBanner"));
        for (JsonElement e : data.getAsJsonArray("channels")) channels.put(s(e.getAsJsonObject(), "cid"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("topics")) topics.put(s(e.getAsJsonObject(), "tid"), e.getAsJsonObject());
    }

    StandIn.Resp handle(StandIn.Req req) {
        String p = req.path;
        Matcher m;
        if (p.equals("/pub/xtywapp/lmt.txt")) return StandIn.Resp.text(200, s(data, "lmt"));
        if (p.equals("/pub/xtywapp/channels.json")) return StandIn.Resp.json(map("data", channelList()));
        if (p.equals("/xtywapp/version/heibai.json")) return StandIn.Resp.json(map("isBlackWhiteEnable", s(data, "blackWhite")));
        if (p.equals("/xtywapp/versions.json")) return StandIn.Resp.json(versions());
        if (p.equals("/xtywapp/ad/kjgg/kjguanggao.json")) {
            JsonObject sp = data.getAsJsonObject("splash");
            return StandIn.Resp.json(map("list_datas", Collections.singletonList(map("limgs", Collections.singletonList(img(s(sp, "pic"))), "link", s(sp, "link")))));
        }
        if (p.equals("/xtywapp/ad/documents.json")) {
            List<Object> ads = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("ads")) ads.add(listItem(e.getAsJsonObject()));
            if (System.getProperty("standin.ads.bare") != null) { // a feed without its list and interval
                return StandIn.Resp.json(map("top_datas", Collections.singletonList(listItem(data.getAsJsonObject("adBanner")))));
            }
            return StandIn.Resp.json(map("list_datas", ads, "top_datas", Collections.singletonList(listItem(data.getAsJsonObject("adBanner"))),
                    "postionInterval", s(data, "postionInterval")));
        }
        if ((m = VIDEOS.matcher(p)).matches()) {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject it : items.values()) if ("shipin".equals(s(it, "type"))) videos.add(it);
            return StandIn.Resp.json(map("list_datas", page(beans(newest(videos)), page(m.group(2)))));
        }
        if ((m = DETAIL.matcher(p)).matches()) {
            Object d = detail(m.group(1));
            return d == null ? null : StandIn.Resp.json(map("datas", d));
        }
        if ((m = LIST.matcher(p)).matches()) return list(m.group(1), m.group(2), page(m.group(4)));
        if (p.startsWith("/web/") && p.endsWith(".html")) return web(p.substring(5, p.length() - 5));
        if (p.startsWith("/pic/") && p.endsWith(".png")) return new StandIn.Resp(200, "image/png", png(p.substring(5, p.length() - 4)));
        // Every path ending in .mp4 gets the same few MP4 header bytes, whatever its name, so the
        // app receives no playable video from here.
        if (p.startsWith("/video/") && p.endsWith(".mp4")) return new StandIn.Resp(200, "video/mp4", MP4);
        JsonObject pages = data.getAsJsonObject("pages"); // the portal's own pages: e-paper, terms
        if (pages.has(p)) return new StandIn.Resp(200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>"
                + s(pages, p) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        return null;
    }

    // ---- addresses ----

    static String img(String name) {
        return "http://img.standin.example/pic/" + name + ".png";
    }

    static String channelUrl(String cid) {
        return CMS + cid + "/documents.json";
    }

    String topicsUrl() {
        for (JsonObject c : channels.values()) if ("zhuanti".equals(s(c, "type"))) return channelUrl(s(c, "cid"));
        return null;
    }

    String url(JsonObject it) {
        String type = s(it, "type");
        if (it.has("strip")) return topicsUrl();
        if ("zhuanti".equals(type)) return topicsUrl().replace("/documents.json", "/" + s(it, "topic") + "/documents.json");
        if ("wangye".equals(type)) return WEB + s(it, "docid") + ".html";
        return CMS + "content/" + s(it, "docid") + ".json";
    }

    JsonObject item(String docid) {
        return items.get(docid);
    }

    String cname(JsonObject it) {
        return s(channels.get(s(it, "cid")), "cname");
    }

    List<String> limgs(JsonObject it) {
        List<String> l = new ArrayList<>();
        if (it.has("limgs")) for (JsonElement e : it.getAsJsonArray("limgs")) l.add(img(e.getAsString()));
        return l;
    }

    /** "yyyy-MM-dd HH:mm:ss" as milliseconds since the epoch (0 when not a date). */
    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- lists ----

    private List<Object> channelList() {
        List<Object> l = new ArrayList<>();
        for (JsonObject c : channels.values()) {
            l.add(map("cid", s(c, "cid"), "cname", s(c, "cname"), "type", s(c, "type"), "logo", img(s(c, "logo")),
                    "web_url", "", "url", channelUrl(s(c, "cid"))));
        }
        return l;
    }

    /** A NewsBean as the list adapters read it. */
    Map<String, Object> listItem(JsonObject it) {
        Map<String, Object> m = map("docid", s(it, "docid"), "title", s(it, "title"), "cid", s(it, "cid"), "cname", cname(it),
                "source", s(it, "source"), "type", s(it, "type"), "listtype", s(it, "listtype"), "updatedate", s(it, "updatedate"),
                "url", url(it), "weburl", WEB + s(it, "docid") + ".html", "sharelink", WEB + s(it, "docid") + ".html",
                "zd", it.has("zd") && it.get("zd").getAsBoolean());
        if (it.has("limgs")) m.put("limgs", limgs(it));
        if ("shipin".equals(s(it, "type"))) {
            m.put("videourl", "http://video.standin.example/video/" + s(it, "docid") + ".mp4");
            m.put("videolenth", s(it, "videolenth"));
        }
        if (it.has("livestate")) m.put("livestate", s(it, "livestate"));
        if (it.has("strip")) {
            List<Object> zt = new ArrayList<>();
            for (JsonObject t : topics.values()) zt.add(topicItem(t));
            m.put("ztDatas", zt);
        }
        return m;
    }

    /** A topic, readable both as a NewsBean (type zhuanti) and as a SwiperZTListBean (cname, url, listPics). */
    private Map<String, Object> topicItem(JsonObject t) {
        String pic = img(s(t, "pic"));
        return map("docid", s(t, "tid"), "title", s(t, "cname"), "cname", s(t, "cname"), "listPics", pic,
                "limgs", Collections.singletonList(pic), "type", "zhuanti", "listtype", "zhuantibigimg", "source", "体育报",
                "updatedate", s(t, "updatedate"), "url", topicsUrl().replace("/documents.json", "/" + s(t, "tid") + "/documents.json"),
                "weburl", "", "sharelink", "");
    }

    private static int page(String n) {
        return n == null ? 0 : Integer.parseInt(n);
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), page * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "updatedate").compareTo(s(a, "updatedate"));
            }
        });
        return l;
    }

    private List<Object> beans(List<JsonObject> l) {
        List<Object> out = new ArrayList<>();
        for (JsonObject it : l) out.add(listItem(it));
        return out;
    }

    private List<Object> beans(JsonObject holder, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (holder != null && holder.has(key)) for (JsonElement e : holder.getAsJsonArray(key)) l.add(items.get(e.getAsString()));
        return beans(l);
    }

    /** A channel's page, the topics list (channel of type zhuanti) or one topic's page. */
    private StandIn.Resp list(String cid, String tid, int page) {
        JsonObject ch = channels.get(cid);
        if (ch == null) return null;
        boolean zhuanti = "zhuanti".equals(s(ch, "type"));
        if (zhuanti && tid != null) {
            JsonObject t = topics.get(tid);
            if (t == null) return null;
            return StandIn.Resp.json(map("list_datas", page(beans(t, "items"), page)));
        }
        if (tid != null) return null;
        if (zhuanti) { // readable as ZhuanTiBean and as NewsBeans
            List<Object> all = new ArrayList<>();
            for (JsonObject t : topics.values()) all.add(topicItem(t));
            Map<String, Object> m = map("list_datas", page(all, page));
            if (page == 0) m.put("focus_datas", all.subList(0, Math.min(3, all.size())));
            return StandIn.Resp.json(m);
        }
        boolean home = "home".equals(s(ch, "type"));
        Map<String, Object> m = map("list_datas", page(beans(newest(itemsOf(home ? null : cid))), page));
        if (page == 0) {
            m.put("postionInterval", s(data, "postionInterval"));
            if (home) {
                JsonObject h = data.getAsJsonObject("home");
                m.put("top_datas", beans(h, "top"));
                m.put("topnew_datas", beans(h, "topnew"));
                m.put("top_five_datas", beans(h, "topfive"));
                List<Object> swiper = new ArrayList<>();
                for (JsonObject t : topics.values()) swiper.add(topicItem(t));
                JsonObject zt = null;
                for (JsonObject c : channels.values()) if ("zhuanti".equals(s(c, "type"))) zt = c;
                m.put("zt_swiper_datas", map("cname", s(zt, "cname"), "url", topicsUrl(), "list_datas", swiper));
            } else if (ch.has("top")) {
                m.put("top_datas", beans(ch, "top"));
            }
        }
        return StandIn.Resp.json(m);
    }

    /** The news items of a channel; null: of every ordinary channel (the home list). */
    List<JsonObject> itemsOf(String cid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject ch = channels.get(s(it, "cid"));
            if (cid == null ? ch != null && "list".equals(s(ch, "type")) : cid.equals(s(it, "cid"))) l.add(it);
        }
        return l;
    }

    /** News items whose title contains the text, newest first. */
    List<JsonObject> search(String text) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            String type = s(it, "type");
            if (s(it, "title").contains(text) && !type.isEmpty() && !"zhuanti".equals(type)) l.add(it);
        }
        return newest(l);
    }

    private Map<String, Object> versions() {
        JsonObject a = data.getAsJsonObject("android");
        String version = System.getProperty("standin.android.version", s(a, "version"));
        return map("msgBox", map("btn", s(a, "btn")), "boxword", s(a, "boxword"),
                "Android", map("Android_boxtitle", version, "Android_boxmsg", s(a, "boxmsg")));
    }

    // ---- details ----

    private Object detail(String docid) {
        JsonObject it = items.get(docid);
        if (it == null) return null;
        String type = s(it, "type");
        List<String> pics = limgs(it);
        Map<String, Object> d = map("docid", docid, "title", s(it, "title"), "cid", s(it, "cid"), "cname", cname(it),
                "source", s(it, "source"), "author", it.has("author") ? s(it, "author") : s(it, "source"),
                "updatedate", s(it, "updatedate"), "type", type, "sharelink", WEB + docid + ".html",
                "shareimg", pics.isEmpty() ? "" : pics.get(0));
        if ("tuwen".equals(type) || "shipin".equals(type)) {
            d.put("body", body(it, pics));
            d.put("images", pics);
            if ("shipin".equals(type)) {
                d.put("videourl", "http://video.standin.example/video/" + docid + ".mp4");
                d.put("videolenth", s(it, "videolenth"));
            }
            d.put("relnews", related(it));
        } else if ("tuji".equals(type)) {
            List<Object> images = new ArrayList<>();
            if (it.has("images")) {
                for (JsonElement e : it.getAsJsonArray("images")) {
                    Map<String, Object> image = map("src", img(s(e.getAsJsonObject(), "pic")));
                    if (e.getAsJsonObject().has("desc")) image.put("desc", s(e.getAsJsonObject(), "desc")); // a caption may be missing
                    images.add(image);
                }
            } else {
                for (String pic : pics) images.add(map("src", pic, "desc", s(it, "title")));
            }
            d.put("images", images);
        } else if ("zhibo".equals(type)) {
            JsonObject live = it.getAsJsonObject("live");
            d.put("url", url(it));
            // The comment and like counts are always "0", whatever the item's data holds.
            d.put("commentcount", "0");
            d.put("likecount", "0");
            d.put("videourl", "http://video.standin.example/video/" + docid + ".mp4");
            d.put("videocover", pics.isEmpty() ? "" : pics.get(0));
            d.put("docdesc", s(live, "desc"));
            List<Object> contents = new ArrayList<>();
            if (live != null && live.has("contents")) {
                for (JsonElement e : live.getAsJsonArray("contents")) {
                    JsonObject c = e.getAsJsonObject();
                    contents.add(map("icon", img("avatar_host"), "content", s(c, "content"), "name", s(c, "name"),
                            "updatedate", s(c, "time"), "videocover", "", "videourl", "", "images", limgs(renamed(c))));
                }
            }
            d.put("livecontents", contents);
            List<Object> talk = new ArrayList<>();
            if (live != null && live.has("talk")) {
                for (JsonElement e : live.getAsJsonArray("talk")) {
                    talk.add(map("icon", img("avatar_fan"), "content", s(e.getAsJsonObject(), "content"), "name", s(e.getAsJsonObject(), "name")));
                }
            }
            d.put("talklist", talk);
            d.put("relnews", related(it));
        } else {
            // Items of any other type, such as web pages and topics, get no detail JSON here, and
            // handle then returns null for the path.
            return null;
        }
        return d;
    }

    private static JsonObject renamed(JsonObject c) {
        JsonObject o = new JsonObject();
        if (c.has("images")) o.add("limgs", c.get("images"));
        return o;
    }

    private static String body(JsonObject it, List<String> pics) {
        if (it.has("body")) {
            StringBuilder b = new StringBuilder(s(it, "body"));
            for (String pic : pics) b.append("<p><img src=\"").append(pic).append("\"/></p>");
            return b.toString();
        }
        StringBuilder b = new StringBuilder("<p>").append(s(it, "title")).append("。</p>");
        if (!pics.isEmpty()) b.append("<p><img src=\"").append(pics.get(0)).append("\"/></p>");
        b.append("<p>本报讯 ").append(s(it, "updatedate").length() >= 10 ? s(it, "updatedate").substring(0, 10) : "")
                .append("，").append(s(it, "title")).append("。更多详情请关注").append(s(it, "source")).append("后续报道。</p>");
        return b.toString();
    }

    /** Up to three other articles, videos or albums of the same channel, with every key the detail screens require. */
    private List<Object> related(JsonObject it) {
        List<Object> l = new ArrayList<>();
        for (JsonObject o : itemsOf(s(it, "cid"))) {
            String type = s(o, "type");
            if (o == it || !("tuwen".equals(type) || "shipin".equals(type) || "tuji".equals(type))) continue;
            Map<String, Object> m = map("docid", s(o, "docid"), "title", s(o, "title"), "cid", s(o, "cid"), "cname", cname(o),
                    "url", url(o), "updatedate", s(o, "updatedate"), "type", type, "listtype", s(o, "listtype"),
                    "weburl", WEB + s(o, "docid") + ".html", "sharelink", WEB + s(o, "docid") + ".html");
            if (o.has("limgs")) m.put("limgs", limgs(o));
            l.add(m);
            if (l.size() == 3) break;
        }
        return l;
    }

    private StandIn.Resp web(String docid) {
        JsonObject it = items.get(docid);
        if (it == null) return null;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(s(it, "title")).append("</title></head><body><h1>").append(s(it, "title")).append("</h1><p>")
                .append(s(it, "source")).append(" ").append(s(it, "updatedate")).append("</p>")
                .append(body(it, limgs(it))).append("</body></html>");
        return new StandIn.Resp(200, "text/html;charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- media ----

    /** A few bytes of MP4 (a file-type box); no real video. */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};

    /** A 160x90 PNG of one colour, chosen by the name. */
    static byte[] png(String name) {
        // No stored picture is read: the name only picks one of the ten colours through its hash,
        // so the same name always gives the same 160x90 flat image. The mask keeps the hash
        // non-negative before the remainder.
        int w = 160, h = 90, rgb = COLOURS[(name.hashCode() & 0x7fffffff) % COLOURS.length];
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!z.finished()) idat.write(buf, 0, z.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (d.length >> 24), (byte) (d.length >> 16), (byte) (d.length >> 8), (byte) d.length}, 0, 4);
        out.write(t, 0, 4);
        out.write(d, 0, d.length);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}

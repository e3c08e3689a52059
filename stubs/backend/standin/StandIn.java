// Stand-in (small working replacement) for every server the app talks to: the content server,
// the user service, the app's own comment service and the comment SDK's cloud. One HTTP proxy on
// 127.0.0.1 that answers every request by its path, whatever host the URL names; https arrives
// as CONNECT and is answered over TLS with the certificate in stubs/data/standin.jks.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Entry point: {@link #start()}. Data comes from stubs/data (relative to the working directory,
 * the project root).
 */
public class StandIn {
    static final String DATA_DIR = "stubs/data";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static SSLContext serverTls;
    private static Content content;
    private static Users users;
    private static Cyan cyan;

    /**
     * Starts the stand-in once per JVM (a live one, started from any class loader, is reused)
     * and points this JVM's HTTP(S) connections at it through the proxy properties. Also trusts
     * its certificate, as a device would once its owner installed it.
     */
    public static void start() {
        synchronized (System.class) { // one lock for every class loader of the JVM
            try {
                String port = System.getProperty("standin.port");
                if (port == null || !alive(Integer.parseInt(port))) {
                    port = String.valueOf(serve());
                    System.setProperty("standin.port", port);
                }
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", port);
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", port);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore());
                SSLContext client = SSLContext.getInstance("TLS");
                client.init(null, tmf.getTrustManagers(), null);
                HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
            } catch (Exception e) {
                throw new IllegalStateException("stand-in backend did not start", e);
            }
        }
    }

    private static boolean alive(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(DATA_DIR, "standin.jks"))) {
            ks.load(in, "standin".toCharArray());
        }
        return ks;
    }

    private static int serve() throws Exception {
        JsonObject data = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get(DATA_DIR, "standin.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        content = new Content(data);
        users = new Users(data, content);
        cyan = new Cyan(data, content);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), "standin".toCharArray());
        serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket s = server.accept();
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                connection(s);
                            }
                        }, "standin-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "standin-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    /** One request per connection; a CONNECT tunnel carries one request over TLS. */
    private static void connection(Socket s) {
        try {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null) return;
            if (line.startsWith("CONNECT ")) {
                readHeaders(in);
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) serverTls.getSocketFactory().createSocket(s, null, s.getPort(), false);
                tls.setUseClientMode(false);
                tls.startHandshake();
                in = new BufferedInputStream(tls.getInputStream());
                out = tls.getOutputStream();
                line = readLine(in);
                if (line == null) return;
                // Only the first request inside a CONNECT tunnel gets an answer, and then the
                // tunnel is closed. A client that sends several requests through one tunnel, as
                // HTTP/1.1 allows, gets a reply to the first one only.
                exchange(line, in, out, true);
                tls.close();
            } else {
                exchange(line, in, out, false);
            }
        } catch (Exception e) {
            if (System.getProperty("standin.log") != null) e.printStackTrace();
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void exchange(String line, InputStream in, OutputStream out, boolean tls) throws IOException {
        String[] parts = line.split(" ");
        Req req = new Req();
        req.method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        int scheme = target.indexOf("://");
        if (scheme >= 0) { // absolute URI of a proxy request: drop scheme and host
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        req.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) form(target.substring(q + 1).getBytes(StandardCharsets.UTF_8), req.params);
        Map<String, String> headers = readHeaders(in);
        byte[] body = body(in, headers);
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        if (type.startsWith("multipart/form-data")) {
            // Each multipart part becomes a plain string parameter decoded as UTF-8, including
            // file uploads. The part's other headers, such as filename and Content-Type, are not
            // kept.
            multipart(body, type, req.params);
        } else if (type.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            form(body, req.params);
        }
        if (!tls) cleartext(req);
        Resp resp;
        try {
            resp = route(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.text(500, "stand-in error: " + e);
        }
        if (resp == null) resp = Resp.text(404, "not found: " + req.path);
        if (System.getProperty("standin.log") != null) {
            System.out.println("[standin] " + req.method + " " + req.path + " " + req.params + " -> " + resp.status);
        }
        String head = "HTTP/1.1 " + resp.status + (resp.status == 200 ? " OK" : resp.status == 404 ? " Not Found" : " Error")
                + "\r\nContent-Type: " + resp.type + "\r\nContent-Length: " + resp.body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(resp.body);
        out.flush();
    }

    /**
     * Notes, in the System property standin.cleartext (seen from every class loader), the path of
     * each request that carried a password or a user token without TLS, for the tests to check.
     */
    private static void cleartext(Req req) {
        for (String key : new String[] {"passwd", "password", "token"}) {
            if (!req.p(key).isEmpty()) {
                synchronized (System.class) {
                    System.setProperty("standin.cleartext", System.getProperty("standin.cleartext", "") + req.path + " ");
                }
                return;
            }
        }
    }

    private static Resp route(Req req) {
        String p = req.path;
        if (p.startsWith("/cyan/")) return cyan.handle(req);
        if (p.startsWith("/tybuc/") || p.startsWith("/comment/")) return users.handle(req);
        return content.handle(req);
    }

    // ---- a small HTTP/1.1 reader ----

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        String s = new String(b.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) h.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
        }
        return h;
    }

    private static byte[] body(InputStream in, Map<String, String> h) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                copy(in, b, size);
                readLine(in);
            }
            // Trailer fields after the last chunk of a chunked body are read so that they are
            // consumed, and then discarded. They never reach the request parameters or headers.
            readHeaders(in);
        } else if (h.containsKey("content-length")) {
            copy(in, b, Integer.parseInt(h.get("content-length")));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) throw new IOException("body ended early");
            b.write(buf, 0, r);
            n -= r;
        }
    }

    /** Form or query text (percent-encoded or raw UTF-8 bytes) into params. */
    static void form(byte[] raw, Map<String, String> params) {
        int start = 0;
        for (int i = 0; i <= raw.length; i++) {
            if (i == raw.length || raw[i] == '&') {
                if (i > start) {
                    int eq = start;
                    while (eq < i && raw[eq] != '=') eq++;
                    params.put(decode(raw, start, eq), eq < i ? decode(raw, eq + 1, i) : "");
                }
                start = i + 1;
            }
        }
    }

    /** Lenient percent-decoding to UTF-8: a '%' not followed by two hex digits stays as it is. */
    private static String decode(byte[] b, int from, int to) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = from; i < to; i++) {
            int hi, lo;
            if (b[i] == '+') {
                o.write(' ');
            } else if (b[i] == '%' && i + 2 < to
                    && (hi = Character.digit(b[i + 1], 16)) >= 0 && (lo = Character.digit(b[i + 2], 16)) >= 0) {
                o.write(hi * 16 + lo);
                i += 2;
            } else {
                o.write(b[i]);
            }
        }
        return new String(o.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] body, String type, Map<String, String> params) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            params.put(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- shared helpers of the handlers ----

    /** A request: method, path (host and query dropped) and the query and body parameters. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int num(String name, int dflt) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        long lng(String name) {
            try {
                return Long.parseLong(p(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(Object o) {
            return json(200, o);
        }

        static Resp json(int status, Object o) {
            return new Resp(status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(int status, String s) {
            return new Resp(status, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An ordered map from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A string member of a data object, "" when absent. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

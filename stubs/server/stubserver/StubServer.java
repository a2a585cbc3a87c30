// Test stand-in for the app's backend: a small in-memory HTTP server answering the app's API on 127.0.0.1.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    /** One endpoint: returns the response's data, or throws {@link Fail}. */
    public interface Handler {
        Object run(StubServer s, Req r);
    }

    /** A request: query, form and multipart text params merged; the multipart file part. */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public String fileName;
        public byte[] file;
        /** The response description; handlers may change it. */
        public String msg = "成功";
        String headerUser = "", headerToken = "";

        public String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        public int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String[] STATUS = {"未提交", "待审核", "认证通过", "不合格"};
    private static StubServer instance;

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();
    private int lastId;
    /** All data: the seed's objects plus users, bids, notices, push tokens and feedback kept as they change. */
    public JSONObject db;
    /** Served under /files/: seed files and uploads. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Login token to user_id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Phone to the last SMS code sent. */
    public final Map<String, String> sms = new HashMap<>();
    /** Path to the last request that reached it, for tests. */
    public final Map<String, Req> lastRequests = new java.util.concurrent.ConcurrentHashMap<>();
    /** Path to the failure that its next request gets, for tests; a null code fails it as HTTP 500. */
    private final Map<String, Fail> failNext = new java.util.concurrent.ConcurrentHashMap<>();

    public static synchronized StubServer start(int port) throws IOException {
        if (instance == null) {
            instance = new StubServer(port);
        }
        return instance;
    }

    public static StubServer get() {
        return instance;
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        CoreApi.register(this);
        AccountApi.register(this);
        CompanyApi.register(this);
        TenderApi.register(this);
        InfoApi.register(this);
        reset();
        Thread starter = new Thread(http::start);
        starter.setDaemon(true); // its dispatcher thread inherits this, so the server never keeps the JVM alive
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.out.println("[stubserver] listening on " + baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    public synchronized void reset() {
        lastRequests.clear();
        failNext.clear();
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        db = JSON.parseObject(text.replace("{base}", baseUrl()), Feature.OrderedField);
        for (Object o : db.getJSONArray("fill")) {
            JSONObject f = (JSONObject) o;
            JSONArray list = db.getJSONArray(f.getString("list"));
            int time = 0;
            for (Object e : list) {
                time = Math.max(time, ((JSONObject) e).getIntValue("create_time"));
            }
            for (int i = 1; i <= f.getIntValue("count"); i++) {
                JSONObject item = (JSONObject) f.getJSONObject("item").clone();
                item.put("id", f.getIntValue("from") + i - 1);
                item.put("title", String.format(item.getString("title"), i));
                item.put("create_time", time - 86400 * (30 + i));
                list.add(item);
            }
        }
        files.clear();
        tokens.clear();
        sms.clear();
        JSONObject seedFiles = db.getJSONObject("files");
        for (String name : seedFiles.keySet()) {
            String v = seedFiles.getString(name);
            files.put(name, v.startsWith("#") ? png(v) : v.getBytes(StandardCharsets.UTF_8));
        }
        lastId = 1000;
    }

    // ---- accessors for tests ----

    /** The next request to the path (as "api/...") fails: with the code and description, or with HTTP 500 when code is null. */
    public void failNext(String path, String code, String description) {
        failNext.put(path, new Fail(code, description));
    }

    public String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The user's record (login_name, password, audit_status, company), or null. */
    public synchronized JSONObject user(String phone) {
        return find("users", "login_name", phone);
    }

    /** The user's company profile: info, contacts, address, brand, business, categories, reports, quals, apply, status, comment. */
    public JSONObject company(String phone) {
        return user(phone).getJSONObject("company");
    }

    public synchronized List<JSONObject> bids(String phone) {
        return ofUser("bids", user(phone));
    }

    public synchronized List<JSONObject> notices(String phone) {
        return ofUser("notices", user(phone));
    }

    public JSONArray feedback() {
        return db.getJSONArray("feedback");
    }

    public JSONObject appVersion() {
        return db.getJSONObject("app_version");
    }

    public JSONArray phoneList() {
        return db.getJSONObject("tel").getJSONArray("list");
    }

    /** The reviewer's verdict: sets audit_status and moves every waiting (1) section, report and qualification to status. */
    public synchronized void audit(String phone, int status, String comment) {
        JSONObject u = user(phone), c = u.getJSONObject("company");
        u.put("audit_status", status);
        JSONObject st = c.getJSONObject("status");
        for (String k : st.keySet()) {
            if (st.getIntValue(k) == 1) {
                st.put(k, status);
                c.getJSONObject("comment").put(k, status == 3 ? comment : "");
            }
        }
        for (String group : new String[]{"reports", "quals"}) {
            for (Object e : c.getJSONObject(group).values()) {
                JSONObject entry = (JSONObject) e;
                if (entry.getIntValue("status") == 1) {
                    entry.put("status", status);
                    entry.put("comment", status == 3 ? comment : "");
                }
            }
        }
    }

    // ---- helpers for the Api classes ----

    static Fail fail(String code, String msg) {
        return new Fail(code, msg);
    }

    int nextId() {
        return ++lastId;
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    JSONObject find(String list, String field, Object value) {
        for (Object o : db.getJSONArray(list)) {
            JSONObject e = (JSONObject) o;
            if (String.valueOf(value).equals(e.getString(field))) {
                return e;
            }
        }
        return null;
    }

    /** The user's entries of a list, newest first. */
    List<JSONObject> ofUser(String list, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : db.getJSONArray(list)) {
            if (u != null && u.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
                out.add((JSONObject) o);
            }
        }
        out.sort((a, b) -> b.getIntValue("create_time") - a.getIntValue("create_time"));
        return out;
    }

    /** BaseListResponseData: one page of all by page (from 1) and page_size (24). */
    JSONObject page(Req r, List<?> all) {
        int size = Math.max(1, r.num("page_size", 24)), from = (Math.max(1, r.num("page", 1)) - 1) * size;
        JSONObject o = new JSONObject(true);
        o.put("list", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        o.put("total", all.size());
        return o;
    }

    String token(Req r) {
        return r.get("token").isEmpty() ? r.headerToken : r.get("token");
    }

    /** The logged-in user of the request, or null. */
    JSONObject current(Req r) {
        String owner = tokens.get(token(r)), uid = r.get("user_id").isEmpty() ? r.headerUser : r.get("user_id");
        return owner == null || !uid.isEmpty() && !uid.equals(owner) ? null : find("users", "user_id", owner);
    }

    JSONObject auth(Req r) {
        JSONObject u = current(r);
        if (u == null) {
            throw fail("1004", "登录已失效，请重新登录");
        }
        return u;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI(); // "//api/..." parses as an authority
            String path = ((uri.getRawAuthority() == null ? "" : uri.getRawAuthority()) + uri.getPath()).replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(6));
                }
                send(ex, b == null ? 404 : 200, type(path), b == null ? "not found".getBytes() : b);
                return;
            }
            if (path.startsWith("h5/")) {
                JSONObject page;
                synchronized (this) {
                    page = db.getJSONObject("h5").getJSONObject(path.substring(3));
                }
                String html = page == null ? "<html><body>not found</body></html>" : "<html><head><meta charset=\"utf-8\"><title>"
                        + page.getString("title") + "</title></head><body>" + page.getString("body") + "</body></html>";
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex);
            lastRequests.put(path, r);
            Fail planned = failNext.remove(path);
            if (planned != null && planned.code == null) {
                send(ex, 500, "text/plain", "planned failure".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            String body;
            synchronized (this) {
                Handler h = routes.get(path);
                out.put("code", "1000");
                out.put("description", "");
                out.put("data", null);
                try {
                    if (h == null) {
                        throw fail("1404", "接口不存在");
                    }
                    if (planned != null) {
                        throw planned;
                    }
                    out.put("data", h.run(this, r));
                } catch (Fail f) {
                    out.put("code", f.code);
                    r.msg = f.getMessage();
                }
                out.put("description", r.msg);
                body = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
            }
            System.out.println("[stubserver] " + ex.getRequestMethod() + " /" + path + " -> " + out.get("code"));
            send(ex, routes.containsKey(path) ? 200 : 404, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h), value = part.substring(h + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (fileName != null) {
                    r.fileName = fileName;
                    r.file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name != null) {
                    put(r.p, name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            form(r.p, new String(body, StandardCharsets.UTF_8));
        }
        String user = ex.getRequestHeaders().getFirst("user_id"), token = ex.getRequestHeaders().getFirst("token");
        r.headerUser = user == null ? "" : user;
        r.headerToken = token == null ? "" : token;
        return r;
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            put(p, URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Common fields come both in the query and the body; an empty copy never hides a filled one. */
    private static void put(Map<String, String> p, String k, String v) {
        if (!v.isEmpty() || !p.containsKey(k)) {
            p.put(k, v);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String type(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid 64x32 picture in the colour "#RRGGBB". */
    private static byte[] png(String colour) {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

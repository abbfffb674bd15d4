// Stand-in for the app's own server (which cannot be had): routes, request parsing, replies, in-memory State.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jalvefen.dslc.common.utils.DslcDES;

/** Routes /app/&lt;path&gt; to the handlers the endpoint groups register; other paths get a plain page. */
public class StubServer {
    public interface Handler { Object handle(Req r) throws Exception; }

    /** Thrown by handlers: answered as {result: code, resultMsg: msg}. */
    public static class Fail extends RuntimeException {
        public final int code;
        public Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** Returned by handlers of web-page POSTs: a 302 to the given address. */
    public static class Redirect {
        public final String location;
        public Redirect(String location) { this.location = location; }
    }

    public static class Req {
        public final String path;
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String session;   // the JSESSIONID cookie (the older version's xUtils keeps the one its login got)
        Req(String path) { this.path = path; }
        public String get(String k) { return p.get(k); }
        public String get(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
        public int num(String k, int def) {
            try { return Integer.parseInt(get(k, "" + def).trim()); } catch (NumberFormatException e) { throw new Fail(300, "参数有误:" + k); }
        }
        public String need(String k) { String v = p.get(k); if (v == null || v.isEmpty()) throw new Fail(300, "缺少参数:" + k); return v; }
    }

    public static final int OK = 200, SWITCH_OFF = 201, ERROR = 300, PHONE_REGISTERED = 301, PHONE_NEW = 302, TOKEN_INVALID = 400;
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static final String[] GROUPS = {"Start", "Account", "Product", "Money", "Welfare", "Find", "Message", "Web", "Old", "OldMoney"};
    private static StubServer shared;

    public final String base;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private State state;

    public StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        for (String g : GROUPS) {   // each group: class stubserver.<g>Endpoints with static void register(StubServer)
            try {
                Class.forName("stubserver." + g + "Endpoints").getDeclaredMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // group not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(g + "Endpoints", e);
            }
        }
        http.createContext("/", this::serve);
        http.start();
    }

    /** One server per JVM; sets dslc.server (read by the app's Config at class init). */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try { shared = new StubServer(); } catch (IOException e) { throw new IllegalStateException(e); }
            System.setProperty("dslc.server", shared.base);
        }
        return shared;
    }

    public void route(String path, Handler h) {
        if (routes.put(path, h) != null) throw new IllegalStateException("route registered twice: " + path);
    }

    /** Back to the seed. */
    public synchronized void reset() { state = State.load(); }

    public synchronized State state() { return state; }

    public synchronized String lastSmsCode(String phone) { return state.lastSmsCode(phone); }

    public void stop() { http.stop(0); }

    /** The account that the request's token (or, sent without one, its session) names, or the token-invalid answer (400). */
    public State.Account user(Req r) {
        State.Account a = state.byToken(r.get("token") != null ? r.get("token") : r.session);
        if (a == null) throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
        return a;
    }

    /** A success reply: result 200, resultMsg, then the given key/value pairs. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("result", OK, "resultMsg", "操作成功");
        m.putAll(map(kv));
        return m;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An amount as the app reads it through DslcDES.decode: two decimals, DES-encoded. */
    public static String des(BigDecimal v) { return DslcDES.encode(v.setScale(2, RoundingMode.HALF_UP).toPlainString()); }

    /** Puts one page of {@code all} under {@code key}, with currPage, totalPage, totalCount (curPage, pageSize from the request). */
    public static Map<String, Object> page(Map<String, Object> reply, String key, List<?> all, Req r, int defSize) {
        int cur = Math.max(1, r.num("curPage", 1)), size = Math.max(1, r.num("pageSize", defSize));
        int from = Math.min(all.size(), (cur - 1) * size);
        reply.put("currPage", cur);
        reply.put("totalPage", (all.size() + size - 1) / size);
        reply.put("totalCount", all.size());
        reply.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return reply;
    }

    /** Seed paths (images, links, files) become addresses on this server. */
    public String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/app/")) {
                byte[] up;
                synchronized (this) { up = state.uploads.get(path.substring(1)); }
                if (up != null) send(ex, 200, "image/jpeg", up);
                else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) send(ex, 200, "image/png", PNG);
                else send(ex, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + path
                        + "</title></head><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = routes.get(path.substring(5));
            if (h == null) { send(ex, 404, "text/plain", ("no interface " + path).getBytes(StandardCharsets.UTF_8)); return; }
            Req r = parse(ex, path.substring(5));
            Object out;
            try {
                synchronized (this) { out = h.handle(r); }
            } catch (Fail f) {
                out = map("result", f.code, "resultMsg", f.getMessage());
            }
            if (out instanceof Map && ((Map<?, ?>) out).get("token") instanceof String)   // a login: its token is the session too
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + ((Map<?, ?>) out).get("token") + "; Path=/");
            if (out instanceof Redirect) {
                ex.getResponseHeaders().set("Location", url(((Redirect) out).location));
                send(ex, 302, "text/html;charset=UTF-8", new byte[0]);
            } else if (out instanceof String) {
                send(ex, 200, "text/html;charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path);
        Matcher sm = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        if (sm.find()) r.session = sm.group(1);
        form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        byte[] b = bo.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && bm.find()) multipart(b, ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
        else form(new String(b, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] b, byte[] delim, Req r) {
        for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            int next = indexOf(b, delim, start), hdrEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(b, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] val = Arrays.copyOfRange(b, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = NAME.matcher(headers);
            if (n.find()) {
                if (FILE.matcher(headers).find()) r.files.put(n.group(1), val);
                else r.p.put(n.group(1), new String(val, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] t, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (b[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }
}

// Stand-in for the app's backend server: every endpoint the app's services call, on a local port, state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers {"code":200,"msg":"success","data":...} (other codes are failures with msg). Form fields
 * arrive as the JSON that RequestEncryptInterceptor writes, each value AES/CBC-encrypted with the
 * request key; the "token" header names the user. Verify codes are logged, never sent; an order
 * stays unpaid until {@link #markPaid(String)} is called.
 */
public class StubServer {
    /** Request key used when none is given: the system property stub.requestKey, else this. */
    public static final String DEFAULT_REQUEST_KEY = "photorepair";
    public static final int FREE_CARDS = 2;
    public static final String SERVICE_NUMBER = "400-000-0000";

    /** A JSON route: returns the envelope's data, or throws {@link Fail}. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A failure answered as {"code":code,"msg":msg}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public int id;
        public boolean guest;
        public int login_type;
        public String mobile = "", nickname = "", head_img_url = "", deviceId = "", wxOpenId = "";
        public int usableCount, vipDays, isGive;
        public final List<Photo> album = new ArrayList<>();
    }

    public static class Photo {
        public String id, file;
        public long createdAt;
    }

    public static class Order {
        public String tradeNo, payType, goodsNo;
        public int userId;
        public boolean paid;
        public long created;
    }

    /** One request: its decrypted fields, uploaded files and the user its token names. */
    public class Call {
        public final HttpExchange exchange;
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
        }

        public String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        public String token() {
            String t = exchange.getRequestHeaders().getFirst("token");
            return t == null ? "" : t;
        }

        public User userOrNull() {
            synchronized (StubServer.this) {
                Integer id = tokens.get(token());
                return id == null ? null : users.get(id);
            }
        }

        /** The token's user; without a valid token the call fails with 401. */
        public User user() {
            User u = userOrNull();
            if (u == null) throw new Fail(401, "登录已失效，请重新登录");
            return u;
        }

        /** This server's address as the client reached it, ending in "/". */
        public String baseUrl() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        }
    }

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final List<String> PLAIN_FIELDS =
            Arrays.asList("projectId", "appClient", "channel", "version", "deviceId", "model");
    /**
     * Fixed catalogue: in markPaid, id 2 adds 5 cards and 7 VIP days, and id 1 adds one card and
     * no days.
     */
    private static final String[][] GOODS = {
            // id, title, amount, cross_amount, is_recommend, cards, vip days
            {"3", "20张修复卡", "49.90", "99.00", "0", "20", "30"},
            {"2", "5张修复卡", "19.90", "39.00", "1", "5", "7"},
            {"1", "1张修复卡", "6.00", "12.00", "0", "1", "0"}};
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("policy", "隐私政策");
        PAGES.put("service", "用户服务协议");
        PAGES.put("userinfo", "个人信息收集清单");
        PAGES.put("thirdinfo", "第三方信息共享清单");
        PAGES.put("vipservice", "会员服务协议");
        PAGES.put("autorenewal", "自动续费服务协议");
    }

    private final Gson gson = new Gson();
    private final String requestKey;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, HttpHandler> rawRoutes = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<String> codeLog = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * One counter gives user ids, photo ids and the tail of trade numbers, so they share a single
     * sequence.
     */
    private int nextId = 1;

    public StubServer(int port) throws IOException {
        this(port, System.getProperty("stub.requestKey", DEFAULT_REQUEST_KEY));
    }

    /** port 0 takes a free port; requestKey must be the app's Koin property "requestKey". */
    public StubServer(int port, String requestKey) throws IOException {
        this.requestKey = requestKey;
        // Bound to the loopback address only, so only clients on this machine reach it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        registerRoutes();
        AdRoutes.register(this);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the app's "baseUrl" property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Adds a JSON route (path like "/api/x"); used by AdRoutes. */
    public synchronized void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Adds a route that writes its own answer. */
    public synchronized void rawRoute(String path, HttpHandler handler) {
        rawRoutes.put(path, handler);
    }

    /** The last verify code "sent" to phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Every logged "phone:code", oldest first. */
    public synchronized List<String> sentCodes() {
        return new ArrayList<>(codeLog);
    }

    /** The newest order's trade number, or null. */
    public synchronized String lastOrderNo() {
        String last = null;
        for (String k : orders.keySet()) last = k;
        return last;
    }

    /** The payment network's confirmation: marks the order paid and credits its goods once. */
    public synchronized boolean markPaid(String tradeNo) {
        Order o = orders.get(tradeNo);
        // Nothing but this method marks an order paid; an unknown or already paid order returns
        // false, so a repeated confirmation credits nothing twice.
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = users.get(o.userId);
        String[] g = goods(o.goodsNo);
        if (u != null && g != null) {
            u.usableCount += Integer.parseInt(g[5]);
            u.vipDays += Integer.parseInt(g[6]);
        }
        return true;
    }

    public synchronized User userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private void registerRoutes() {
        route("/api/user/guestRegister", c -> {
            String device = c.field("deviceId");
            synchronized (this) {
                for (User u : users.values()) {
                    // A guest whose non-empty deviceId matches logs in again with a new token; an
                    // empty deviceId always makes a new guest.
                    if (u.guest && !device.isEmpty() && device.equals(u.deviceId)) return login(u);
                }
                User u = newUser(true, 1);
                u.deviceId = device;
                u.nickname = "游客" + u.id;
                return login(u);
            }
        });
        route("/api/sms/send", c -> {
            String phone = c.field("mobile");
            if (!PHONE.matcher(phone).matches()) throw new Fail(400, "手机号格式不正确");
            // Random six digits, zero-padded (42 becomes 000042); the code is only printed and
            // stored, and no message goes out.
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            synchronized (this) {
                codes.put(phone, code);
                codeLog.add(phone + ":" + code);
            }
            System.out.println("[StubServer] verify code for " + phone + ": " + code);
            return new HashMap<>();
        });
        route("/api/user/phoneRegister", c -> {
            String phone = c.field("mobile"), code = c.field("code");
            synchronized (this) {
                // A code works once: success removes it, while a wrong code leaves it for another
                // try.
                if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail(400, "验证码错误");
                codes.remove(phone);
                for (User u : users.values()) {
                    if (!u.guest && phone.equals(u.mobile)) return login(u);
                }
                User u = newUser(false, 2);
                u.mobile = phone;
                return login(u);
            }
        });
        route("/api/user/wechatRegister", c -> {
            String code = c.field("code");
            if (code.isEmpty()) throw new Fail(400, "微信授权失败");
            synchronized (this) {
                for (User u : users.values()) {
                    if (code.equals(u.wxOpenId)) return login(u);
                }
                User u = newUser(false, 3);
                // The authorisation code itself serves as the open id, so sending the same code
                // again logs the same user in.
                u.wxOpenId = code;
                u.nickname = "微信用户" + u.id;
                return login(u);
            }
        });
        route("/api/user/logout", c -> {
            User u = c.user();
            synchronized (this) {
                users.remove(u.id);
                // Logout deletes the account with all its tokens and photo files, so a later login
                // of any kind makes a new user.
                tokens.values().removeIf(id -> id == u.id);
                for (Photo p : u.album) files.remove(p.file);
            }
            return new HashMap<>();
        });
        route("/api/dictionary/info", c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            String type = c.field("type");
            d.put("app_client", toInt(c.field("appClient")));
            d.put("channel", c.field("channel"));
            d.put("id", 1);
            d.put("model", c.field("model"));
            d.put("project_id", toInt(c.field("projectId")));
            d.put("version", c.field("version"));
            if ("service_number_info".equals(type)) {
                d.put("type", type);
                d.put("info", Collections.singletonMap("service_number", SERVICE_NUMBER));
            } else {
                d.put("type", "app_config");
                // inReview is always false here, and the other fields are the request's own values
                // echoed back.
                d.put("info", Collections.singletonMap("inReview", false));
            }
            return d;
        });
        route("/api/user/info", c -> {
            User u = c.user();
            synchronized (this) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", u.id);
                d.put("nickname", u.nickname);
                d.put("head_img_url", u.head_img_url);
                d.put("mobile", u.mobile);
                d.put("expire_time", u.vipDays > 0 ? u.vipDays + "天" : "");
                d.put("login_type", u.login_type);
                d.put("is_vip", u.vipDays > 0);
                d.put("is_give", u.isGive);
                d.put("isGuest", u.guest);
                d.put("usable_count", u.usableCount);
                d.put("score_count", 0);
                return d;
            }
        });
        route("/api/user/asset", c -> {
            User u = c.user();
            synchronized (this) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("is_vip", u.vipDays);
                d.put("remove_count", u.usableCount);
                return d;
            }
        });
        route("/api/user/giveNew", c -> {
            User u = c.user();
            synchronized (this) {
                if (u.isGive != 0) throw new Fail(1001, "您已领取过免费次数");
                u.isGive = 1;
                u.usableCount += FREE_CARDS;
            }
            return Collections.singletonMap("count", FREE_CARDS);
        });
        route("/api/goods/list", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] g : GOODS) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("id", Integer.parseInt(g[0]));
                b.put("title", g[1]);
                b.put("amount", g[2]);
                b.put("cross_amount", g[3]);
                b.put("is_recommend", Integer.parseInt(g[4]));
                list.add(b);
            }
            return Collections.singletonMap("goodsList", list);
        });
        route("/api/order/create", c -> {
            User u = c.user();
            String goodsNo = c.field("goods_no");
            if (goods(goodsNo) == null) throw new Fail(400, "商品不存在");
            synchronized (this) {
                Order o = new Order();
                // The counter suffix keeps two orders made in the same millisecond apart;
                // payment_id is stored unchecked.
                o.tradeNo = "T" + System.currentTimeMillis() + (nextId++);
                o.userId = u.id;
                o.goodsNo = goodsNo;
                o.payType = c.field("payment_id");
                o.created = System.currentTimeMillis() / 1000;
                orders.put(o.tradeNo, o);
                return Collections.singletonMap("trade_no", o.tradeNo);
            }
        });
        route("/api/order/payment", c -> {
            User u = c.user();
            synchronized (this) {
                Order o = orders.get(c.field("order_no"));
                if (o == null || o.userId != u.id) throw new Fail(400, "订单不存在");
                // Until markPaid has run for this order, the query fails with 1002.
                if (!o.paid) throw new Fail(1002, "订单未支付");
                String[] g = goods(o.goodsNo);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("amount", g[2]);
                d.put("app_client", c.field("appClient"));
                d.put("channel", c.field("channel"));
                d.put("created_time", String.valueOf(o.created));
                d.put("customer_id", u.id);
                d.put("id", Math.abs(o.tradeNo.hashCode()));
                d.put("order_no", o.tradeNo);
                d.put("pay_amount", g[2]);
                d.put("pay_type", o.payType);
                d.put("product_id", o.goodsNo);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("title", g[1]);
                info.put("amount", g[2]);
                d.put("product_info", info);
                d.put("product_title", g[1]);
                d.put("updated_time", String.valueOf(o.created));
                d.put("version", c.field("version"));
                return d;
            }
        });
        route("/api/album/list", c -> {
            User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (int i = u.album.size() - 1; i >= 0; i--) {
                    Photo p = u.album.get(i);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p.id);
                    m.put("oss_url", c.baseUrl() + "files/" + p.file);
                    m.put("created_at", p.createdAt);
                    list.add(m);
                }
            }
            return Collections.singletonMap("list", list);
        });
        route("/api/album/delete", c -> {
            User u = c.user();
            List<String> ids = Arrays.asList(c.field("pids").split(","));
            synchronized (this) {
                u.album.removeIf(p -> {
                    boolean hit = ids.contains(p.id);
                    if (hit) files.remove(p.file);
                    return hit;
                });
            }
            return new HashMap<>();
        });
        route("/api/repair/photo", c -> {
            User u = c.user();
            synchronized (this) {
                if (u.usableCount < 1) throw new Fail(1003, "修复卡数量不足");
            }
            byte[] upload = c.files.get("file");
            BufferedImage src = upload == null ? null : ImageIO.read(new java.io.ByteArrayInputStream(upload));
            // A missing file part, or bytes ImageIO cannot read, fail with 400 before any card is
            // spent.
            if (src == null) throw new Fail(400, "无法识别的图片");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(enhance(src), "jpg", out);
            Photo p = new Photo();
            p.file = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            p.createdAt = System.currentTimeMillis() / 1000;
            synchronized (this) {
                u.usableCount--;
                p.id = String.valueOf(nextId++);
                files.put(p.file, out.toByteArray());
                u.album.add(p);
            }
            String url = c.baseUrl() + "files/" + p.file;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("task_id", "task" + p.id);
            d.put("customer_id", u.id);
            d.put("type", "clean");
            // The task is answered as already complete at 100; no queue or later progress exists.
            d.put("state", 1);
            d.put("state_detail", "Complete");
            d.put("progress", 100);
            d.put("image", url);
            d.put("oss_url", url);
            d.put("id", Integer.parseInt(p.id));
            return d;
        });
        route("/api/extra/info", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(row("服务时间", "工作日 9:00-18:00", null));
            list.add(row("客服电话", SERVICE_NUMBER, null));
            list.add(row("个人信息收集清单", "查看", c.baseUrl() + "pages/userinfo"));
            return Collections.singletonMap("list", list);
        });
    }

    private static Map<String, Object> row(String title, String content, String link) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        m.put("link", link);
        return m;
    }

    private User newUser(boolean guest, int loginType) {
        User u = new User();
        u.id = nextId++;
        u.guest = guest;
        u.login_type = loginType;
        users.put(u.id, u);
        return u;
    }

    /** A new token for u, answered as the app's LoginResponse. */
    private Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", u.id);
        d.put("head_img_url", u.head_img_url);
        d.put("nickname", u.nickname);
        d.put("token", token);
        d.put("is_bind_wechat", !u.wxOpenId.isEmpty());
        d.put("mobile", u.mobile);
        d.put("login_type", u.login_type);
        d.put("expire_time", u.vipDays > 0 ? u.vipDays + "天" : "");
        d.put("is_vip", u.vipDays > 0);
        return d;
    }

    private static String[] goods(String id) {
        for (String[] g : GOODS) if (g[0].equals(id)) return g;
        return null;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The repair: a contrast stretch over the picture's tone range (0.5% clipped, gain up to 1.5), slightly brightened. */
    static BufferedImage enhance(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        int[] hist = new int[256];
        for (int p : px) {
            hist[(p >> 16) & 255]++;
            hist[(p >> 8) & 255]++;
            hist[p & 255]++;
        }
        // clip is 0.5% of the three samples per pixel: 150 for a 100x100 picture; lo stops where
        // the count from the dark end first passes it, and hi likewise from the bright end.
        int clip = px.length * 3 / 200, sum = 0, lo = 0, hi = 255;
        while (lo < 255 && (sum += hist[lo]) <= clip) lo++;
        sum = 0;
        while (hi > 0 && (sum += hist[hi]) <= clip) hi--;
        // Example: lo 20 and hi 220 give gain 255/200 = 1.275 around mid 120; a narrow range such
        // as 100 to 140 is capped at 1.5.
        double gain = Math.min(255.0 / Math.max(1, hi - lo), 1.5), mid = (lo + hi) / 2.0;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < px.length; i++) {
            int rgb = 0;
            for (int c = 16; c >= 0; c -= 8) {
                // Each channel is centred on mid, scaled, moved to 128 and lifted by 6: with that
                // gain 20 gives 6.5, rounded to 7, and 220 gives 261.5, clamped to 255.
                int v = (int) Math.round((((px[i] >> c) & 255) - mid) * gain + 128 + 6);
                rgb = (rgb << 8) | Math.max(0, Math.min(255, v));
            }
            px[i] = rgb;
        }
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route;
            HttpHandler raw;
            synchronized (this) {
                route = routes.get(path);
                raw = rawRoutes.get(path);
            }
            if (raw != null) {
                raw.handle(ex);
            } else if (route != null) {
                Call call = new Call(ex);
                readFields(call);
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    Object data = route.handle(call);
                    env.put("code", 200);
                    env.put("msg", "success");
                    env.put("data", data);
                } catch (Fail f) {
                    env.put("code", f.code);
                    env.put("msg", f.getMessage());
                }
                send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring(7));
                }
                if (data == null) send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, HttpURLConnection.HTTP_OK, "image/jpeg", data);
            } else if (path.startsWith("/pages/")) {
                // Any name gets a page, titled from PAGES when known, else by the name itself.
                String name = path.substring(7).replaceAll("\\.html?$", "");
                String title = PAGES.getOrDefault(name, name);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>本页为本地服务提供的" + title
                        + "。</p></body></html>";
                send(ex, HttpURLConnection.HTTP_OK, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void readFields(Call call) throws IOException {
        String query = call.exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, call.fields);
        byte[] body = call.exchange.getRequestBody().readAllBytes();
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/json") && body.length > 0) {
            JsonElement root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!root.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                String s = v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                // Fields outside PLAIN_FIELDS are decrypted; objects and arrays are kept as their
                // JSON text, and nulls are dropped.
                if (s != null && !s.isEmpty() && !PLAIN_FIELDS.contains(e.getKey())) s = decrypt(s);
                if (s != null) call.fields.put(e.getKey(), s);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.fields);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)")
                    .matcher(call.exchange.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) parseMultipart(body, m.group(1), call);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) call.files.put(name.group(1), content);
                else call.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Reverses the interceptor's encryption; a value that is not its cipher text comes back as sent. */
    String decrypt(String value) {
        String key = requestKey;
        // Keys over 16 characters leave values untouched; shorter ones are left-padded with 0 to
        // 16, so abcd becomes twelve zeros then abcd, and the key doubles as the IV.
        if (key == null || key.length() > 16) return value;
        StringBuilder k = new StringBuilder(key);
        while (k.length() < 16) k.insert(0, '0');
        try {
            byte[] kb = k.toString().getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(kb, "AES"), new IvParameterSpec(kb));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Anything that is not cipher text under this key, such as plain text, comes back as
            // sent.
            return value;
        }
    }

    /** Starts a server: args [port [requestKey]], port 8080 when none is given. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = args.length > 1 ? new StubServer(port, args[1]) : new StubServer(port);
        s.start();
        System.out.println("[StubServer] listening on " + s.getBaseUrl());
    }
}

// Stand-in for the ad network's server endpoints (ad switch, configs, reports), added to StubServer.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import javax.imageio.ImageIO;

/**
 * The ad SDK's endpoints: /api/ad/switch answers the switch (blacklist flag, compliance, the
 * device's business id), /api/ad/config the app's own ads (one per type, pictures served under
 * /ad/images/), /api/ad/report keeps each report. The blacklist starts as the system property
 * stub.adBlack says and is changed with {@link #setBlacklisted}.
 */
public final class AdRoutes {
    static final String[] TYPES = {"feed", "interstitial", "reward", "splash"};
    private static final String[] TITLES = {"老照片修复，一键焕新", "高级滤镜限时体验", "看视频领修复卡", "修复你的珍贵回忆"};
    private static final int[] COLORS = {0x3F7FBF, 0xBF7F3F, 0x3FBF7F, 0x7F3FBF};
    /**
     * Each server's state lives only in memory, in a map that lets go of it once the server is
     * dropped.
     */
    private static final Map<StubServer, State> STATES = new WeakHashMap<>();

    private static final class State {
        /**
         * Read once when a server's state is made; later changes to stub.adBlack reach only
         * servers whose state is made after.
         */
        boolean black = Boolean.getBoolean("stub.adBlack");
        boolean compliant = true;
        final Map<String, String> businessIds = new HashMap<>();
        final List<Map<String, String>> reports = new ArrayList<>();
    }

    private AdRoutes() {
    }

    /** Sends every later switch request from this server's clients to (or off) the blacklist. */
    public static void setBlacklisted(StubServer s, boolean black) {
        State st = state(s);
        synchronized (st) {
            st.black = black;
        }
    }

    /** Whether the switch asks the SDK to wait for privacy consent before it starts (true at first). */
    public static void setCompliant(StubServer s, boolean compliant) {
        State st = state(s);
        synchronized (st) {
            st.compliant = compliant;
        }
    }

    /** Every report received, oldest first, each as its request fields. */
    public static List<Map<String, String>> reports(StubServer s) {
        State st = state(s);
        synchronized (st) {
            return new ArrayList<>(st.reports);
        }
    }

    private static State state(StubServer s) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(s, k -> new State());
        }
    }

    /** Adds the ad endpoints with s.route(path, call -> data) or s.rawRoute(path, handler). */
    static void register(StubServer s) {
        State st = state(s);
        s.route("/api/ad/switch", c -> {
            synchronized (st) {
                String device = c.field("deviceId");
                // Ids go out in order of first request per deviceId: 100001, then 100002; a device
                // asking again keeps its id.
                String id = st.businessIds.computeIfAbsent(device, d -> String.valueOf(100001 + st.businessIds.size()));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("is_black", st.black);
                d.put("is_compliant", st.compliant);
                d.put("business_id", id);
                return d;
            }
        });
        s.route("/api/ad/config", c -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("id", String.valueOf(i + 1));
                ad.put("type", TYPES[i]);
                ad.put("title", TITLES[i]);
                ad.put("image", c.baseUrl() + "ad/images/" + TYPES[i] + ".png");
                ad.put("url", c.baseUrl() + "pages/policy");
                ads.add(ad);
            }
            // The same four ads come back on every call; no request field is used, and the Host
            // header only sets the links.
            return Collections.singletonMap("local_ads", ads);
        });
        s.route("/api/ad/report", c -> {
            synchronized (st) {
                st.reports.add(new LinkedHashMap<>(c.fields));
            }
            System.out.println("[StubServer] ad report " + c.field("event") + " from " + c.field("deviceId"));
            return new HashMap<>();
        });
        for (int i = 0; i < TYPES.length; i++) {
            byte[] png = picture(COLORS[i]);
            s.rawRoute("/ad/images/" + TYPES[i] + ".png", ex -> {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, png.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(png);
                }
            });
        }
    }

    /** A 640x360 picture: the colour fading to white from left to right, with a white band. */
    static byte[] picture(int rgb) {
        int w = 640, h = 360;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            int px = 0;
            for (int c = 16; c >= 0; c -= 8) {
                int v = (rgb >> c) & 255;
                px = (px << 8) | (v + (255 - v) * x / w / 2);
            }
            for (int y = 0; y < h; y++) img.setRGB(x, y, y > h * 2 / 5 && y < h * 3 / 5 ? 0xFFFFFF : px);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

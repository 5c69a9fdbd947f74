// Stands in for the game's order server behind wechat_pay_order_url: it takes the order form and
// answers the WeChat prepay parameters for it.
package stubs.orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

/** Answers a POSTed order form with prepay JSON, or {"error": ...}. */
public final class OrderServer {
    static final String APP_ID = "wx0123456789abcdef";
    static final String PARTNER_ID = "1900000109";
    static final String SIGN_KEY = "sanguo-stand-in-key";
    static final List<String> PRODUCTS =
            List.of("nitanbi_30", "nitanbi_100", "nitanbi_200", "nitanbi_600", "nitanbi_2000");
    static final List<String> FIELDS = List.of("cpOrderNumber", "product", "playerName", "serverID");

    private final HttpServer server;
    private volatile Map<String, String> lastOrder;

    private OrderServer(HttpServer server) {
        this.server = server;
    }

    /** Listens on the loopback port given, on every path. */
    public static OrderServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        OrderServer s = new OrderServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The form of the last order received, or null. */
    public Map<String, String> lastOrder() {
        return lastOrder;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        lastOrder = form;
        byte[] out = answer(form).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String answer(Map<String, String> form) {
        for (String f : FIELDS) {
            if (form.getOrDefault(f, "").isEmpty()) {
                return new JSONObject(Map.of("error", "缺少字段：" + f)).toString();
            }
        }
        String product = form.get("product");
        if (!PRODUCTS.contains(product)) {
            return new JSONObject(Map.of("error", "未知商品：" + product)).toString();
        }
        Map<String, String> p = new TreeMap<>();
        p.put("appid", APP_ID);
        p.put("partnerid", PARTNER_ID);
        // The prepay id is computed locally from an MD5 of the order number and product, so the
        // same pair always gives the same id, whereas in WeChat Pay's app flow the merchant server
        // gets the prepay id from WeChat's unified order API.
        p.put("prepayid", "wx" + md5(form.get("cpOrderNumber") + product).substring(0, 28));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        p.put("sign", md5(signed + "key=" + SIGN_KEY).toUpperCase());
        return new JSONObject(p).toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

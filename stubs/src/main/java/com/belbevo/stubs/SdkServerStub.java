/*
 * Stand-in for the SDK's own sign-in and billing server (what com.belbevo.sdk.api.ApiClient talks to).
 * A small HTTP server on 127.0.0.1. Every request is a form POST carrying appId, packetId, timestamp and
 * sign = md5(sorted "k=v" joined by "&" + the app's sign key); the app table is apps.json beside this class.
 * Answers {"code":0,"msg":"ok","data":{...}}, or a non-zero code with the reason. It keeps users (open id per
 * channel uid), account statuses (1 unless a test sets one), orders (unpaid/paid), role create times, Tencent coin
 * balances (0 unless a test sets one) and Huawei pay results, all in memory.
 */
package com.belbevo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SdkServerStub {
    /** CODE_USER: the user must log in again, the code that the SDK's DialogHelper.isNeedRelogin reads. */
    public static final int CODE_SIGN = 1001, CODE_APP = 1002, CODE_PARAM = 1003, CODE_USER = 401,
            CODE_NO_ORDER = 3001, CODE_PAID = 3002, CODE_BALANCE = 3003;

    private static final Map<Integer, HttpServer> SERVERS = new HashMap<>();
    private static final Map<String, String[]> USERS = new HashMap<>();      // appId:uid -> {openId, token}
    private static final Map<String, Integer> STATUS = new HashMap<>();      // openId -> account status
    private static final Map<String, Map<String, String>> ORDERS = new HashMap<>();
    private static final Map<String, Long> ROLE_TIMES = new HashMap<>();    // appId:serverId:roleId -> ms
    private static final Map<String, Long> TX_BALANCES = new HashMap<>();
    private static final List<Map<String, String>> HUAWEI_RESULTS = new ArrayList<>();
    private static JSONObject apps;
    private static int userSeq, orderSeq;
    private static String lastOrderId;

    public static synchronized void start(int port) throws IOException {
        if (SERVERS.containsKey(port)) {
            return;
        }
        if (apps == null) {
            try (InputStream in = SdkServerStub.class.getResourceAsStream("apps.json")) {
                apps = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IOException("apps.json: " + e, e);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] out;
                try {
                    out = answer(exchange.getRequestURI().getPath(), parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    out = result(CODE_PARAM, "bad request: " + e, null).toString().getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        });
        server.createContext("/turing", new TuringEndpoint());
        server.start();
        SERVERS.put(port, server);
    }

    // ---- test hooks ----
    /** Sets the account status (e.g. 5, limited) the user's next logins answer, with a reason as msg. */
    public static synchronized void setUserStatus(String openId, int status) {
        STATUS.put(openId, status);
    }

    public static synchronized void setTxBalance(String openId, long amount) {
        TX_BALANCES.put(openId, amount);
    }

    public static synchronized long getTxBalance(String openId) {
        Long b = TX_BALANCES.get(openId);
        return b == null ? 0 : b;
    }

    /** Id of the order the server made last, or null. */
    public static synchronized String getLastOrderId() {
        return lastOrderId;
    }

    /** "unpaid", "paid", or null when the server made no such order. */
    public static synchronized String getOrderState(String orderId) {
        Map<String, String> order = ORDERS.get(orderId);
        return order == null ? null : order.get("state");
    }

    public static synchronized List<Map<String, String>> getHuaweiPayResults() {
        return new ArrayList<>(HUAWEI_RESULTS);
    }

    private static synchronized JSONObject answer(String path, Map<String, String> p) throws Exception {
        String appId = p.get("appId");
        JSONObject app = appId == null ? null : apps.optJSONObject(appId);
        if (app == null) {
            return result(CODE_APP, "unknown app " + appId, null);
        }
        String key = app.getString("signKey");
        if (!sign(p, key).equals(p.get("sign"))) {
            return result(CODE_SIGN, "sign error", null);
        }
        JSONObject data = new JSONObject();
        switch (path) {
            case "/init": {
                for (Iterator<String> it = app.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (!k.equals("signKey") && !k.equals("switches")) {
                        data.put(k, app.get(k));
                    }
                }
                JSONObject sw = app.getJSONObject("switches");
                for (Iterator<String> it = sw.keys(); it.hasNext(); ) {
                    String k = it.next();
                    data.put(k, sw.get(k));
                }
                return result(0, "ok", data);
            }
            case "/login": {
                String uid = p.get("uid");
                if (empty(uid)) {
                    return result(CODE_PARAM, "uid missing", null);
                }
                String[] user = USERS.get(appId + ":" + uid);
                if (user == null) {
                    user = new String[]{String.valueOf(100000 + ++userSeq), null};
                    USERS.put(appId + ":" + uid, user);
                }
                user[1] = UUID.randomUUID().toString().replace("-", "");
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                String extra = p.get("extra");
                int status = STATUS.containsKey(user[0]) ? STATUS.get(user[0]) : 1;
                data.put("openId", user[0]).put("token", user[1]).put("timestamp", ts).put("channelUID", uid)
                        .put("sign", md5("appId=" + appId + "&openId=" + user[0] + "&timestamp=" + ts + key))
                        .put("zoneId", empty(extra) ? "" : new JSONObject(extra).optString("zoneId"))
                        .put("extraJson", "").put("birthday", "").put("auth", false).put("guest", false).put("status", status);
                return result(0, status == 1 ? "ok" : "account restricted (status " + status + ")", data);
            }
            case "/order/create": {
                String openId = p.get("openId");
                boolean known = false;
                for (Map.Entry<String, String[]> e : USERS.entrySet()) {
                    known |= e.getKey().startsWith(appId + ":") && e.getValue()[0].equals(openId) && e.getValue()[1].equals(p.get("token"));
                }
                if (!known) {
                    return result(CODE_USER, "user not logged in", null);
                }
                BigDecimal price;
                try {
                    price = new BigDecimal(p.get("price"));
                } catch (Exception e) {
                    price = BigDecimal.ZERO;
                }
                if (price.signum() <= 0) {
                    return result(CODE_PARAM, "bad price", null);
                }
                String orderId = appId + System.currentTimeMillis() + String.format("%04d", ++orderSeq);
                Map<String, String> order = new HashMap<>(p);
                order.put("state", "unpaid");
                ORDERS.put(orderId, order);
                lastOrderId = orderId;
                JSONObject notify = new JSONObject().put("orderId", orderId).put("openId", openId).put("price", p.get("price"))
                        .put("productId", p.get("productId")).put("serverId", p.get("serverId")).put("roleId", p.get("roleId"));
                data.put("orderId", orderId).put("sdkProductId", appId + "." + p.get("productId"))
                        .put("url", app.optString("callbackUrl")).put("method", "POST").put("params", notify.toString())
                        .put("callback", p.get("customInfo"));
                return result(0, "ok", data);
            }
            case "/order/check": {
                Map<String, String> order = order(appId, p.get("orderId"));
                int status = order == null ? 0 : "paid".equals(order.get("state")) ? 2 : 1;
                data.put("status", status).put("msg", order == null ? "order does not exist" : order.get("state"));
                return result(0, "ok", data);
            }
            case "/collect": {
                if (empty(p.get("roleId"))) {
                    return result(CODE_PARAM, "roleId missing", null);
                }
                String roleKey = appId + ":" + p.get("serverId") + ":" + p.get("roleId");
                if (!ROLE_TIMES.containsKey(roleKey)) {
                    ROLE_TIMES.put(roleKey, System.currentTimeMillis());
                }
                data.put("createTime", String.valueOf(ROLE_TIMES.get(roleKey)));
                return result(0, "ok", data);
            }
            case "/tx/balance":
                data.put("balance", String.valueOf(getTxBalance(p.get("userId"))));
                return result(0, "ok", data);
            case "/tx/payResult": {
                // Channel uploads the SDK order id as tcTxId and the coins recharged as payCode (-1: none, the
                // balance covers the price).
                Map<String, String> order = order(appId, p.get("tcTxId"));
                if (order == null) {
                    return result(CODE_NO_ORDER, "order does not exist", null);
                }
                if ("paid".equals(order.get("state"))) {
                    return result(CODE_PAID, "order already paid", null);
                }
                long price = new BigDecimal(order.get("price")).longValue();
                long balance = getTxBalance(p.get("userId"));
                if ("-1".equals(p.get("payCode")) && balance < price) {
                    return result(CODE_BALANCE, "balance not enough", null);
                }
                // After a recharge the balance plus the recharged coins pay the price.
                TX_BALANCES.put(p.get("userId"), Math.max(0, balance - price));
                order.put("state", "paid");
                return result(0, "ok", null);
            }
            case "/huawei/payResult": {
                Map<String, String> rec = new HashMap<>(p);
                rec.remove("sign");
                HUAWEI_RESULTS.add(rec);
                return result(0, "ok", null);
            }
            default:
                return result(CODE_PARAM, "unknown path " + path, null);
        }
    }

    private static Map<String, String> order(String appId, String orderId) {
        Map<String, String> order = orderId == null ? null : ORDERS.get(orderId);
        return order != null && appId.equals(order.get("appId")) ? order : null;
    }

    private static JSONObject result(int code, String msg, JSONObject data) {
        JSONObject r = new JSONObject();
        try {
            r.put("code", code).put("msg", msg).put("data", data == null ? new JSONObject() : data);
        } catch (Exception ignored) {
        }
        return r;
    }

    private static String sign(Map<String, String> p, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(sb.append(key).toString());
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}

/*
 * Stand-in for the device-id server that com.tencent.turingfd.sdk.ams.ad.TuringManager POSTs to (address: the
 * manifest meta-data TURING_DID_URL). The body is the form text the turingad stand-in builds ("k=v&k=v"): 101 the
 * app key, 100 the device id, 205/210/306 device values. An app key that is an app of apps.json gets code 0 and
 * ids derived from the key and the device values; any other key is refused with code REFUSED. The answer is the
 * same form text: 102 code, 101 token, 103 ticket, 105 version, 106 ident.
 */
package com.belbevo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuringEndpoint implements HttpHandler {
    public static final int REFUSED = -4;

    private static final List<Map<String, String>> ANSWERS = new ArrayList<>();
    private static JSONObject apps;

    /** Every answer given so far, in order. */
    public static synchronized List<Map<String, String>> getAnswers() {
        return new ArrayList<>(ANSWERS);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : answer(p).entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        byte[] out = sb.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static synchronized Map<String, String> answer(Map<String, String> p) throws IOException {
        Map<String, String> a = new LinkedHashMap<>();
        String key = p.get("101");
        if (key == null || !apps().has(key)) {
            a.put("102", String.valueOf(REFUSED));
        } else {
            String device = p.get("100") + "|" + p.get("205") + "|" + p.get("210") + "|" + p.get("306");
            a.put("102", "0");
            a.put("101", md5("token|" + key + "|" + device));
            a.put("103", md5("aid|" + key + "|" + device));
            a.put("105", "1");
            a.put("106", md5("taid|" + device));
        }
        ANSWERS.add(a);
        return a;
    }

    private static JSONObject apps() throws IOException {
        if (apps == null) {
            try (InputStream in = TuringEndpoint.class.getResourceAsStream("apps.json")) {
                apps = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IOException("apps.json: " + e, e);
            }
        }
        return apps;
    }

    private static String md5(String s) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}

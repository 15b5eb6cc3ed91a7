/*
 * Carries every server call the SDK makes. Each public method builds a string parameter map and
 * hands it to send, which schedules post on one daemon worker thread; post adds the common
 * parameters, signs, sends the form and parses the JSON reply, and send turns the reply code or
 * any IO or JSON failure into ExError. deliver then posts the result or error to the UI thread.
 * Parsers for init and login also store what they parse in SdkCacheHolder before the caller hears
 * back, and one worker means requests run one at a time in the order they become due.
 */
package com.belbevo.sdk.api;

import android.content.Context;

import com.belbevo.sdk.bean.CollectResult;
import com.belbevo.sdk.bean.GlobalData;
import com.belbevo.sdk.bean.InitData;
import com.belbevo.sdk.bean.PayOrder;
import com.belbevo.sdk.bean.UserCache;
import com.belbevo.sdk.bean.UserData;
import com.belbevo.sdk.channel.ChannelUserInfo;
import com.belbevo.sdk.channel.MD5;
import com.belbevo.sdk.channel.ManifestInfo;
import com.belbevo.sdk.channel.OrderResult;
import com.belbevo.sdk.channel.TxBalance;
import com.belbevo.sdk.core.AppHelper;
import com.belbevo.sdk.core.SdkCacheHolder;
import com.belbevo.sdk.open.Callback;
import com.belbevo.sdk.open.CollectInfo;
import com.belbevo.sdk.open.ExError;
import com.belbevo.sdk.open.PayConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * SDK服务端接口。请求为 POST 表单，公共参数 appId、packetId、timestamp，
 * sign = md5(按键名排序的 k=v 以 & 连接 + signKey)；返回 {"code":0,"msg":"","data":{}}，code 非 0 为服务端错误。
 * 网络请求在单独线程执行，回调在主线程。
 */
public class ApiClient {
    /**
     * Manifest meta-data key whose value is the base URL every request path is appended to.
     */
    public static final String SERVER_URL_KEY = "BELBEVO_SERVER_URL";
    /**
     * These client-side codes are negative so they stay apart from the server's nonzero codes;
     * ERROR_DATA also covers a reply without a code.
     */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_DATA = -2;
    public static final int ERROR_PARAM = -3;

    /**
     * A single thread means a slow request delays every later one, order polls included; daemon so
     * it does not by itself keep the JVM running.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "belbevo-api");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * parse receives the reply's data object, or an empty one when it is missing, and runs only
     * when code is 0; onMsg sees msg on every parsed reply, errors included, and does nothing by
     * default.
     */
    private abstract static class Parser {
        abstract Object parse(JSONObject data) throws JSONException;

        void onMsg(String msg) {
        }
    }

    public static void getInitData(Callback<InitData> callback) {
        // Sends no parameters beyond the common ones; the parsed init data is saved into the
        // global data before the callback runs.
        send("init", new HashMap<String, String>(), 0, callback, new Parser() {
            @Override
            Object parse(JSONObject data) {
                InitData initData = InitData.fromJson(data);
                SdkCacheHolder.getInstance().getGlobalData(AppHelper.getContext()).saveInitData(initData);
                return initData;
            }
        });
    }

    public static void login(ChannelUserInfo userInfo, Callback<UserData> callback) {
        Map<String, String> params = new HashMap<>();
        put(params, "uid", userInfo.getUid());
        put(params, "extra", userInfo.getExtraJson());
        send("login", params, 0, callback, new Parser() {
            @Override
            Object parse(JSONObject data) {
                UserData userData = UserData.fromJson(data);
                SdkCacheHolder.getInstance().setUserData(AppHelper.getContext(), userData);
                return userData;
            }

            // Called before the code check, so the message is stored even when the server rejects
            // the login.
            @Override
            void onMsg(String msg) {
                UserCache.setMsg(msg);
            }
        });
    }

    public static void createPayOrder(PayConfig payConfig, int delay, Callback<PayOrder> callback) {
        // Relies on a logged-in user in the cache: openId and token come from it, not from
        // payConfig.
        UserData user = SdkCacheHolder.getInstance().getUserData(AppHelper.getContext());
        Map<String, String> params = new HashMap<>();
        put(params, "openId", user.getOpenId());
        put(params, "token", user.getToken());
        put(params, "price", payConfig.getPrice());
        put(params, "quantity", payConfig.getQuantity());
        put(params, "productName", payConfig.getProductName());
        put(params, "productId", payConfig.getProductId());
        put(params, "serverId", payConfig.getServerId());
        put(params, "roleId", payConfig.getRoleId());
        put(params, "customInfo", payConfig.getCustomInfo());
        put(params, "cpSign", payConfig.getSign());
        // delay is only sent as a parameter; the request itself is scheduled at once.
        put(params, "delay", delay);
        send("order/create", params, 0, callback, new Parser() {
            @Override
            Object parse(JSONObject data) {
                return PayOrder.fromJson(data);
            }
        });
    }

    /**
     * needResult 为 false 时只上报，不回调
     */
    public static void reportCollect(CollectInfo info, boolean needResult, Callback<CollectResult> callback) {
        Map<String, String> params = new HashMap<>();
        put(params, "eventType", info.getEventType());
        put(params, "openId", info.getOpenId());
        put(params, "roleId", info.getRoleId());
        put(params, "roleName", info.getRoleName());
        put(params, "serverId", info.getServerId());
        put(params, "serverName", info.getServerName());
        put(params, "level", info.getLevel());
        put(params, "extra", info.getExtra());
        put(params, "extraParams", new JSONObject(info.getExtraParams()));
        // With needResult false the callback becomes null, so deliver drops the reply, errors
        // included.
        send("collect", params, 0, needResult ? callback : null, new Parser() {
            @Override
            Object parse(JSONObject data) {
                return new CollectResult(data.optString("createTime"));
            }
        });
    }

    public static void queryTxBalance(int appType, int platform, int payChan, String userId, String gameId,
                                      String orderId, String zoneId, String roleId, Map<String, Object> extra,
                                      Callback<TxBalance> callback) {
        Map<String, String> params = txParams(appType, platform, payChan, userId, gameId, orderId, zoneId, roleId, extra);
        send("tx/balance", params, 0, callback, new Parser() {
            @Override
            Object parse(JSONObject data) {
                return new TxBalance(data.optString("balance"));
            }
        });
    }

    public static void submitTxPayResult(int appType, int platform, int payChan, String userId, String gameId,
                                         String orderId, String zoneId, String roleId, String tcTxId, String payTxt,
                                         int payCode, Map<String, Object> extra, Callback<Void> callback) {
        Map<String, String> params = txParams(appType, platform, payChan, userId, gameId, orderId, zoneId, roleId, extra);
        put(params, "tcTxId", tcTxId);
        put(params, "payTxt", payTxt);
        put(params, "payCode", payCode);
        send("tx/payResult", params, 0, callback, null);
    }

    public static void submitHuaweiPayResult(String userId, String gameId, String orderId, String payData,
                                             Map<String, Object> extra, Callback<Void> callback) {
        Map<String, String> params = new HashMap<>();
        put(params, "userId", userId);
        put(params, "gameId", gameId);
        put(params, "orderId", orderId);
        put(params, "payData", payData);
        put(params, "extra", extra == null ? null : new JSONObject(extra));
        send("huawei/payResult", params, 0, callback, null);
    }

    /**
     * 每 intervalSeconds 秒查询一次订单，直到结果不需重试（成功或订单不存在）或已查 maxTimes 次，回调最后一次的结果
     */
    public static void checkOrderResult(String orderId, int intervalSeconds, int maxTimes, Callback<OrderResult> callback) {
        // The error still goes through deliver, so it reaches the callback on the UI thread like
        // any reply.
        if (intervalSeconds <= 0 || maxTimes <= 0) {
            deliver(callback, null, new ExError(ERROR_PARAM, "intervalSeconds and maxTimes must be positive"));
            return;
        }
        // The first query goes out at once and counts as attempt 1.
        pollOrder(orderId, intervalSeconds, maxTimes, 1, 0, callback);
    }

    private static void pollOrder(final String orderId, final int interval, final int maxTimes, final int times,
                                  long delay, final Callback<OrderResult> callback) {
        Map<String, String> params = new HashMap<>();
        put(params, "orderId", orderId);
        send("order/check", params, delay, new Callback<OrderResult>() {
            @Override
            public void onSuccess(OrderResult result) {
                // Each retry is scheduled from the UI-thread callback, so the interval counts from
                // when the previous answer arrived. For example interval 5 and maxTimes 3 query at
                // about 0, 5 and 10 seconds plus request time, and the third answer is delivered
                // whatever it says. Errors retry the same way, and only the last one reaches the
                // caller.
                if (result.needRetry() && times < maxTimes) {
                    pollOrder(orderId, interval, maxTimes, times + 1, interval, callback);
                } else if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(ExError error) {
                if (times < maxTimes) {
                    pollOrder(orderId, interval, maxTimes, times + 1, interval, callback);
                } else if (callback != null) {
                    callback.onError(error);
                }
            }
        }, new Parser() {
            @Override
            Object parse(JSONObject data) {
                // A reply without status counts as RESULT_CODE_FAIL; msg defaults to an empty
                // string.
                return new OrderResult(data.optInt("status", OrderResult.RESULT_CODE_FAIL), data.optString("msg"));
            }
        });
    }

    /**
     * Shared by the balance query and the pay result; extra is sent as one JSON string, empty when
     * null.
     */
    private static Map<String, String> txParams(int appType, int platform, int payChan, String userId, String gameId,
                                                String orderId, String zoneId, String roleId, Map<String, Object> extra) {
        Map<String, String> params = new HashMap<>();
        put(params, "appType", appType);
        put(params, "platform", platform);
        put(params, "payChan", payChan);
        put(params, "userId", userId);
        put(params, "gameId", gameId);
        put(params, "orderId", orderId);
        put(params, "zoneId", zoneId);
        put(params, "roleId", roleId);
        put(params, "extra", extra == null ? null : new JSONObject(extra));
        return params;
    }

    private static void put(Map<String, String> params, String key, Object value) {
        // Null becomes an empty string, so every key is still sent and signed; numbers go through
        // String.valueOf, e.g. 3 becomes "3".
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    private static void send(final String path, final Map<String, String> params, long delaySeconds,
                             final Callback callback, final Parser parser) {
        EXECUTOR.schedule(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                ExError error = null;
                try {
                    JSONObject response = post(path, params);
                    if (parser != null) {
                        parser.onMsg(response.optString("msg"));
                    }
                    // A reply without code reads as ERROR_DATA, so it fails with whatever msg it
                    // carries.
                    int code = response.optInt("code", ERROR_DATA);
                    if (code != 0) {
                        error = new ExError(code, response.optString("msg"));
                    } else if (parser != null) {
                        JSONObject data = response.optJSONObject("data");
                        // Missing data still gives the parser an empty object, so parsers see
                        // their opt defaults rather than null.
                        result = parser.parse(data == null ? new JSONObject() : data);
                    }
                } catch (IOException e) {
                    error = new ExError(ERROR_NETWORK, "network error: " + e.getMessage());
                } catch (JSONException e) {
                    error = new ExError(ERROR_DATA, "bad response: " + e.getMessage());
                }
                deliver(callback, result, error);
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * Nothing happens for a null callback; otherwise exactly one of onError or onSuccess runs on
     * the UI thread, and onSuccess receives null when there is no parser.
     */
    private static void deliver(final Callback callback, final Object result, final ExError error) {
        if (callback == null) {
            return;
        }
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private static JSONObject post(String path, Map<String, String> params) throws IOException, JSONException {
        Context context = AppHelper.getContext();
        GlobalData global = SdkCacheHolder.getInstance().getGlobalData(context);
        // TreeMap orders keys by natural string order, which the sign depends on; the common keys
        // overwrite any caller entry of the same name.
        Map<String, String> all = new TreeMap<>(params);
        put(all, "appId", global.getAppId());
        put(all, "packetId", global.getPacketId());
        put(all, "timestamp", System.currentTimeMillis());
        StringBuilder plain = new StringBuilder();
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            // plain keeps raw values for the sign, body URL-encodes them for sending. With
            // orderId=O, appId A, packetId P and time T, plain becomes
            // appId=A&orderId=O&packetId=P&timestamp=T, the signKey K is appended with no
            // separator, and the md5 of that ends the body after a trailing &.
            plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        // A null signKey is appended as nothing.
        body.append("sign=").append(MD5.toMD5(plain.append(global.getSignKey() == null ? "" : global.getSignKey()).toString()));

        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(context) + path).openConnection();
        try {
            // Connect gives up after 10 s and reading after 15 s; both surface as IOException and
            // so as ERROR_NETWORK.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status other than 200 becomes a network error, even when the body holds JSON.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            // The body is read whole and decoded as UTF-8; text that is not a JSON object raises
            // JSONException, which send reports as ERROR_DATA.
            return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }

    private static String serverUrl(Context context) throws IOException {
        String url = ManifestInfo.getMetaValue(context, SERVER_URL_KEY);
        if (url == null || url.isEmpty()) {
            throw new IOException("meta-data " + SERVER_URL_KEY + " not set");
        }
        // Adds a trailing slash when missing, so a base without one still joins a path such as
        // order/check with exactly one slash.
        return url.endsWith("/") ? url : url + "/";
    }
}

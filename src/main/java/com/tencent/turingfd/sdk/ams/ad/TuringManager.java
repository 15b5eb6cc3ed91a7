/*
 * Keeps one cached result per process and refreshes it over the network. getCurrentResult returns
 * the cached result while it is valid. It blocks on requestBlocking when the result carries an
 * error, and posts message 2 to the handler when the result has expired, so that refresh runs on
 * the handler's looper. A fetch builds request bytes in requestTuringData, posts them over HTTP in
 * fetchFromNetwork, decodes the reply and saves the new result through PrefsStore. handler, config
 * and store must be set before any of these methods runs.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class TuringManager {

    public static TuringManager INSTANCE = new TuringManager();

    /**
     * Runs the posted RetryRunnable and messages 1 and 2, so the network work happens on this
     * handler's looper.
     */
    public Handler handler;

    public TuringConfig config;

    public PrefsStore store;

    /**
     * Read and replaced under the manager's monitor in getCurrentResult and in the handler.
     * setCachedResult writes it without the lock.
     */
    public TuringResult cachedResult;

    public boolean initialized = false;

    /**
     * True while a refresh from message 2 is queued or running, so repeated calls with an expired
     * result do not queue more refreshes.
     */
    public AtomicReference<Boolean> requesting = new AtomicReference<>(false);

    public static TuringManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the stored result on first use and then classifies it: 1 valid, 2 error, 3 expired.
     * The error code is checked before expiry. Expire time is in seconds and is compared with the
     * current milliseconds divided by 1000. Example: with expire time 4600, a call at 4599 s
     * returns the cache as is. A call at 4600 s still returns it, but also posts a refresh.
     */
    public final synchronized TuringResult getCurrentResult(Context context) {
        if (cachedResult == null) {
            cachedResult = store.loadResult(context);
        }

        int ret;

        if (cachedResult.errorCode != 0) {
            ret = 2;
        } else if ((System.currentTimeMillis() / 1000) >= cachedResult.getExpireTime()) {
            ret = 3;
        } else {
            ret = 1;
        }

        if (ret == 1) {
            return cachedResult;
        }

        if (ret == 2) {
            // The blocking request runs while this method holds the manager's monitor. Other
            // callers, and the handler's write of cachedResult, wait until it returns.
            cachedResult = requestBlocking(context, false);
        } else if (ret == 3) {
            if (!requesting.get()) {
                requesting.set(true);
                // The stale result is returned now. The fresh one replaces it once the handler
                // finishes message 2.
                handler.sendEmptyMessage(2);
            }
        }
        return cachedResult;
    }

    /**
     * Writes the cache without taking the manager's monitor and returns its argument.
     */
    public static TuringResult setCachedResult(TuringManager manager, TuringResult result) {
        manager.cachedResult = result;
        return result;
    }

    /**
     * Posts a RetryRunnable and waits on a private lock for at most the configured timeout. It
     * returns whatever result the runnable has stored by then, or the preset -10004 result if no
     * attempt finished.
     */
    public final TuringResult requestBlocking(Context context, boolean forceRefresh) {
        Object lock = new Object();
        AtomicReference<TuringResult> resultRef = new AtomicReference<>();
        AtomicReference<Boolean> cancelledRef = new AtomicReference<>();
        cancelledRef.set(false);
        resultRef.set(TuringResult.errorResult(-10004));

        Runnable runnable = new RetryRunnable(this, context, forceRefresh, resultRef, cancelledRef, lock);

        synchronized (lock) {
            // Posted under the lock, so the runnable's notify can only come once the wait has begun.
            handler.post(runnable);
            try {
                int waitFactor;
                // network type 2 doubles the wait
                if (TuringUtil.getNetworkType(context) != 2) {
                    waitFactor = 1;
                } else {
                    waitFactor = 2;
                }
                // Example: a timeout of 3000 with network type 2 waits up to 6000 ms. A value of 0
                // makes Object.wait block until notified.
                lock.wait(config.getTimeout() * waitFactor);
            } catch (InterruptedException e) { }
        }
        // Tells the runnable to stop after its current attempt. The runnable keeps writing into
        // resultRef, but this method has already read the value it returns.
        cancelledRef.set(true);
        return resultRef.get();
    }

    /**
     * Builds the request, posts it and turns the reply into a result, returning an error result at
     * the first step that fails. Opening failures use -1000s, send and status failures -2000s, and
     * read failures -4000s, and all three are then shifted by -20000. Later steps use -10003,
     * -10007 and -30000-based codes.
     */
    public static TuringResult fetchFromNetwork(TuringManager manager, Context ctx, boolean forceRefresh) {
        TuringResult turingResult = manager.requestTuringData(ctx, 1, forceRefresh);

        if (turingResult.errorCode != 0) {
            return turingResult;
        }

        byte[] requestData = turingResult.data;
        if (requestData == null || requestData.length == 0) {
            return TuringResult.errorResult(-10003);
        }

        long beforeReqTime = System.currentTimeMillis();

        NetworkProbe probe = new NetworkProbe(ctx);
        int respCode;
        // -1052 marks that no connection is available, and no URL is opened.
        if (probe.connType == NetworkProbe.ConnType.CONN_NONE) {
            respCode = -1052;
        } else {
            try {
                // The URL comes from the app's TURING_DID_URL metadata, with a built-in default.
                URL url = new URL(TuringUtil.getMetaData(ctx, "TURING_DID_URL", "https://device-id.example?mc=2"));
                // For a CMWAP connection the request goes through an HTTP proxy at
                // NetworkProbe.proxyHost, port 80.
                if (probe.connType == NetworkProbe.ConnType.CONN_CMWAP) {
                    probe.connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(NetworkProbe.proxyHost, 80)));
                } else {
                    probe.connection = (HttpURLConnection) url.openConnection();
                }
                probe.connection.setReadTimeout(15000);
                probe.connection.setConnectTimeout(15000);
                respCode = 0;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                respCode = -1053;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                respCode = -1057;
            } catch (SecurityException e) {
                e.printStackTrace();
                respCode = -1058;
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                respCode = -1059;
            } catch (IOException e) {
                e.printStackTrace();
                respCode = -1056;
            } catch (Exception e) {
                e.printStackTrace();
                respCode = -1000;
            }
        }

        if (respCode == 0) {
            // Cleared before sending and set only on HTTP 200. It gates the read below.
            probe.responseOk = false;
            try {
                int length = requestData.length;
                probe.connection.setDoOutput(true);
                probe.connection.setDoInput(true);
                probe.connection.setUseCaches(false);
                probe.connection.setRequestMethod("POST");
                probe.connection.setRequestProperty("User-Agent", "QQPimSecure");
                probe.connection.setRequestProperty("Accept", "*/*");
                probe.connection.setRequestProperty("Accept-Charset", "utf-8");
                probe.connection.setRequestProperty("Content-Type", "application/octet-stream");
                probe.connection.setRequestProperty("Content-length", "" + length);
                try {
                    // Adds Connection: close only above API 13 (HONEYCOMB_MR2). A failure of this
                    // check is ignored.
                    if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                        probe.connection.setRequestProperty("Connection", "close");
                    }
                } catch (Exception e) { }
                OutputStream outputStream = probe.connection.getOutputStream();
                outputStream.write(requestData);
                outputStream.flush();
                outputStream.close();
                int responseCode = probe.connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    probe.responseOk = true;
                    respCode = 0;
                } else if (responseCode == -1) {
                    respCode = -2000;
                } else {
                    // Example: a 404 status gives -2404, which becomes -22404 after the shift
                    // below.
                    respCode = -2000 - responseCode;
                }
            } catch (IllegalAccessError e) {
                respCode = -2060;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                respCode = -2061;
                e.printStackTrace();
            } catch (ProtocolException e) {
                respCode = -2051;
                e.printStackTrace();
            } catch (IOException e) {
                respCode = -2056;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                respCode = -2000;
            }
        }

        // connection and read errors are reported offset by -20000
        NetworkResult netResult;
        if (respCode != 0) {
            respCode -= 20000;
            netResult = NetworkResult.fromError(respCode);
            if (probe.connection != null) {
                probe.connection.disconnect();
                probe.connection = null;
            }
        } else {
            AtomicReference<byte[]> ar = new AtomicReference<>();
            HttpURLConnection connection = probe.connection;
            // Starts as -4000 and becomes 0 only after the whole body is read. A non-IO exception
            // while reading leaves -4000, reported as -24000, and an IOException gives -24056.
            int readCode = -4000;
            if (connection != null && probe.responseOk) {
                byte[] bytes;
                try {
                    InputStream inputStream = connection.getInputStream();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    while (true) {
                        // Reads the body one byte per call until end of stream.
                        int read = inputStream.read();
                        if (read == -1) {
                            break;
                        }
                        stream.write(read);
                    }
                    bytes = stream.toByteArray();
                    readCode = 0;
                } catch (IOException e) {
                    readCode = -4056;
                    e.printStackTrace();
                    bytes = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    bytes = null;
                }
                ar.set(bytes);
                if (probe.connection != null) {
                    probe.connection.disconnect();
                    probe.connection = null;
                }
            }

            if (readCode != 0) {
                readCode -= 20000;
                netResult = NetworkResult.fromError(readCode);
            } else {
                netResult = new NetworkResult(0, ar.get());
            }
        }

        if (netResult.getErrorCode() != 0) {
            return TuringResult.errorResult(netResult.getErrorCode());
        }

        // The duration runs from before the connection was opened to after the reply was read, so
        // it covers connect, send and receive.
        byte networkType = TuringUtil.getNetworkType(ctx);
        long duration = System.currentTimeMillis() - beforeReqTime;
        manager.store.saveNetworkDuration(ctx, networkType, duration);

        SparseArray<Object> decoded;
        try {
            // Any throw while decoding the reply maps to -10007.
            decoded = TuringDIDService.aa.b(TuringUtil.getNativeHandle(), netResult.payload);
        } catch (Throwable e) {
            return TuringResult.errorResult(-10007);
        }

        int parseErrorCode = TuringUtil.getErrorCode(decoded);

        if (parseErrorCode != 0) {
            return TuringResult.errorResult(parseErrorCode);
        }

        // Key 102 carries a status. A missing value gives -30000, and a negative value v gives v -
        // 30000, so -5 becomes -30005. Zero and positive values continue.
        Integer retCode = TuringUtil.getValue(decoded, 102, Integer.class);

        if (retCode == null) {
            return TuringResult.errorResult(-30000);
        }

        if (retCode < 0) {
            return TuringResult.errorResult(retCode - 30000);
        }

        // Missing string fields become empty strings, so the result never holds null for them.
        String token = TuringUtil.getValue(decoded, 101, String.class);
        token = (token == null) ? "" : token;

        String ticket = TuringUtil.getValue(decoded, 103, String.class);
        ticket = (ticket == null) ? "" : ticket;

        String extra = TuringUtil.getValue(decoded, 104, String.class);
        extra = (extra == null) ? "" : extra;

        String version = TuringUtil.getValue(decoded, 105, String.class);
        version = (version == null) ? "" : version;

        String ident = TuringUtil.getValue(decoded, 106, String.class);
        ident = (ident == null) ? "" : ident;

        // The result expires one hour after now, in seconds. This is the value getCurrentResult
        // checks. The builder does not set data, so the result's data is null.
        long expireTime = (System.currentTimeMillis() / 1000) + 3600;

        TuringResult result = TuringResult.create(0)
                .setTicket(ticket)
                .setExpireTime(expireTime)
                .setToken(token)
                .setExtra(extra)
                .setVersion(version)
                .setIdent(ident)
                .build();

        // Saved through PrefsStore. requestTuringData later sends the token from store.loadResult
        // as field 207.
        manager.store.saveResult(ctx, result);

        return result;
    }

    /**
     * Collects device and app fields into a map keyed by numeric codes and passes it to
     * TuringDIDService.aa.a. It returns a result whose data is the byte array under key 1 of the
     * reply. After ten calls that never reached the counter reset, every request fails with -10005
     * without calling aa.a.
     */
    public final TuringResult requestTuringData(Context context, int flags, boolean forceRefresh) {

        long beforeReqTime = System.currentTimeMillis();

        // Counter "301" in preferences is checked against 10 before every request.
        if (PrefsStore.getPrefs(context).getInt("301", 0) >= 10) {
            return TuringResult.errorResult(-10005);
        }

        HashMap<String, String> params = new HashMap<>();

        String deviceId;
        // Uses the cached id if one is set. Otherwise it asks the provider registered for
        // ProviderRegistry.brandKey, counting the attempt, and sends whatever that leaves in the
        // cache.
        if (!TextUtils.isEmpty(ProviderRegistry.cachedId)) {
            deviceId = ProviderRegistry.cachedId;
        } else if (!ProviderRegistry.providers.containsKey(ProviderRegistry.brandKey)) {
            // No provider for this brand, so the cached id is sent as it stands, empty or null.
            deviceId = ProviderRegistry.cachedId;
        } else {
            // each provider is asked at most four times
            ProviderRegistry.ProviderEntry entry = ProviderRegistry.providers.get(ProviderRegistry.brandKey);
            if (entry != null) {
                int attempts = entry.attempts;
                if (attempts <= 3) {
                    entry.attempts = attempts + 1;
                    ProviderRegistry.cachedId = entry.provider.getId(context);
                }
            }
            deviceId = ProviderRegistry.cachedId;
        }
        params.put("100", deviceId);
        params.put("101", config.getAppKey());

        params.put("205", SystemInfo.getEncodedDeviceModel(context));

        params.put("207", store.loadResult(context).token);
        params.put("209", config.getUserId());
        params.put("210", DeviceInfo.getAndroidId(context, forceRefresh));
        params.put("302", store.getRequestStats(context));
        params.put("303", store.getNetworkStats(context));
        params.put("305", store.getLastErrorCode(context));
        params.put("306", SystemInfo.getOsVersion());
        if (forceRefresh) {
            // Field 1001 marks a forced refresh. Message 2 always passes true.
            params.put("1001", "1");
        }
        // Raised by one before the native call and reset to 0 only after it returns normally. A
        // crash inside the call leaves the raised value in place for the next check.
        TuringUtil.putInt(
                context,
                "301",
                PrefsStore.getPrefs(context).getInt("301", 0) + 1
        );

        SparseArray<Object> result;
        try {
            result = TuringDIDService.aa.a(new SparseArray<Object>(), context, params, flags);
        } catch (Throwable e) {
            // Returning here skips the reset below, so a throwing call also counts toward the
            // limit of ten.
            return TuringResult.errorResult(-10006);
        }

        TuringUtil.putInt(context, "301", 0);

        long dataTransferDuration = System.currentTimeMillis() - beforeReqTime;
        store.saveRequestDuration(context, dataTransferDuration);

        int errorCode = TuringUtil.getErrorCode(result);
        byte[] payload = TuringUtil.getValue(result, 1, byte[].class);
        // A missing payload is recorded as size 0. With error code 0 it gives a result with empty
        // data, which fetchFromNetwork rejects with -10003.
        if (payload == null) {
            payload = new byte[0];
        }
        store.saveRequestSize(context, payload.length);
        // Reached by every request that got past the call, including those whose reply carries an
        // error code.
        config.onRequestDone();
        if (errorCode != 0) {
            return TuringResult.errorResult(errorCode);
        }
        return new TuringResult(0, payload);
    }

    /**
     * Processes the manager's messages on the given looper. Message 1 runs getCurrentResult,
     * message 2 runs a forced fetch and publishes it, and any other code is ignored.
     */
    class MessageHandler extends Handler {

        public Context mContext;

        public MessageHandler(Looper looper, Context context) {
            super(looper);
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getCurrentResult(mContext);
                    break;
                case 2:
                    TuringResult result = fetchFromNetwork(TuringManager.this, mContext, true);
                    synchronized (TuringManager.this) {
                        // The result replaces the cache even when it is an error. The next
                        // getCurrentResult then takes the blocking path.
                        cachedResult = result;
                    }
                    // Cleared only after the cache is written, so a caller that sees false also
                    // sees the new result.
                    requesting.set(false);
                    break;
                default:
                    break;
            }
        }
    }
}

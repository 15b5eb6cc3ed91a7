/*
 * Stores the last TuringResult and a few request statistics as separate keys in one private
 * SharedPreferences file. Reads run on the calling thread: each stored string goes through
 * TuringUtil.decode, then decrypt with TuringUtil.getCipherKey, and becomes text. Any missing or
 * unreadable value reads as an empty string. Writes are passed as a key map to a PrefsWriter
 * posted on the given handler, so they run in posting order on that handler's thread.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last result and the request statistics in the module's preferences, each value
 * encrypted. Writes run on the module's handler thread (PrefsWriter).
 */
public class PrefsStore {

    public static final String NAME = "turingfd_protect_105548_28_advertisersMini";

    public final Handler handler;

    public PrefsStore(Handler handler) {
        this.handler = handler;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // Nothing kept yet reads as error -1, which makes the caller fetch.
    public TuringResult loadResult(Context context) {
        String expire = read(context, "expire");
        // expire decides whether a stored result exists; if it is missing or cannot be decrypted,
        // the whole result counts as absent.
        if (expire.isEmpty()) {
            return TuringResult.errorResult(-1);
        }
        // Other fields read as "" when missing; a non-numeric expire throws NumberFormatException
        // here, since read catches only its own decoding errors.
        return TuringResult.create(0).setExpireTime(Long.parseLong(expire)).setToken(read(context, "token"))
                .setTicket(read(context, "ticket")).setExtra(read(context, "extra"))
                .setVersion(read(context, "version")).setIdent(read(context, "ident")).build();
    }

    public void saveResult(Context context, TuringResult result) {
        Map<String, String> values = new HashMap<>();
        // Stored as decimal text and parsed back with Long.parseLong in loadResult.
        values.put("expire", String.valueOf(result.expireTime));
        values.put("token", result.token);
        values.put("ticket", result.ticket);
        values.put("extra", result.extra);
        values.put("version", result.version);
        values.put("ident", result.ident);
        write(context, values);
    }

    // The last error code handed to the caller
    public void saveErrorCode(Context context, int errorCode) {
        write(context, Collections.singletonMap("code", String.valueOf(errorCode)));
    }

    public void saveRequestDuration(Context context, long ms) {
        write(context, Collections.singletonMap("req_ms", String.valueOf(ms)));
    }

    public void saveRequestSize(Context context, int size) {
        write(context, Collections.singletonMap("req_size", String.valueOf(size)));
    }

    public void saveNetworkDuration(Context context, byte networkType, long ms) {
        // e.g. type 1 and 250 ms store "1_250"; the byte prints as a signed decimal.
        write(context, Collections.singletonMap("net", networkType + "_" + ms));
    }

    // last payload build: duration_size
    public String getRequestStats(Context context) {
        // e.g. 120 ms and 2048 bytes read back as "120_2048"; with nothing stored the result is
        // "_".
        return read(context, "req_ms") + "_" + read(context, "req_size");
    }

    // last exchange: networkType_duration
    public String getNetworkStats(Context context) {
        return read(context, "net");
    }

    // last error code
    public String getLastErrorCode(Context context) {
        return read(context, "code");
    }

    private String read(Context context, String key) {
        String value = getPrefs(context).getString(key, null);
        try {
            // Any failure, such as bad encoding or a decrypt error, yields "" just like a missing
            // key, so callers cannot tell them apart; new String uses the platform default
            // charset.
            return value == null ? "" : new String(TuringUtil.decrypt(TuringUtil.decode(value), TuringUtil.getCipherKey()));
        } catch (Exception e) {
            return "";
        }
    }

    private void write(Context context, Map<String, String> values) {
        // Posting keeps writes off the caller's thread, so a read made right after a write can
        // still see the old value.
        handler.post(new PrefsWriter(this, context, values));
    }
}

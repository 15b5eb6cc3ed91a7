// Stand-in for Tencent's GDT ad action tracking SDK (not available here): keeps the app id and key it was
// initialised with and records each action (name and params) logged after init, for a run to read back.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static String appId;
    public static String appKey;
    /** Logged actions, oldest first: {name, params or null}. */
    public static final List<Object[]> ACTIONS = new ArrayList<>();

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void logAction(String name) {
        logAction(name, null);
    }

    public static synchronized void logAction(String name, JSONObject params) {
        if (appId != null) {
            ACTIONS.add(new Object[]{name, params});
        }
    }
}

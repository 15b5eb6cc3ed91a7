/*
 * Writes a map of strings into the preferences returned by PrefsStore.getPrefs. Each value is
 * encrypted with TuringUtil's cipher key and then encoded before it is stored. It is a Runnable so
 * that the write can run off the calling thread. The constructor's PrefsStore argument is not
 * kept.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class PrefsWriter implements Runnable {

    public final Context context;
    public final Map<String, String> values;

    public PrefsWriter(PrefsStore prefsStore, Context ctx, Map<String, String> val) {
        context = ctx;
        values = val;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PrefsStore.getPrefs(this.context);
        // All puts go to one editor and are committed together at the end, so nothing reaches
        // storage until every key has been tried.
        SharedPreferences.Editor editor = prefs.edit();
        Iterator<String> iterator = this.values.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // A null value throws inside the try and skips only that key. The other keys are still
            // written.
            String value = this.values.get(key);
            try {
                editor.putString(
                        key,
                        TuringUtil.encode(
                                TuringUtil.encrypt(
                                        value.getBytes(),
                                        TuringUtil.getCipherKey()
                                )
                        )
                );
            } catch (Throwable t) {
            }
        }
        try {
            // commit writes synchronously. Its boolean return and any exception are ignored, so
            // the caller gets no signal when the values were not stored.
            editor.commit();
        } catch (Throwable t) {
        }

    }

}

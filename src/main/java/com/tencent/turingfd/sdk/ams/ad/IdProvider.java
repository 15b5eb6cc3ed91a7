/*
 * Contract for one device-ID source: prefetch it, read the ID, report status.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

public interface IdProvider {

    String getId(Context context);

    String getStatus(Context context);

    void prefetch(Context context);
}

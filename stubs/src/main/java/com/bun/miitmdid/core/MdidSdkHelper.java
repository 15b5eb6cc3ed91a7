// Stand-in for the MSA SDK's entry point (the phone's OAID service; not available here), with only what
// util/oaid/OaidFetcher calls. The phone here supports OAID: InitSdk answers the listener at once with this
// install's OAID, made the first time it is asked and kept in the app's storage, as a phone keeps its own.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_stand_in", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        final String answer = oaid;
        listener.OnSupport(true, () -> answer);
        return 0;
    }
}

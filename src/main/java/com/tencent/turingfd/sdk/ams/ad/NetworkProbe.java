package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;

/**
 * Looks at the active network once and carries the connection of one request.
 */
public class NetworkProbe {

    public enum ConnType { CONN_NONE, CONN_CMWAP, CONN_DIRECT }

    // The system's HTTP proxy, used for CMWAP connections
    public static String proxyHost;

    public ConnType connType;

    public HttpURLConnection connection;

    public boolean responseOk;

    public NetworkProbe(Context context) {
        // Static, so each new probe overwrites it for all instances; null when no proxy is set.
        proxyHost = System.getProperty("http.proxyHost");
        // getActiveNetworkInfo needs ACCESS_NETWORK_STATE.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            connType = ConnType.CONN_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE && "cmwap".equalsIgnoreCase(info.getExtraInfo()) && proxyHost != null) {
            connType = ConnType.CONN_CMWAP;
        } else {
            connType = ConnType.CONN_DIRECT;
        }
    }
}

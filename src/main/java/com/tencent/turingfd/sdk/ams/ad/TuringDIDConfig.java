/*
 * Configuration built through Builder, which holds the defaults and chained setters. The
 * TuringDIDConfig constructor copies each builder field into fields inherited from TuringConfig.
 * createDefault and newBuilder both start from the same defaults.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

public class TuringDIDConfig extends TuringConfig
{
    public static final class Builder
    {
        public String appId;

        public Context context;

        public int requestType;

        public int retryTime;

        public String tag;

        public int timeout;

        /**
         * Defaults: request type 1, timeout 5000 ms, 3 retries, empty app id and tag.
         */
        public Builder(Context context, EmptyMarker access)
        {
            requestType = 1;
            tag = "";
            timeout = 5000;
            retryTime = 3;
            appId = "";
            // Keeping the application context stops the config from holding an Activity; a null
            // context throws here.
            this.context = context.getApplicationContext();
        }

        public final Builder appid(String appId)
        {
            this.appId = appId;
            return this;
        }

        public TuringDIDConfig build()
        {
            // Each call makes a new config from the builder's current values, so one builder can
            // produce several configs.
            return new TuringDIDConfig(this, null);
        }

        public final Builder retryTime(int retryTime)
        {
            this.retryTime = retryTime;
            return this;
        }

        public final Builder timeout(int timeout)
        {
            this.timeout = timeout;
            return this;
        }
    }


    /**
     * Copies all six builder fields, so changing the builder afterwards does not alter a config
     * already built.
     */
    public TuringDIDConfig(Builder builder, EmptyMarker access)
    {
        context = builder.context;
        requestType = builder.requestType;
        tag = builder.tag;
        timeout = builder.timeout;
        retryTime = builder.retryTime;
        appId = builder.appId;
    }

    public static TuringDIDConfig createDefault(Context context)
    {
        return (new Builder(context, null)).build();
    }

    public static Builder newBuilder(Context context)
    {
        return new Builder(context, null);
    }

}

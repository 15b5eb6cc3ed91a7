/*
 * An immutable outcome of a request: an error code, raw data bytes, and on success a token,
 * ticket, extra, version, ident and an expiry time in epoch seconds. Error results come from
 * errorResult with empty data and empty strings. Successful network results are assembled through
 * ResultBuilder.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class TuringResult implements Marker {

    /**
     * One empty array shared by every error result.
     */
    public static final byte[] EMPTY_BYTES = new byte[]{ };

    public final String token;

    public final long expireTime;

    public final int errorCode;

    public final byte[] data;

    public final String ticket;

    public final String extra;

    public final String version;

    public final String ident;

    public TuringResult(int errorCode, byte[] data) {
        this.token = "";
        // An expire time of 0 means any result made by this constructor counts as expired.
        // getCurrentResult checks the error code first.
        this.expireTime = 0;
        this.errorCode = errorCode;
        this.data = data;
        this.ticket = "";
        this.extra = "";
        this.version = "";
        this.ident = "";
    }

    public static TuringResult errorResult(int errorCode) {
        return new TuringResult(errorCode, EMPTY_BYTES);
    }

    /**
     * The builder starts with all strings null, so a field not set before build stays null rather
     * than empty. None of the builder's setters fills data, so built results carry null data.
     */
    public static ResultBuilder create(int errorCode) {
        return new ResultBuilder(errorCode, null);
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public TuringResult(ResultBuilder builder) {
        this.token = builder.token;
        this.expireTime = builder.expireTime;
        this.errorCode = builder.errorCode;
        this.data = builder.data;
        this.ticket = builder.ticket;
        this.extra = builder.extra;
        this.version = builder.version;
        this.ident = builder.ident;
    }

    public static final class ResultBuilder {

        public String token;

        public String extra;

        public long expireTime;

        public int errorCode;

        public byte[] data;

        public String ticket;

        public String version;

        public String ident;

        /**
         * The marker argument is ignored, and create passes null.
         */
        public ResultBuilder(int errorCode, EmptyMarker marker) {
            this.errorCode = errorCode;
        }

        public ResultBuilder setToken(String value) {
            this.token = value;
            return this;
        }

        public ResultBuilder setExtra(String value) {
            this.extra = value;
            return this;
        }

        public ResultBuilder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public ResultBuilder setTicket(String value) {
            this.ticket = value;
            return this;
        }

        public ResultBuilder setVersion(String value) {
            this.version = value;
            return this;
        }

        public ResultBuilder setIdent(String value) {
            this.ident = value;
            return this;
        }

        public TuringResult build() {
            return new TuringResult(this);
        }
    }

}

package com.tencent.turingfd.sdk.ams.ad;

/**
 * Outcome of one POST: an error code (0 = read) and the answer's bytes.
 */
public class NetworkResult {

    public final int errorCode;

    /**
     * null when built by fromError; check errorCode before reading it.
     */
    public final byte[] payload;

    public NetworkResult(int errorCode, byte[] payload) {
        this.errorCode = errorCode;
        this.payload = payload;
    }

    public static NetworkResult fromError(int errorCode) {
        return new NetworkResult(errorCode, null);
    }

    public int getErrorCode() {
        return errorCode;
    }
}

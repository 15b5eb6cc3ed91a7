/*
 * Immutable holder for one OAID string, which OaidFetcher leaves empty when it gets none.
 */
package com.belbevo.sdk.util.oaid;

public class OaidResult {

    private final String oaid;

    public OaidResult(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}

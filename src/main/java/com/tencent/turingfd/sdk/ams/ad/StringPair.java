/*
 * Holds two strings that start empty. toString ignores both fields and returns an empty string.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.io.Serializable;

public final class StringPair implements Serializable {

    public String first = "";
    public String second = "";

    @Override
    public String toString() {
        return new StringBuilder().toString();
    }

}

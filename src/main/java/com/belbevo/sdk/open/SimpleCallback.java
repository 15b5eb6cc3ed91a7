/*
 * Single-method callback with no error path. IBaseFun.commonApi5 takes one.
 */
package com.belbevo.sdk.open;

public interface SimpleCallback<T> {
    void callback(T result);
}

/*
 * Same shape as Callback, but success arrives through onFinished instead.
 */
package com.belbevo.sdk.open;

public interface Callback2<T> {
    void onFinished(T result);
    void onError(ExError error);
}

/*
 * Generic result callback: onSuccess gets a T and onError an ExError. IBaseFun.commonApi6 takes
 * one.
 */
package com.belbevo.sdk.open;

public interface Callback<T> {
    void onSuccess(T result);
    void onError(ExError error);
}

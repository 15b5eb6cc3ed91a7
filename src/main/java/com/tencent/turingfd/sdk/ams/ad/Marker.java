/*
 * Empty marker interface; it declares no members to implement.
 */
package com.tencent.turingfd.sdk.ams.ad;

public interface Marker {}

/*
 * A class with no members. The result builder's constructor takes one as a parameter and ignores
 * it.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class EmptyMarker {

}

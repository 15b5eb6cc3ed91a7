/*
 * Read-only result holding an error code, the TAID and two tickets.
 */
package com.tencent.turingfd.sdk.ams.ad;

public interface ITuringDID
{
    String getAIDTicket();

    int getErrorCode();

    String getTAID();

    String getTAIDTicket();
}

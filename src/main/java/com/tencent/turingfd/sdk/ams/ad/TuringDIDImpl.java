/*
 * Maps ITuringDID's getters onto one held TuringResult: ticket, errorCode, ident and token back
 * the AID ticket, error code, TAID and TAID ticket.
 */
package com.tencent.turingfd.sdk.ams.ad;

/**
 * ITuringDID over one TuringResult.
 */
public class TuringDIDImpl implements ITuringDID {

    public final TuringResult result;

    public TuringDIDImpl(TuringResult result) {
        this.result = result;
    }

    @Override
    public String getAIDTicket() {
        return result.ticket;
    }

    @Override
    public int getErrorCode() {
        return result.errorCode;
    }

    @Override
    public String getTAID() {
        return result.ident;
    }

    @Override
    public String getTAIDTicket() {
        return result.token;
    }
}

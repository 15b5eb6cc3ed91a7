// Stand-in for the MSA SDK's id holder (not available here); only what util/oaid/OaidFetcher reads.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}

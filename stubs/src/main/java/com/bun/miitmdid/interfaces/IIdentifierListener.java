// Stand-in for the MSA SDK's answer listener (not available here); only what util/oaid/OaidFetcher uses.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

package com.tencent.turingfd.sdk.ams.ad;

import android.os.IInterface;

/**
 * The system service manager's binder interface.
 */
public interface IServiceManager extends IInterface {
}

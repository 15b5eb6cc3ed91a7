/*
 * Public entry point. init loads the native library when the config asks for it, sets up the
 * shared TuringManager once with a background handler thread and a preference store, and starts a
 * device-ID prefetch for a registered brand. getTuringDID wraps either a setup error or a result
 * chosen by the config's request type in a TuringDIDImpl.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.SparseArray;

import java.util.Map;

public class TuringDIDService
{
    public static class aa
    {
        public static class bb implements ServiceConnection
        {
            @Override
            public native void onServiceConnected(ComponentName componentName, IBinder iBinder);

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }

        public static native SparseArray<Object> a(SparseArray<Object> sparseArray, Context context, Map<String, String> map, int n);

        public static native SparseArray<Object> b(SparseArray<Object> sparseArray, byte[] data);

        public static native SparseArray<Object> c(SparseArray<Object> sparseArray, Context context);

        public static native SparseArray<Object> d(SparseArray<Object> sparseArray);
    }


    public static ITuringDID getTuringDID(Context context) {
        TuringResult turingResult;
        // A failed or skipped library load gives -10001; a loaded library before init has set
        // initialized gives -10002.
        if (!TuringSdk.nativeLoaded) {
            turingResult = TuringResult.errorResult(-10001);
        } else if (!TuringSdk.initialized) {
            turingResult = TuringResult.errorResult(-10002);
        } else {
            TuringManager turingManager = TuringManager.getInstance();
            // Type 1 reads the current result and saves its error code through the store. Type 2
            // calls requestTuringData. Any other type reads the current result without saving it.
            switch (turingManager.config.getRequestType()) {
                case 1: {
                    turingResult = turingManager.getCurrentResult(context);
                    turingManager.store.saveErrorCode(context, turingResult.errorCode);
                    break;
                }
                case 2: {
                    turingResult = turingManager.requestTuringData(context, 0, true);
                    break;
                }
                default: {
                    turingResult = turingManager.getCurrentResult(context);
                }
            }
        }

        return new TuringDIDImpl(turingResult);
    }

    public static String getVersionInfo() {
        return TuringSdk.getVersionInfo();
    }



    public static void init(TuringDIDConfig turingDIDConfig) {
        if (!TuringSdk.nativeLoaded) {
            // With native use off, nativeLoaded is set to true without loading anything. A failed
            // load returns before initialized is set, so getTuringDID reports -10001.
            if (turingDIDConfig.useNative()) {
                boolean loaded = false;
                try {
                    System.loadLibrary("turingad");
                    loaded = true;
                } catch (Throwable e) {
                }
                TuringSdk.nativeLoaded = loaded;
                if (!TuringSdk.nativeLoaded) {
                    return;
                }
            } else {
                TuringSdk.nativeLoaded = true;
            }
        }
        TuringManager turingManager = TuringManager.getInstance();
        // The config is replaced on every init call, but the thread, handler and store below are
        // built only on the first.
        turingManager.config = turingDIDConfig;
        if (!turingManager.initialized) {
            turingManager.initialized = true;
            HandlerThread handlerThread = new HandlerThread("TuringFdCore");
            handlerThread.start();
            turingManager.handler = turingManager.new MessageHandler(handlerThread.getLooper(), turingDIDConfig.getContext());
            turingManager.store = new PrefsStore(turingManager.handler);
            Context context = turingDIDConfig.getContext();
            // Runs only when the device's brand key is registered. The provider's bind and query,
            // up to about two seconds of waiting, happen on PrefetchThread instead of the caller's
            // thread.
            if (ProviderRegistry.providers.containsKey(ProviderRegistry.brandKey)) {
                ProviderRegistry.ProviderEntry providerEntry = ProviderRegistry.providers.get(ProviderRegistry.brandKey);
                new PrefetchThread(providerEntry, context).start();
            }
            if (turingDIDConfig.getRequestType() == 1) {
                new DelayedInitThread(turingManager).start();
            }
        }
        TuringSdk.initialized = true;
    }
}

/*
 * Runs a repeating check on the main thread once a minute while the anti-addiction switch from the
 * init data is on. start stores the info, clears any queued beat and schedules the first beat one
 * interval later. Each beat calls check and posts itself again only while running is still true.
 * check ends the loop when the switch is off or no user is logged in; otherwise it only logs the
 * stored status and the foreground time. requestAuth stands apart: it hands real-name verification
 * to the channel or shows a prompt.
 */
package com.belbevo.sdk.core;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.belbevo.sdk.bean.FcmInfo;
import com.belbevo.sdk.channel.AuthResult;
import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.ui.view.SDKDialog;
import com.belbevo.sdk.util.Logger;

/**
 * 防沉迷心跳：登录后在主线程定时检查，支付时暂停
 */
public class PushHelper {

    private static final String TAG = Logger.makeLogTag("PushHelper");

    /**
     * One minute between beats; the first beat also waits this long after start.
     */
    private static final long INTERVAL_MS = 60 * 1000L;

    private static final PushHelper INSTANCE = new PushHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // check runs before the repost, so a stop() inside it (switch off or logged out)
            // clears running and the chain ends instead of posting again.
            check();
            if (running) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    private FcmInfo fcmInfo;

    /**
     * Read by the beat without the lock that start and stop hold.
     */
    private volatile boolean running;

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化数据里的防沉迷开关
     */
    public boolean isEnabled() {
        return SdkCacheHolder.getInstance().isFcmEnabled();
    }

    public void start() {
        start(DySdkImpl.getInstance().fcmInfo);
    }

    public synchronized void start(FcmInfo info) {
        // While the switch is off, start does nothing and keeps any earlier fcmInfo and beat state
        // as they were.
        if (!isEnabled()) {
            return;
        }
        fcmInfo = info;
        // Removing first keeps a second start from leaving two beat chains queued.
        handler.removeCallbacks(heartbeat);
        running = true;
        handler.postDelayed(heartbeat, INTERVAL_MS);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(heartbeat);
    }

    /**
     * 本地检查：开关关闭或已无登录用户时停止心跳，否则记录前台时长
     */
    public void check() {
        if (!isEnabled() || !DySdkImpl.getInstance().isLoggedIn()) {
            stop();
            return;
        }
        Logger.d(TAG, "check: status: %d, foreground: %d ms", fcmInfo == null ? 0 : fcmInfo.getStatus(),
                ForegroundTimer.getInstance().getForegroundTime());
    }

    /**
     * 渠道支持实名认证时交给渠道，否则弹提示，关闭后以null（未认证）回调
     */
    public void requestAuth(String msg, final SimpleCallback<AuthResult> callback) {
        DySdkImpl sdk = DySdkImpl.getInstance();
        if (sdk.isChannelIDAuthSupported()) {
            sdk.doChannelIDAuth(sdk.getActivity() != null ? sdk.getActivity() : AppHelper.getContext(), callback);
            return;
        }
        SDKDialog.show(sdk.getActivity(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.callback(null);
            }
        });
    }
}

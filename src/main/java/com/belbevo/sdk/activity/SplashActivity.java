/*
 * Shows the app's label in black on a full white screen, then after a delay finishes itself and
 * calls the splash callback held by DySdkImpl. The callback is read only when the timer fires, so
 * it can be registered any time before then, and a null one is skipped.
 */
package com.belbevo.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.belbevo.sdk.core.Constants;
import com.belbevo.sdk.core.DySdkImpl;
import com.belbevo.sdk.open.SimpleCallback;
import com.belbevo.sdk.util.SdkContextUtil;

/**
 * 闪屏：显示游戏名片刻（时长取meta-data BELBEVO_SPLASH_DURATION，毫秒），关闭后让初始化继续
 */
public class SplashActivity extends Activity {

    /**
     * Used when the meta-data is not set.
     */
    private static final long DEFAULT_DURATION_MS = 1500;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.BLACK);
        view.setTextSize(24);
        view.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(view);
        long duration = SdkContextUtil.getLongMetaData(this, Constants.FeatureFlags.SPLASH_DURATION_FLAG, DEFAULT_DURATION_MS);
        // The delayed task runs on the main looper, so finish and the callback both run on the UI
        // thread, after the delay counted from onCreate.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                SimpleCallback<Void> callback = DySdkImpl.getInstance().getSplashCallback();
                if (callback != null) {
                    callback.callback(null);
                }
            }
        }, duration);
    }
}

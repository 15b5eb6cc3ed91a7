/*
 * Shows the cached update message as centered black text on white, using a view built in code
 * rather than from a layout.
 */
package com.belbevo.sdk.convert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.belbevo.sdk.core.SdkCacheHolder;

/**
 * 更新提示页：显示缓存的初始化数据中的更新信息
 */
public class ConvertActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ConvertActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.BLACK);
        view.setTextSize(18);
        // Adds 24 dp of padding on every side, e.g. 72 px at density 3.0.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // The cached global data and its init data are dereferenced directly, so they must be
        // cached before start is called.
        view.setText(SdkCacheHolder.getInstance().getCachedGlobalData().getInitData().getUpdateMsg());
        setContentView(view);
    }
}

/*
 * Activity base that looks up layouts and views by resource name through ResourceUtils and stores
 * ints in SharedPreferences through SPUtil.
 */
package com.belbevo.sdk.channel;

import android.app.Activity;
import android.view.View;

import com.belbevo.sdk.channel.utils.ResourceUtils;
import com.belbevo.sdk.channel.utils.SPUtil;

/**
 * 按资源名查找布局/控件、读写SP的Activity基类
 */
public class BaseActivity extends Activity {

    protected int getLayoutID(String name) {
        return ResourceUtils.getLayoutResourceId(this, name);
    }

    /**
     * The id is resolved by name on every call, and the result is cast to whatever T the caller
     * expects.
     */
    protected <T extends View> T getView(String name) {
        return findViewById(ResourceUtils.getIdResourceId(this, name));
    }

    protected int getIntFromSP(String key, int defValue) {
        return SPUtil.getInstance(this).getInteger(key, defValue);
    }

    protected void saveIntegerToSP(String key, int value) {
        SPUtil.getInstance(this).saveInteger(key, value);
    }
}

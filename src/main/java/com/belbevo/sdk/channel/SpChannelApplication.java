/*
 * Sets up the GDT action SDK when the app process starts, using an app ID and key read from
 * manifest meta-data. It does so only when both values are non-empty. Alongside it, a
 * READ_PHONE_STATE request sets the static gdtAdvEnabled flag to true if granted and leaves it
 * false otherwise.
 */
package com.belbevo.sdk.channel;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.belbevo.sdk.channel.utils.StringUtil;
import com.belbevo.sdk.util.permission.IPermissionRequestCallback;
import com.belbevo.sdk.util.permission.PermissionOps;
import com.qq.gdt.action.GDTAction;

public class SpChannelApplication extends Application{
    public static String TAG = SpChannelApplication.class.getSimpleName();
    public static boolean gdtAdvEnabled = false;
    @Override
    public void onCreate(){
       Log.i(TAG,"SpApplication onCreate--- ");
        super.onCreate();
        // Runs after super.onCreate, so this Application is fully created before it is passed on
        // as the Context.
        initGdtAdv(this);
    }

    /**
     * 腾讯广告sdk初始化
     */
    private void initGdtAdv(Context context){
        Log.i(TAG,"MySpApplication init_gdt_adv in--- ");
        String gdtAdvAppId = ManifestInfo.getMetaValue(context, "GDT_ADV_APPID");
        String gdtAdvAppKey =ManifestInfo.getMetaValue(context, "GDT_ADV_APPKEY");
        // A null value becomes an empty string; any other value is lowercased, so the SDK receives
        // lowercase values.
        gdtAdvAppId = (null == gdtAdvAppId || gdtAdvAppId == "" ? "" : gdtAdvAppId.toLowerCase());
        gdtAdvAppKey = (null == gdtAdvAppKey || gdtAdvAppKey == "" ? "" : gdtAdvAppKey.toLowerCase());
        Log.i(TAG,"gdt_adv_appid = "+gdtAdvAppId);
        // Shows only whether a key is present, masking its value with asterisks.
        Log.i(TAG,"gdt_adv_appkey = "+(StringUtil.isEmpty(gdtAdvAppKey) ? "" : "***"));
        if (!StringUtil.isEmpty(gdtAdvAppId) && !StringUtil.isEmpty(gdtAdvAppKey)) {
            Log.i(TAG, "application oncreate gdt ads upload !");

            // The permission result only sets gdtAdvEnabled; GDTAction.init below runs right away
            // whether or not the callback has fired.
            ChannelUtil.requestPermission(context, new PermissionOps(Manifest.permission.READ_PHONE_STATE,
                    null, null, null, false, false), new IPermissionRequestCallback() {
                @Override
                public void onFinished(String permission, boolean granted) {
                    if(granted)
                    {
                        Log.i(TAG,"application user permiss");
                        // Static and never reset here, so once set it stays true for the rest of
                        // the process.
                        gdtAdvEnabled = true;
                    }
                }
            });
            Log.i(TAG, "gdt init");
            GDTAction.init(context, gdtAdvAppId, gdtAdvAppKey);
        }
    }
}

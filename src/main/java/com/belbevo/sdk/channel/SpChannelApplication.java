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
    public static boolean gdt_adv_onoff = false;
    @Override
    public void onCreate(){
       Log.i(TAG,"SpApplication onCreate--- ");
        super.onCreate();
        init_gdt_adv(this);
    }

    /**
     * 腾讯广告sdk初始化
     */
    private void init_gdt_adv(Context context){
        Log.i(TAG,"MySpApplication init_gdt_adv in--- ");
        String gdt_adv_appid = ManifestInfo.getMetaValue(context, "GDT_ADV_APPID");
        String gdt_adv_appkey =ManifestInfo.getMetaValue(context, "GDT_ADV_APPKEY");
        // The == "" test compares references, so in practice only null becomes ""; any other
        // value, empty included, is lowercased.
        gdt_adv_appid = (null == gdt_adv_appid || gdt_adv_appid == "" ? "" : gdt_adv_appid.toLowerCase());
        gdt_adv_appkey = (null == gdt_adv_appkey || gdt_adv_appkey == "" ? "" : gdt_adv_appkey.toLowerCase());
        Log.i(TAG,"gdt_adv_appid = "+gdt_adv_appid);
        // Only writes whether a key exists, so the key value is never logged.
        Log.i(TAG,"gdt_adv_appkey = "+(StringUtil.isEmpty(gdt_adv_appkey) ? "" : "***"));
        // The advertising SDK starts only when both the app id and the app key meta-data are
        // present.
        if (!StringUtil.isEmpty(gdt_adv_appid) && !StringUtil.isEmpty(gdt_adv_appkey)) {
            Log.i(TAG, "application oncreate gdt ads upload !");

            // The permission result only sets gdt_adv_onoff; GDTAction.init below runs right away
            // whether or not the callback has fired.
            ChannelUtil.requestPermission(context, new PermissionOps(Manifest.permission.READ_PHONE_STATE,
                    null, null, null, false, false), new IPermissionRequestCallback() {
                @Override
                public void onFinished(String permission, boolean autoStart) {
                    if(autoStart)
                    {
                        Log.i(TAG,"application user permiss");
                        gdt_adv_onoff = true;
                    }
                }
            });
            Log.i(TAG, "gdt init");
            GDTAction.init(context, gdt_adv_appid, gdt_adv_appkey);
        }
    }
}

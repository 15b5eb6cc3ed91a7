/*
 * Shows a full-screen login chooser with two image buttons, one for QQ and one for Weixin. They
 * sit side by side in a strip centred along the bottom edge, over a background picture. onCreate
 * first makes sure LoadResources has resolved its ids, then reads the ADAPTA_BG_PIC meta-data,
 * then builds the view tree in code through initUI. The choice is reported through the listener
 * copied from Channel.tencentLoginListen: 2 for the QQ button, 1 for the Weixin button, and 0 for
 * Back or a resource load failure, each after the activity has called finish. When the meta-data
 * enables it, the background is picked from the screen's long-to-short side ratio.
 */
package com.belbevo.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belbevo.sdk.channel.UI.LoadResources;
import com.belbevo.sdk.channel.UI.SizeUtils;
import com.belbevo.sdk.channel.utils.ResourceUtils;

public class ThirdMSDKLoginActivity extends Activity {

    private static final String TAG = ThirdMSDKLoginActivity.class.getSimpleName();

    private Button btnQQ;
    private Button btnWeixin;
    /**
     * Alias for this, so the anonymous click listeners below can call finish on the activity.
     */
    private Activity activity = this;
    private ChannelLoginListener loginListener;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Copied from Channel's static field in onCreate and may be null, so every callback below is
     * guarded.
     */
    private Channel.TencentLoginPlatormKindListen tencentLoginListen = null;

    /**
     * 是否使用适配背景 Flag
     */
    private boolean useAdaptaBgFlag = false;

    /**
     * Starts the chooser with a plain explicit Intent carrying no extras or flags; everything the
     * screen needs is fetched from Channel and LoadResources in onCreate.
     */
    public static void launch(Context context) {
        // 通过Intent对象显示启动Activity
        Intent intent = new Intent(context, ThirdMSDKLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate------------------");

        //隐藏小标题栏区域
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, which is why this comes before
        // the layout is built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //获取登录回调
        loginListener = Channel.getInstance().getSuperLoginListener();

        // Read once here, so a later change to Channel.tencentLoginListen does not reach a screen
        // that has already been created.
        tencentLoginListen = Channel.tencentLoginListen;

        //初始化创建的布局文件或图片资源
        if (LoadResources.layout.tx_supersdk_tx_payment_dialog == 0) {
            LoadResources.init(this);
        }

        // A value that is still zero or negative after init means the resources could not be
        // resolved, so the screen closes and reports 0, the same code Back sends.
        if (LoadResources.layout.tx_supersdk_tx_payment_dialog <= 0) {
            Log.i(TAG, "load false------------------");
            activity.finish();
            if (tencentLoginListen != null) {
                tencentLoginListen.callback(0);
            }
            return;
        }

        //设置MetaData的值
        initMetaData(activity);

        // initMetaData has to run before this so that initUI sees the final useAdaptaBgFlag.
        RelativeLayout rlDialog = initUI();
        setContentView(rlDialog);
        // initUI always creates both buttons, so the null branches only log.
        if (btnQQ != null) {
            btnQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called after finish has been requested, so it runs while the
                    // chooser is already closing.
                    activity.finish();
                    if (tencentLoginListen != null) {
                        tencentLoginListen.callback(2);
                    }
                }
            });
        } else {
            Log.i(TAG, "btnQQ====null");
        }
        if (btnWeixin != null) {
            btnWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    if (tencentLoginListen != null) {
                        tencentLoginListen.callback(1);
                    }
                }
            });
        } else {
            Log.i(TAG, "btnWeixin====null");
        }

    }

    /**
     * Builds a full-screen RelativeLayout holding a bottom-centred strip exactly wide enough for
     * two buttons plus the gap: 166 + 166 + 16 = 348 dp wide and 44 dp tall, lifted 14 dp from the
     * bottom. QQ is pinned to the strip's right edge and Weixin takes the default left position,
     * so the 16 dp gap falls between them.
     */
    private RelativeLayout initUI() {

        RelativeLayout bg = new RelativeLayout(activity);
        RelativeLayout.LayoutParams bgLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        bg.setLayoutParams(bgLp);

        RelativeLayout clickRl = new RelativeLayout(activity);

        // Only records and logs the display size; the sizes below are fixed dp values converted by
        // SizeUtils.
        initDisplayScreenWH();

        int btnW = SizeUtils.dp2px(activity, 166.0F);
        int btnH = SizeUtils.dp2px(activity, 44.0F);


        int buttonGap = SizeUtils.dp2px(activity, 16.0F);

        int stripBottomMargin = SizeUtils.dp2px(activity, 14.0F);



        RelativeLayout.LayoutParams lpQQ = new RelativeLayout.LayoutParams(btnW, btnH);

        RelativeLayout.LayoutParams lpWx = new RelativeLayout.LayoutParams(btnW, btnH);
        RelativeLayout.LayoutParams lpClickRl = new RelativeLayout.LayoutParams(btnW * 2 + buttonGap, btnH);


        lpClickRl.setMargins(0, 0,0, stripBottomMargin);
        lpClickRl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpClickRl.addRule(RelativeLayout.CENTER_HORIZONTAL);


        clickRl.setLayoutParams(lpClickRl);

        lpWx.setMargins(0, 0, 0, 0);
        lpWx.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        lpQQ.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpQQ.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpQQ.setMargins(0, 0, 0, 0);

        btnQQ = new Button(activity);
        btnWeixin = new Button(activity);
        clickRl.addView(btnQQ, lpQQ);
        clickRl.addView(btnWeixin, lpWx);

        bg.addView(clickRl);
        // Drawable ids come from the LoadResources fields filled by LoadResources.init.
        btnQQ.setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_login_qq);
        btnWeixin.setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_login_wx);

        if (useAdaptaBgFlag) {
            //添加自适应背景图片
            int resId = getBackgroundResId(activity);
            bg.setBackgroundResource(resId);
        } else {
            bg.setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_login_bg);
        }

        return bg;
    }

    /**
     * Only the exact lowercase string true enables the adaptive background; a missing value (null)
     * or any other text, including TRUE, leaves it off.
     */
    private void initMetaData(Context context) {
        //获取sdk中的meta-data值，看是否使用自适应不同分辨率背景图
        String adaptaBgPic = ManifestInfo.getMetaValue(context, "ADAPTA_BG_PIC");//默认false
        Log.i(TAG, "adapta_bg_pic = " + adaptaBgPic);
        if (adaptaBgPic != null && adaptaBgPic.equals("true")) {
            useAdaptaBgFlag = true;
        } else {
            useAdaptaBgFlag = false;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first Back event is acted on, so holding the key does not finish twice or fire
        // repeated callbacks; returning true stops the default Back handling from also running.
        if (KeyEvent.KEYCODE_BACK == keyCode
                && event.getRepeatCount() == 0) {
            activity.finish();
            if (tencentLoginListen != null) {
                tencentLoginListen.callback(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills screenHeight and screenWidth from the deprecated Display getters and logs them; the
     * background choice does not use these fields but measures again in getScreenRatio.
     */
    @SuppressWarnings({"deprecation"})
    void initDisplayScreenWH() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        Log.i(TAG, "screen_H = " + screenHeight + "screen_W = " + screenWidth);
    }

    /**
     * 根据屏幕宽高比获取sp_tx_login_bg对应图片
     *
     * @param context
     */
    private int getBackgroundResId(Context context) {
        float screenRatio = getScreenRatio(context);
        Log.i(TAG, "screenRatio: " + screenRatio);
        String bgFileName = "sp_tx_login_bg_1920";

        if (screenRatio >= 2.35F) {
            bgFileName = "sp_tx_login_bg_2592";
        } else if (screenRatio >= 2.25F && screenRatio < 2.35F) {
            bgFileName = "sp_tx_login_bg_2484";
        } else if (screenRatio >= 2.15F && screenRatio < 2.25F) {
            bgFileName = "sp_tx_login_bg_2376";
        } else if (screenRatio >= 2.05F && screenRatio < 2.15F) {
            bgFileName = "sp_tx_login_bg_2268";
        } else if (screenRatio >= 1.95F && screenRatio < 2.05F) {
            bgFileName = "sp_tx_login_bg_2160";
        } else if (screenRatio >= 1.85F && screenRatio < 1.95F) {
            bgFileName = "sp_tx_login_bg_2052";
        } else if (screenRatio >= 1.65F && screenRatio < 1.85F) {
            bgFileName = "sp_tx_login_bg_1920";
        } else if (screenRatio >= 1.55F && screenRatio < 1.65F) {
            bgFileName = "sp_tx_login_bg_1728";
        } else if (screenRatio < 1.4F) {
            bgFileName = "sp_tx_login_bg_1440";
        } else {//默认
            bgFileName = "sp_tx_login_bg_1920";
        }
        Log.i(TAG, "bgFileName:" + bgFileName);
        return ResourceUtils.getDrawableResourceId(context, bgFileName);
    }

    /**
     * 获取屏幕长边与短边的比例
     * @param context
     * @return
     */
    private float getScreenRatio(Context context) {
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point point = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        int width = point.x;
        int height = point.y;
        Log.i(TAG, "screen size: height=," + height + "  width=%d" + width);

        return (float) Math.max(height, width) / Math.min(height, width);
    }
}

/*
 * Builds a web page container in code: a title bar on top and a web view below it, with a thin
 * progress strip over the page while it loads. initView lays out a vertical LinearLayout holding
 * the TitleFullBar and a weighted FrameLayout, which stacks a column of the strip and WebView
 * under an empty foot row. A WebChromeClient resizes the strip from each progress report, using
 * the screen width read once at build time. Callers get the web view, bar, title text and back
 * button through the getters.
 */
package com.belbevo.sdk.channel.UI;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 网络容器
 *
 */
public class NetView extends LinearLayout {
    private TitleFullBar barView;
    private WebView webView;
    private TextView progressTv;
    private Button backBtn;
    private TextView contentTv;

    public NetView(Context context) {
        super(context);
        initView(context);
    }

    public NetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_gift_webview_bg);
        // Read once and made final so the anonymous chrome client below can use it; it is 0 when
        // the context is not an Activity, and then the strip never grows.
        final int width = getScreenPixWidth(context);
        barView = new TitleFullBar(context);

        // RelativeLayout params are given to a child of this LinearLayout; its height is 50dp.
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ImageUtil.dip2px(context, 50));
        barView.setLayoutParams(barParams);
        // INVISIBLE still reserves the button's space in the bar, unlike GONE.
        barView.getLeftBtn().setVisibility(View.INVISIBLE);

        // The bar's right-hand button serves as this view's back button, and its title text as the
        // content label.
        backBtn = barView.getRightBtn();
        contentTv = barView.getTitleTv();

        addView(barView);

        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 0);
        // Height 0 with weight 1 gives the frame all the height left under the bar.
        frameParams.weight = 1;
        frameLayout.setLayoutParams(frameParams);
        addView(frameLayout);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        frameLayout.addView(topLayout);

        progressTv = new TextView(context);
        // Height is 5 raw pixels, not dp, so the strip looks thinner on denser screens.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 5);
        progressTv.setLayoutParams(progressParams);
        progressTv.setBackgroundColor(CwColor.cw_webview_progress_color);

        topLayout.addView(progressTv);
        // Hidden until the first progress report between 0 and 100.
        progressTv.setVisibility(GONE);

        webView = new WebView(context);
        LinearLayout.LayoutParams wParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        webView.setBackgroundColor(CwColor.cw_platform_background);
        wParams.leftMargin = ImageUtil.dip2px(context, 15);
        wParams.rightMargin = ImageUtil.dip2px(context, 15);
        wParams.bottomMargin = ImageUtil.dip2px(context, 15);
        webView.setLayoutParams(wParams);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressTv
                        .getLayoutParams();
                // Multiplying before dividing keeps integer precision: with a 1080-pixel screen
                // and progress 40, the width is 1080 * 40 / 100 = 432.
                lp.width = width * newProgress / 100;
                progressTv.setLayoutParams(lp);
                // The strip shows only mid-load; at 0 or at 100 it is hidden.
                if (newProgress > 0 && newProgress < 100) {
                    progressTv.setVisibility(View.VISIBLE);
                } else {
                    progressTv.setVisibility(View.GONE);
                }
            }
        };
        webView.setWebChromeClient(chromeClient);

        topLayout.addView(webView);

        // Added after the column, so inside the FrameLayout it draws above it; it has no children
        // here.
        LinearLayout footLayout = new LinearLayout(context);
        footLayout
                .setLayoutParams(new FrameLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)
                );
        frameLayout.addView(footLayout);
    }

    /**
     * Returns the default display width in pixels, or 0 when the context is not an Activity or has
     * no window manager.
     */
    private int getScreenPixWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity a;
        if (context instanceof Activity) {
            a = (Activity) context;
        } else {
            return 0;
        }
        WindowManager wm = a.getWindowManager();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
        return 0;
    }

    public Button getBackBtn() {
        return this.backBtn;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public TextView getProgressTv() {
        return this.progressTv;
    }

    public TextView getContentTv() {
        return this.contentTv;
    }

    public TitleFullBar getBarView() {
        return this.barView;
    }
}

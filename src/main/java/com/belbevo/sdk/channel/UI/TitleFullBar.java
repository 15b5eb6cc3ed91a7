/*
 * Builds a title bar in code: a small left button, a centered title flanked by two icons, and a
 * right button near the top right corner, all inside one inner RelativeLayout that fills the bar.
 * Only the single-argument constructor calls init; the other two leave the buttons and title null,
 * so the getters return null for bars made that way. Spacing depends on the screen size that
 * DeviceInfo reports, and backgrounds come from LoadResources ids, so LoadResources.init must have
 * run first. NetView uses one of these bars as its header.
 */
package com.belbevo.sdk.channel.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleFullBar extends RelativeLayout {

    /**
     * Fixed view ids let RelativeLayout rules refer to siblings; the two icons are placed by
     * ID_TITLE_TEXT.
     */
    private static final int ID_LEFT_BTN = 264;
    private static final int ID_TITLE_TEXT = 265;
    private Button leftBtn;
    private Button rightBtn;
    private TextView titleTv;

    public TitleFullBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleFullBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleFullBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_pay_title_bg);
        int leftBtnMinWidthDp;
        int screenWidth = DeviceInfo.getWidth(context);

        int middleW = 15;

        // Three cases: a width up to 480 gives a 15 px icon gap and a 40 dp minimum button width,
        // and exactly 960 by 640 gives the same. Any other size, such as 1080 by 1920, gives 40 px
        // and 60 dp.
        if (screenWidth <= 480) {
            middleW = 15;
            leftBtnMinWidthDp = 40;
        } else if (screenWidth != 960 || 640 != DeviceInfo.getHeight(context)) {
            middleW = 40;
            leftBtnMinWidthDp = 60;
        } else {
            middleW = 15;
            leftBtnMinWidthDp = 40;
        }

        // Every child goes into this inner layout, which is then the bar's only direct child.
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rl.setLayoutParams(rlParams);


        // 返回按钮
        leftBtn = new Button(context);
        RelativeLayout.LayoutParams leftBtnParams = new RelativeLayout.LayoutParams(
                ImageUtil.dip2px(context, 25),
                ImageUtil.dip2px(context, 25));
        leftBtnParams.leftMargin = ImageUtil.dip2px(context, 15);
        leftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftBtn.setLayoutParams(leftBtnParams);
        leftBtn.setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_pay_title_left_btn);
        // This padding and the icon gaps from middleW are raw pixels, while the sizes and margins
        // passed through dip2px are in dp.
        leftBtn.setPadding(10, 0, 0, 0);
        leftBtn.setTextColor(CwColor.cw_custom_text);
        leftBtn.setId(ID_LEFT_BTN);
        leftBtn.setMinWidth(ImageUtil.dip2px(context, leftBtnMinWidthDp));
        rl.addView(leftBtn);

        // 标题
        titleTv = new TextView(context);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        titleTv.setTextSize(18);
        titleTv.setTextColor(CwColor.cw_reg_title_text);
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTv.setId(ID_TITLE_TEXT);
        rl.addView(titleTv);

        ImageView ivLeft = new ImageView(context);
        RelativeLayout.LayoutParams ivLeftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left icon sits just left of the title and the right icon just right of it, each
        // middleW pixels from the text, so both follow the title as its width changes.
        ivLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLeftParams.addRule(RelativeLayout.LEFT_OF, ID_TITLE_TEXT);
        ivLeftParams.setMargins(0, 0, middleW, 0);
        ivLeft.setLayoutParams(ivLeftParams);
        ivLeft.setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_pay_left_icon);
        rl.addView(ivLeft);

        ImageView ivRight = new ImageView(context);
        RelativeLayout.LayoutParams ivRightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivRightParams.addRule(RelativeLayout.RIGHT_OF, ID_TITLE_TEXT);
        ivRightParams.setMargins(middleW, 0, 0, 0);
        ivRight.setLayoutParams(ivRightParams);
        ivRight.setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_pay_right_icon);
        rl.addView(ivRight);

        // 隐藏按钮
        rightBtn = new Button(context);
        RelativeLayout.LayoutParams rightBtnParams = new RelativeLayout.LayoutParams(
                ImageUtil.dip2px(context, 25),
                ImageUtil.dip2px(context, 25));
        // The right button is pinned 10 dp from the top and 15 dp from the right edge, not
        // centered vertically like the left one.
        rightBtnParams.topMargin = ImageUtil.dip2px(context, 10);
        rightBtnParams.rightMargin = ImageUtil.dip2px(context, 15);
        rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightBtnParams.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        rightBtn.setLayoutParams(rightBtnParams);
        rightBtn.setMinWidth(ImageUtil.dip2px(context, 70));
        rightBtn.setBackgroundResource(LoadResources.drawable.tx_supersdk_tx_pay_title_right_btn);
        rightBtn.setShadowLayer(1, 0, 1, CwColor.cw_title_map);
        rightBtn.setTextColor(CwColor.cw_title_text);
        rl.addView(rightBtn);

        addView(rl);
    }

    public Button getLeftBtn() {
        return leftBtn;
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

}

/*
 * Packed ARGB color constants shared by the UI classes in this package; NetView paints its
 * progress strip and web view background from them, and TitleFullBar its button text, title text
 * and shadow.
 */
package com.belbevo.sdk.channel.UI;

/**
 * 颜色列表
 *
 */
public interface CwColor {
    /**
     * Each value is a packed ARGB int: the top byte is alpha and the rest is RGB.
     */
    public static final int cw_green = 0xFF00FF00;
    public static final int cw_black = 0xFF000000;
    public static final int cw_black_52 = 0xff525252;
    public static final int cw_white = 0xFFFFFFFF;
    public static final int cw_grey = 0xffcecece;
    public static final int cw_dark_blue = 0xff415f91;
    public static final int cw_red_shadow = 0xff891f02;
    public static final int cw_yellow_shadow = 0xff6b1900;
    public static final int cw_red = 0xFFFF0000;
    /**
     * Shares its exact value with cw_tip_shadow, so changing one of them does not change the
     * other.
     */
    public static final int cw_blue_shadow = 0xff959395;
    public static final int cw_tip_shadow = 0xff959395;
    public static final int cw_background = 0xffdfdfdf;
    /**
     * Alpha 0xBC makes this the same grey as cw_background, but partly see-through.
     */
    public static final int cw_background_8 = 0xBCDFDFDF;
    public static final int cw_list_view_divider = 0xff898989;
    public static final int cw_custom_text = 0xffd6d1a7;
    public static final int cw_title_map = 0xff76e2f6;
    public static final int cw_platform_background = 0xff113751;
    public static final int cw_title_text = 0xff013c6b;
    public static final int cw_reg_title_text = 0xfffdae13;
    public static final int cw_webview_progress_color = 0xfffeaf12;
    /**
     * Alpha is zero, so this is fully transparent whatever the RGB bits hold.
     */
    public static final int cw_translucent = 0x00000000;
    public static final int cw_blue_text = 0xff2364a5;
    public static final int cw_tip_color = 0xff676767;
    public static final int cw_progress = 0xff33ff33;
}

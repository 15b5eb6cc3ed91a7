/*
 * Resolves resource ids by name at run time and stores them in static int fields of nested classes
 * laid out like a generated R class, grouped by resource type. init reads the host context's
 * Resources and package name and fills every field with one getIdentifier lookup each. The views
 * in this package, such as NetView and TitleFullBar, read these fields while they build
 * themselves, so init has to run first; until then every field holds the int default 0. A name the
 * package lacks also leaves 0, since getIdentifier returns 0 when nothing matches.
 */
package com.belbevo.sdk.channel.UI;

import android.content.Context;
import android.content.res.Resources;

public class LoadResources {


    /**
     * Lookups use the context's own package name, so the resources must be packaged under that
     * name. Calling init again repeats every lookup and overwrites the fields. No field is checked
     * after its lookup, so a missing resource shows up only later, where a view uses the 0 id.
     */
    public static void init(Context context) {
        Resources rs = context.getResources();
        String pn = context.getPackageName();
        // Layouts for the login screen and the payment dialog.
        layout.tx_supersdk_login_activity = rs.getIdentifier("tx_supersdk_login_activity", "layout", pn);
        layout.tx_supersdk_tx_payment_dialog = rs.getIdentifier("tx_supersdk_tx_payment_dialog","layout",pn);
        color.tx_supersdk_background = rs.getIdentifier("tx_supersdk_background","color",pn);
        // Drawables for the progress dialog, the payment dialog frame and buttons, the login
        // backgrounds and buttons, and the title bar pieces that TitleFullBar and NetView use.
        drawable.tx_supersdk_progressdialog = rs.getIdentifier("tx_supersdk_progressdialog", "drawable", pn);
        drawable.tx_supersdk_tx_pay_title_bg = rs.getIdentifier("tx_supersdk_tx_pay_title_bg", "drawable", pn);
        drawable.tx_supersdk_tx_tmassistant_sdk_popup_bg = rs.getIdentifier("tx_supersdk_tx_tmassistant_sdk_popup_bg", "drawable", pn);
        drawable.tx_supersdk_tx_pay_close_btn = rs.getIdentifier("tx_supersdk_tx_pay_close_btn", "drawable", pn);
        drawable.tx_supersdk_tx_pay_confirm_selector = rs.getIdentifier("tx_supersdk_tx_pay_confirm_selector", "drawable", pn);
        drawable.tx_supersdk_tx_login_bg = rs.getIdentifier("tx_supersdk_tx_login_bg", "drawable", pn);
        drawable.tx_supersdk_tx_login_qq = rs.getIdentifier("tx_supersdk_tx_login_qq", "drawable", pn);
        drawable.tx_supersdk_tx_login_wx = rs.getIdentifier("tx_supersdk_tx_login_wx", "drawable", pn);
        drawable.tx_supersdk_tx_login_qq_gift = rs.getIdentifier("tx_supersdk_tx_login_qq_gift", "drawable", pn);
        drawable.tx_supersdk_tx_login_entry_game = rs.getIdentifier("tx_supersdk_tx_login_entry_game", "drawable", pn);
        drawable.tx_supersdk_tx_gift_webview_bg = rs.getIdentifier("tx_supersdk_tx_gift_webview_bg", "drawable", pn);
        drawable.tx_supersdk_tx_pay_title_left_btn = rs.getIdentifier("tx_supersdk_tx_pay_title_left_btn", "drawable", pn);
        drawable.tx_supersdk_tx_pay_title_right_btn = rs.getIdentifier("tx_supersdk_tx_pay_title_right_btn", "drawable", pn);
        drawable.tx_supersdk_tx_pay_left_icon = rs.getIdentifier("tx_supersdk_tx_pay_left_icon", "drawable", pn);
        drawable.tx_supersdk_tx_pay_right_icon = rs.getIdentifier("tx_supersdk_tx_pay_right_icon", "drawable", pn);

        // View ids inside the login layout: the two input fields, three buttons, the logo and the
        // account-switch button.
        id.tx_supersdk_activity_login_username_et = rs.getIdentifier("tx_supersdk_activity_login_username_et", "id", pn);
        id.tx_supersdk_activity_login_pwd_et = rs.getIdentifier("tx_supersdk_activity_login_pwd_et", "id", pn);
        id.tx_supersdk_activity_login_left_btn = rs.getIdentifier("tx_supersdk_activity_login_left_btn", "id", pn);
        id.tx_supersdk_activity_login_center_btn = rs.getIdentifier("tx_supersdk_activity_login_center_btn", "id", pn);
        id.tx_supersdk_activity_login_right_btn = rs.getIdentifier("tx_supersdk_activity_login_right_btn", "id", pn);
        id.tx_supersdk_activity_login_bottom_logo_iv = rs.getIdentifier("tx_supersdk_activity_login_bottom_logo_iv", "id", pn);
        id.tx_supersdk_activity_switch_accout_btn = rs.getIdentifier("tx_supersdk_activity_switch_accout_btn", "id", pn);

        // View ids inside the payment dialog layout: the close button, the detail rows and the
        // confirm controls.
        id.tx_supersdk_tx_pay_close = rs.getIdentifier("tx_supersdk_tx_pay_close","id",pn);
        id.tx_supersdk_tx_pay_detail_name = rs.getIdentifier("tx_supersdk_tx_pay_detail_name","id",pn);
        id.tx_supersdk_tx_pay_detail_price = rs.getIdentifier("tx_supersdk_tx_pay_detail_price","id",pn);
        id.tx_supersdk_tx_pay_detail_balance = rs.getIdentifier("tx_supersdk_tx_pay_detail_balance","id",pn);
        id.tx_supersdk_tx_pay_confirm_pre = rs.getIdentifier("tx_supersdk_tx_pay_confirm_pre","id",pn);
        id.tx_supersdk_tx_pay_confirm_money = rs.getIdentifier("tx_supersdk_tx_pay_confirm_money","id",pn);
        id.tx_supersdk_tx_pay_confirm = rs.getIdentifier("tx_supersdk_tx_pay_confirm","id",pn);
        // Dialog style id, resolved like the others and left at 0 if absent.
        style.supersdk_tx_dialog = rs.getIdentifier("supersdk_tx_dialog","style",pn);
    }


    /**
     * Holders for view ids; each field matches a lookup in init by its exact name, so a field and
     * its lookup string must be renamed together.
     */
    public static final class id{
        public static int tx_supersdk_activity_login_username_et;
        public static int tx_supersdk_activity_login_pwd_et;
        public static int tx_supersdk_activity_login_left_btn;
        public static int tx_supersdk_activity_login_center_btn;
        public static int tx_supersdk_activity_login_right_btn;
        public static int tx_supersdk_activity_login_bottom_logo_iv;
        public static int tx_supersdk_activity_switch_accout_btn;
        public static int tx_supersdk_tx_pay_close;
        public static int tx_supersdk_tx_pay_detail_name;
        public static int tx_supersdk_tx_pay_detail_price;
        public static int tx_supersdk_tx_pay_detail_balance;
        public static int tx_supersdk_tx_pay_confirm_pre;
        public static int tx_supersdk_tx_pay_confirm_money;
        public static int tx_supersdk_tx_pay_confirm;

    }

    /**
     * Empty: no string resources are looked up.
     */
    public static final class string{

    }


    public static final class color {
        public static int tx_supersdk_background;

    }

    /**
     * Each field is written here only by init, but being public and non-final, any class may also
     * assign them.
     */
    public static final class drawable{
        public static int tx_supersdk_progressdialog;
        public static int tx_supersdk_tx_pay_title_bg;
        public static int tx_supersdk_tx_tmassistant_sdk_popup_bg;
        public static int tx_supersdk_tx_pay_close_btn;
        public static int tx_supersdk_tx_pay_confirm_selector;
        public static int tx_supersdk_tx_login_bg;
        public static int tx_supersdk_tx_login_qq;
        public static int tx_supersdk_tx_login_wx;
        public static int tx_supersdk_tx_login_qq_gift;
        public static int tx_supersdk_tx_login_entry_game;
        public static int tx_supersdk_tx_gift_webview_bg;
        public static int tx_supersdk_tx_pay_title_left_btn;
        public static int tx_supersdk_tx_pay_title_right_btn;
        public static int tx_supersdk_tx_pay_left_icon;
        public static int tx_supersdk_tx_pay_right_icon;
    }

    public static final class layout{
        public static int tx_supersdk_login_activity;
        public static int tx_supersdk_tx_payment_dialog;
    }

    public static final class style{
        public static int supersdk_tx_dialog;
    }
}

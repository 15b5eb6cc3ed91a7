/*
 * Groups the SDK's UI resource names as string constants, with one nested holder per Android
 * resource type: layouts, animations, colors, styles, strings, drawables and view ids. Each value
 * is a resource entry name, not a generated int id, so it resolves only where a resource of the
 * matching type has exactly this name. Android keeps a separate namespace per resource type, so
 * the same text can sit in two holders. Every field is a compile-time String constant, which javac
 * inlines into the classes that read it, so changing a value means recompiling those callers.
 */
package com.belbevo.sdk.ui;

/**
 * BelbeVo SDK界面资源名称
 */
public final class BelbevoResources {

    /**
     * 布局名称
     */
    public final static class Layouts {

        /**
         * Same text as ViewIds.TITLE_BAR. One names a layout file and the other a view id, and
         * these live in separate resource types, so the two do not clash.
         */
        public final static String TITLE_BAR = "belbevo_title_bar";

        public final static String BUBBLE = "belbevo_bubble";

        public final static String BUBBLE_ITEM = "belbevo_bubble_item";

        /**
         * Not the same resource as Anims.LOADING, Styles.STYLE_LOADING or
         * Drawables.LOADING_ROTATE, which name entries of other types with other text.
         */
        public final static String LOADING = "belbevo_loading";

        /**
         * The FRAGMENT_CONVERT_* layouts share one prefix in both constant and value. A new layout
         * in this series should keep it so the names stay together.
         */
        public final static String FRAGMENT_CONVERT_NOTICE = "belbevo_fragment_convert_notice";

        public final static String FRAGMENT_CONVERT_CHOOSE = "belbevo_fragment_convert_choose";

        public final static String FRAGMENT_CONVERT_REGISTER_ACCOUNT = "belbevo_fragment_convert_register_account";

        public final static String FRAGMENT_CONVERT_REGISTER_PHONE = "belbevo_fragment_convert_register_phone";

        public final static String FRAGMENT_CONVERT_SET_PSW = "belbevo_fragment_convert_set_psw";

        public final static String FRAGMENT_CONVERT_BIND_PHONE = "belbevo_fragment_convert_bind_phone";

        public final static String FRAGMENT_COMMON_WEBVIEW = "belbevo_fragment_common_webview";

        /**
         * A separate layout from FRAGMENT_COMMON_WEBVIEW. The two names differ only by the
         * _with_title_bar suffix, so the full name decides which file is inflated.
         */
        public final static String FRAGMENT_COMMON_WEBVIEW_WITH_TITLE_BAR = "belbevo_fragment_common_webview_with_title_bar";

        public final static String FRAGMENT_OP = "belbevo_fragment_op";

        public final static String DIALOG_UPDATE = "belbevo_dialog_update";

        public final static String PAY_TYPE_LIST_ITEM = "belbevo_pay_type_list_item";

        public final static String DIALOG = "belbevo_dialog";

        /**
         * The _land ending is part of the entry name, not an orientation qualifier, which Android
         * reads only from folder names. This is a distinct layout that is picked by name rather
         * than swapped in automatically for landscape.
         */
        public final static String PAY_TYPE_LIST_ITEM_LAND = "belbevo_pay_type_list_item_land";

        /**
         * Activity layouts use ACTIVITY_ for the constant and belbevo_activity_ for the value.
         * Fragments, dialogs and list items use their own prefixes above.
         */
        public final static String ACTIVITY_FCM = "belbevo_activity_fcm";

        public final static String ACTIVITY_CONVERT = "belbevo_activity_convert";

        public final static String ACTIVITY_UPDATE = "belbevo_activity_update";

        public final static String ACTIVITY_NOTICE = "belbevo_activity_notice";

        public final static String ACTIVITY_OP = "belbevo_activity_op";

        public final static String ACTIVITY_SPLASH = "belbevo_activity_splash";

        public final static String ACTIVITY_COMMON_WEB = "belbevo_activity_common_web";
    }

    /**
     * 动画名称
     */
    public final static class Anims {

        /**
         * Animation values keep an anim_ infix that layout values do not, so the constant name
         * alone is not the resource name.
         */
        public final static String REAL_PROGRESS = "belbevo_anim_real_progress";

        public final static String LOADING = "belbevo_anim_loading";

        /**
         * A separate animation entry from REAL_PROGRESS; the two are chosen by name.
         */
        public final static String FAKE_PROGRESS = "belbevo_anim_fake_progress";
    }

    /**
     * 颜色名称
     */
    public final static class Colors {

        /**
         * Color values follow belbevo_ plus a hue word plus an optional suffix. The suffix is only
         * part of the entry name, and Android never reads a color from its name, so the name must
         * be copied exactly.
         */
        public final static String TRANSLUCENT = "belbevo_translucent";

        /**
         * TRANSLUCENT, TRANSLUCENT_11 and TRANSLUCENT_33 are three separate color entries, not
         * variants derived from one.
         */
        public final static String TRANSLUCENT_11 = "belbevo_translucent_11";

        public final static String TRANSLUCENT_33 = "belbevo_translucent_33";

        public final static String WHITE = "belbevo_white";

        public final static String BLACK = "belbevo_black";

        public final static String BLACK_48464C = "belbevo_black_48464c";

        public final static String BLACK_7F48464C = "belbevo_black_7f48464c";

        public final static String BLACK_CC48464C = "belbevo_black_cc48464c";

        public final static String BLACK_0F111A = "belbevo_black_0f111a";

        public final static String BLACK_181A23 = "belbevo_black_181a23";

        public final static String BLACK_21232B = "belbevo_black_21232b";

        public final static String RED_FF3049 = "belbevo_red_ff3049";

        public final static String ORANGE_FF6600 = "belbevo_orange_ff6600";

        public final static String GRAY_3C3B3E = "belbevo_gray_3c3b3e";

        public final static String GRAY_737373 = "belbevo_gray_737373";

        public final static String GRAY_CCCCCC = "belbevo_gray_cccccc";

        public final static String GRAY_EFEFF2 = "belbevo_gray_efeff2";

        public final static String GRAY_F2F2F2 = "belbevo_gray_f2f2f2";

        public final static String GRAY_D0D2DB = "belbevo_gray_d0d2db";

        public final static String GRAY_AEAEB0 = "belbevo_gray_aeaeb0";

        /**
         * Unlike the hue-based names above, COLOR_MAIN, COLOR_PRESSED and COLOR_FORBIDDEN carry a
         * color_ infix in their values.
         */
        public final static String COLOR_MAIN = "belbevo_color_main";

        public final static String COLOR_PRESSED = "belbevo_color_pressed";

        public final static String COLOR_FORBIDDEN = "belbevo_color_forbidden";
    }

    /**
     * 样式名称
     */
    public final static class Styles {

        /**
         * MAIN_THEME and its _translucent and _no_anim forms are three style entries that can each
         * be requested on their own by name.
         */
        public final static String MAIN_THEME = "belbevo_main_theme";

        public final static String DIALOG_THEME = "belbevo_dialog_theme";

        public final static String MAIN_THEME_TRANSLUCENT = "belbevo_main_theme_translucent";

        public final static String MAIN_THEME_NO_ANIM = "belbevo_main_theme_no_anim";

        public final static String DIALOG_THEME_WITH_ANIM = "belbevo_dialog_theme_with_anim";

        public final static String MARQUEE_STYLE = "belbevo_marquee_style";

        public final static String AUTO_SIZE_TEXT_VIEW_STYLE = "belbevo_auto_size_text_view_style";

        /**
         * The third dialog-related style name besides DIALOG_THEME and DIALOG_THEME_WITH_ANIM. Its
         * value uses a style_ infix, while theirs end in _theme.
         */
        public final static String STYLE_DIALOG = "belbevo_style_dialog";

        public final static String STYLE_LOADING = "belbevo_style_loading";
    }

    /**
     * 字符串名称，命名格式为：belbevo_下划线分隔的字符串含义
     */
    public final static class Strings {

        /**
         * Same text as Drawables.BACK. Strings and drawables are separate resource types, so each
         * lookup finds its own entry.
         */
        public final static String BACK = "belbevo_back";

        /**
         * Shares its text with Drawables.CLOSE in the same way as BACK does.
         */
        public final static String CLOSE = "belbevo_close";

        public final static String ERROR_TIP_INIT_FAIL = "belbevo_error_tip_init_fail";

        public final static String ERROR_TIP_LOGIN_FAIL = "belbevo_error_tip_login_fail";

        public final static String ERROR_TIP_PAY_FAIL = "belbevo_error_tip_pay_fail";

        /**
         * The login and pay concurrency errors are two separate string entries named in parallel.
         */
        public final static String ERROR_LOGIN_CONCURRENT = "belbevo_error_login_concurrent";

        public final static String ERROR_PAY_CONCURRENT = "belbevo_error_pay_concurrent";

        public final static String ERROR_ORDER_REPEAT = "belbevo_error_order_repeat";

        public final static String TIP_CHECK_NETWORK = "belbevo_tip_check_network";

        public final static String NOT_INIT = "belbevo_not_init";

        public final static String NOT_LOGIN = "belbevo_not_login";

        public final static String TIPS = "belbevo_tips";

        public final static String SURE = "belbevo_sure";

        public final static String CANCEL = "belbevo_cancel";

        public final static String EXIT = "belbevo_exit";

        public final static String COPY = "belbevo_copy";

        public final static String COPY_SUCCESS = "belbevo_copy_success";

        public final static String LOADING_TIP = "belbevo_loading_tip";

        public final static String RECONNECT = "belbevo_reconnect";

        public final static String UPDATE_TITLE = "belbevo_update_title";

        public final static String UPDATE_CONTENT = "belbevo_update_content";

        public final static String GAME_SIZE = "belbevo_game_size";

        public final static String NEW_VERSION_FOUND = "belbevo_new_version_found";

        public final static String DOWNLOADING = "belbevo_downloading";

        public final static String DOWNLOAD_PAUSE = "belbevo_download_pause";

        public final static String BREAK_POINT_DOWNLOAD_SUPPORT = "belbevo_break_point_download_support";

        public final static String UPDATE_LATER = "belbevo_update_later";

        public final static String UPDATE_RIGHT_NOW = "belbevo_update_right_now";

        public final static String ERROR_NETWORK_UNAVAILABLE = "belbevo_error_network_unavailable";

        public final static String ERROR_REQUEST_EXCEPTION = "belbevo_error_request_exception";

        public final static String ERROR_REQUEST_PARAM_INVALID = "belbevo_error_request_param_invalid";

        public final static String ERROR_PARAM_INVALID = "belbevo_error_param_invalid";

        public final static String ERROR_DATA_ERROR = "belbevo_error_data_error";

        public final static String ERROR_RESPONSE_NULL_DATA = "belbevo_error_response_null_data";

        public final static String ERROR_TIME_OUT = "belbevo_error_time_out";

        public final static String ERROR_UNKNOWN_ERROR = "belbevo_error_unknown_error";

        /**
         * A separate entry from ERROR_UNKNOWN_ERROR that differs only by the _with_code suffix, so
         * callers choose between them by name.
         */
        public final static String ERROR_UNKNOWN_ERROR_WITH_CODE = "belbevo_error_unknown_error_with_code";

        public final static String ERROR_RESPONSE_NOT_OK = "belbevo_error_response_not_ok";

        public final static String ERROR_MSG = "belbevo_error_msg";

        /**
         * Permission-related strings appear in two runs in this holder, here and again from
         * PERMISSION_DIALOG_TITLE on. Check both runs before adding or renaming one.
         */
        public final static String PERMISSION_TIPS_RATIONAL_READ_PHONE_STATE = "belbevo_permission_tips_rational_read_phone_state";

        public final static String PERMISSION_TIPS_MISSING_READ_PHONE_STATE = "belbevo_permission_tips_missing_read_phone_state";

        public final static String PERMISSION_LACK_TIPS_RW = "belbevo_permission_lack_tips_rw";

        /**
         * The only permission string here whose name does not begin with permission_tips_.
         */
        public final static String PERMISSION_LOW_TARGET_EXIT_TIP = "belbevo_permission_low_target_exit_tip";

        public final static String SWITCH_ACCOUNT_SUCCESS = "belbevo_switch_account_success";

        public final static String EXIT_GAME_COUNT_DOWN = "belbevo_exit_game_count_down";

        public final static String ERROR = "belbevo_error";

        public final static String CHECK_FCM_ERROR = "belbevo_check_fcm_error";

        public final static String DO_VERIFY = "belbevo_do_verify";

        public final static String VERIFY_FAIL = "belbevo_verify_fail";

        public final static String GOT_IT = "belbevo_got_it";

        public final static String USER_CENTER = "belbevo_user_center";

        public final static String SWITCH_ACCOUNT = "belbevo_switch_account";

        public final static String PAY_INFO_NEED = "belbevo_pay_info_need";

        public final static String PAY_INFO_PRICE = "belbevo_pay_info_price";

        public final static String PAY_INFO_COUNT = "belbevo_pay_info_count";

        public final static String PAY_INFO_DESC = "belbevo_pay_info_desc";

        public final static String PAY_DESC = "belbevo_pay_desc";

        public final static String SURE_TO_PAY = "belbevo_sure_to_pay";

        public final static String PAY_CENTER = "belbevo_pay_center";

        public final static String CUSTOM_SERVICE_PHONE = "belbevo_custom_service_phone";

        public final static String TITLE_ALIPAY = "belbevo_title_alipay";

        public final static String PRICE_TIP = "belbevo_price_tip";

        public final static String PRICE_ERROR = "belbevo_price_error";

        /**
         * PAY_FAIL, PAY_CANCEL, PAY_FINISHED and WECHAT_PAY_FAIL are spread through this holder
         * rather than grouped.
         */
        public final static String PAY_FAIL = "belbevo_pay_fail";

        public final static String PAY_CANCEL = "belbevo_pay_cancel";

        public final static String INSTALL_RIGHT_NOW = "belbevo_install_right_now";

        public final static String INSTALL_FAIL_TIP = "belbevo_install_fail_tip";

        public final static String INSTALL_FAIL = "belbevo_install_fail";

        public final static String EXIT_TIP = "belbevo_exit_tip";

        public final static String EXIT_GAME = "belbevo_exit_game";

        public final static String ENTER_GAME = "belbevo_enter_game";

        public final static String EXIT_GAME_TIP = "belbevo_exit_game_tip";

        public final static String CONTINUE_DOWNLOAD = "belbevo_continue_download";

        public final static String DOWNLOAD_CANCEL_TIP = "belbevo_download_cancel_tip";

        public final static String DOWNLOAD_CANCEL_AND_ENTER_GAME = "belbevo_download_cancel_and_enter_game";

        public final static String DOWNLOAD_COMPLETE_TIP = "belbevo_download_complete_tip";

        public final static String DOWNLOAD_INTERRUPT_TIP = "belbevo_download_interrupt_tip";

        public final static String DOWNLOAD_BY_MOBILE_NETWORK = "belbevo_download_by_mobile_network";

        public final static String RETRY = "belbevo_retry";

        public final static String PAUSE = "belbevo_pause";

        /**
         * A distinct entry from ERROR_UNKNOWN_ERROR and ERROR_UNKNOWN_ERROR_WITH_CODE.
         */
        public final static String UNKNOWN = "belbevo_unknown";

        /**
         * The second run of permission strings; the first starts at
         * PERMISSION_TIPS_RATIONAL_READ_PHONE_STATE.
         */
        public final static String PERMISSION_DIALOG_TITLE = "belbevo_permission_dialog_title";

        public final static String PERMISSION_DIALOG_REQUEST = "belbevo_permission_dialog_request";

        public final static String PERMISSION_DIALOG_SETTING = "belbevo_permission_dialog_setting";

        public final static String PERMISSION_RATIONAL_TIPS = "belbevo_permission_rational_tips";

        public final static String PERMISSION_MISSING_TIPS = "belbevo_permission_missing_tips";

        public final static String PERMISSION_TIPS_INIT = "belbevo_permission_tips_init";

        public final static String PERMISSION_TIPS_BEFORE_EXTERNAL_STORAGE = "belbevo_permission_tips_before_external_storage";

        public final static String PERMISSION_TIPS_RATIONAL_EXTERNAL_STORAGE = "belbevo_permission_tips_rational_external_storage";

        public final static String PERMISSION_TIPS_MISSING_EXTERNAL_STORAGE = "belbevo_permission_tips_missing_external_storage";

        /**
         * The read-phone-state tips are split across the two runs: the rational and missing names
         * are in the first run, and this _before_ name is in the second.
         */
        public final static String PERMISSION_TIPS_BEFORE_READ_PHONE_STATE = "belbevo_permission_tips_before_read_phone_state";

        public final static String PAY_FINISHED = "belbevo_pay_finished";

        public final static String SERVER_ID_NULL = "belbevo_server_id_null";

        /**
         * EXIT_PAY, EXIT_PAY_MSG, EXIT_PAY_NEGATIVE and EXIT_PAY_POSITIVE form a set of four
         * entries named in parallel.
         */
        public final static String EXIT_PAY = "belbevo_exit_pay";

        public final static String EXIT_PAY_MSG = "belbevo_exit_pay_msg";

        public final static String EXIT_PAY_NEGATIVE = "belbevo_exit_pay_negative";

        public final static String EXIT_PAY_POSITIVE = "belbevo_exit_pay_positive";

        public final static String GET_PAY_LIST_ERROR_TIP = "belbevo_get_pay_list_error_tip";

        public final static String WECHAT_PAY_FAIL = "belbevo_wechat_pay_fail";

        public final static String LIMIT_ACCOUNT = "belbevo_limit_account";

        /**
         * CONVERT_FAIL and CONVERT_FAIL_TIP end the holder as a pair of separate entries.
         */
        public final static String CONVERT_FAIL = "belbevo_convert_fail";

        public final static String CONVERT_FAIL_TIP = "belbevo_convert_fail_tip";
    }

    /**
     * Drawable资源名称，包括图片，shape和selector
     */
    public final static class Drawables {

        /**
         * File-based resources such as drawables and layouts take their names from file names,
         * which Android limits to lowercase letters, digits and underscores. This is why the
         * values are lowercase while the constants are uppercase.
         */
        public final static String DELETE = "belbevo_delete";

        /**
         * BUBBLE_LOGO_HALF_RIGHT pairs with BUBBLE_LOGO_HALF_LEFT below, and BUBBLE_BG_LEFT with
         * BUBBLE_BG_RIGHT. Each side is its own drawable entry.
         */
        public final static String BUBBLE_LOGO_HALF_RIGHT = "belbevo_bubble_logo_half_right";

        public final static String BUBBLE_BG_LEFT = "belbevo_bubble_bg_left";

        /**
         * HIDE_PSW_IV and SHOW_PSW_IV are two separate drawables, unlike ViewIds.SHOW_PSW_CB,
         * which names a view id.
         */
        public final static String HIDE_PSW_IV = "belbevo_hide_psw_iv";

        /**
         * The _normal and _selected names, WX_NORMAL with WX_SELECTED and ALIPAY_NORMAL with
         * ALIPAY_SELECTED, are separate drawable entries.
         */
        public final static String WX_NORMAL = "belbevo_wx_normal";

        public final static String ALIPAY_NORMAL = "belbevo_alipay_normal";

        public final static String SHOW_PSW_IV = "belbevo_show_psw_iv";

        /**
         * Same text as Strings.BACK; it resolves in the drawable type only.
         */
        public final static String BACK = "belbevo_back";

        public final static String BUBBLE_USER_CENTER = "belbevo_bubble_user_center";

        public final static String BUBBLE_SWITCH_ACCOUNT = "belbevo_bubble_switch_account";

        public final static String BUBBLE_BG_RIGHT = "belbevo_bubble_bg_right";

        public final static String BUBBLE_LOGO_HALF_LEFT = "belbevo_bubble_logo_half_left";

        public final static String WX_SELECTED = "belbevo_wx_selected";

        public final static String BUBBLE_LOGO_NORMAL = "belbevo_bubble_logo_normal";

        public final static String ALIPAY_SELECTED = "belbevo_alipay_selected";

        public final static String CHECKBOX_CHECKED = "belbevo_checkbox_checked";

        public final static String TAB_BG_UNSELECTED = "belbevo_tab_bg_unselected";

        public final static String TAB_BG_SELECTED = "belbevo_tab_bg_selected";

        /**
         * The selector_ and shape_ names are XML drawables, as the holder's own note says, but
         * they are looked up by name exactly like images.
         */
        public final static String SELECTOR_TEXT_BTN = "belbevo_selector_text_btn";

        public final static String SHAPE_DIALOG_BG = "belbevo_shape_dialog_bg";

        public final static String SHAPE_DOWNLOAD_PROGRESS_BAR = "belbevo_shape_download_progress_bar";

        public final static String SHAPE_INPUT_BAR = "belbevo_shape_input_bar";

        public final static String SHAPE_BTN_FORBIDDEN = "belbevo_shape_btn_forbidden";

        public final static String SHAPE_TITLE_BG = "belbevo_shape_title_bg";

        public final static String SELECTOR_BTN = "belbevo_selector_btn";

        public final static String SHAPE_BG_GRAY = "belbevo_shape_bg_gray";

        public final static String SHAPE_DIALOG_TITLE_BG = "belbevo_shape_dialog_title_bg";

        public final static String SELECTOR_CB = "belbevo_selector_cb";

        public final static String SHAPE_LOADING_BG = "belbevo_shape_loading_bg";

        /**
         * TITLE_CLOSE and TITLE_BACK are separate from CLOSE and BACK in this holder; the title_
         * infix is part of their names.
         */
        public final static String TITLE_CLOSE = "belbevo_title_close";

        public final static String LOADING_ROTATE = "belbevo_loading_rotate";

        public final static String TITLE_BACK = "belbevo_title_back";

        /**
         * Same text as Strings.CLOSE, but a drawable entry.
         */
        public final static String CLOSE = "belbevo_close";

        /**
         * Pairs with CHECKBOX_CHECKED as a separate entry.
         */
        public final static String CHECKBOX_UNCHECKED = "belbevo_checkbox_unchecked";
    }

    /**
     * View Id，命名格式为：belbevo_下划线分隔的View的含义
     */
    public final static class ViewIds {

        /**
         * View ids share one R.id space across all layouts, so one id name can appear in several
         * layouts. A lookup finds a view only inside a hierarchy inflated from a layout that
         * declares that id.
         */
        public final static String CONTAINER = "belbevo_container";

        /**
         * See Layouts.TITLE_BAR: same text, different resource type.
         */
        public final static String TITLE_BAR = "belbevo_title_bar";

        public final static String LIST_VIEW = "belbevo_list_view";

        public final static String PAY_INFO_BG = "belbevo_pay_info_bg";

        public final static String NEED_PAY_TV = "belbevo_need_pay_tv";

        public final static String PRICE_TV = "belbevo_price_tv";

        public final static String COUNT_TV = "belbevo_count_tv";

        public final static String DESC_TV = "belbevo_desc_tv";

        public final static String SUBMIT_BTN = "belbevo_submit_btn";

        public final static String CUSTOM_SERVICE_TV = "belbevo_custom_service_tv";

        public final static String DOWNLOAD_SIZE_BG = "belbevo_download_size_bg";

        public final static String DOWNLOAD_SIZE_TV = "belbevo_download_size_tv";

        public final static String CONTENT_BG = "belbevo_content_bg";

        public final static String CONTENT_TITLE_TV = "belbevo_content_title_tv";

        public final static String PROGRESS_BG = "belbevo_progress_bg";

        public final static String PROGRESS_TV = "belbevo_progress_tv";

        public final static String TIP_BG = "belbevo_tip_bg";

        public final static String OTHER_BTN = "belbevo_other_btn";

        /**
         * The TITLE_BAR_* ids come in left, center and right groups. Left and right each have a
         * background, a text and an image id, while center has only a text id.
         */
        public final static String TITLE_BAR_LEFT_BG = "belbevo_title_bar_left_bg";

        public final static String TITLE_BAR_LEFT_IV = "belbevo_title_bar_left_iv";

        public final static String TITLE_BAR_LEFT_TV = "belbevo_title_bar_left_tv";

        public final static String TITLE_BAR_CENTER_TV = "belbevo_title_bar_center_tv";

        public final static String TITLE_BAR_RIGHT_BG = "belbevo_title_bar_right_bg";

        public final static String TITLE_BAR_RIGHT_TV = "belbevo_title_bar_right_tv";

        public final static String TITLE_BAR_RIGHT_IV = "belbevo_title_bar_right_iv";

        public final static String CLOSE_BTN = "belbevo_close_btn";

        public final static String RETRY_BTN = "belbevo_retry_btn";

        /**
         * A view id, distinct from the SHOW_PSW_IV and HIDE_PSW_IV drawables.
         */
        public final static String SHOW_PSW_CB = "belbevo_show_psw_cb";

        public final static String BACK_BTN = "belbevo_back_btn";

        public final static String ACCOUNT_ET = "belbevo_account_et";

        public final static String DELETE_BTN = "belbevo_delete_btn";

        public final static String PSW_ET = "belbevo_psw_et";

        /**
         * The three USER_AGREEMENT_* ids share one prefix and differ only in the final cb, tv or
         * btn part.
         */
        public final static String USER_AGREEMENT_CB = "belbevo_user_agreement_cb";

        public final static String USER_AGREEMENT_TV = "belbevo_user_agreement_tv";

        public final static String USER_AGREEMENT_BTN = "belbevo_user_agreement_btn";

        /**
         * The SPLASH_* ids name views, not images; the splash layout name is
         * Layouts.ACTIVITY_SPLASH.
         */
        public final static String SPLASH_IV = "belbevo_splash_iv";

        public final static String SPLASH_BG = "belbevo_splash_bg";

        public final static String SPLASH_CONTENT = "belbevo_splash_content";

        public final static String SPLASH_LOGO = "belbevo_splash_logo";

        public final static String SPLASH_TEXT = "belbevo_splash_text";

        public final static String LOGO_IV = "belbevo_logo_iv";

        public final static String NAME_TV = "belbevo_name_tv";

        public final static String WEB_VIEW = "belbevo_web_view";

        public final static String PROGRESS_BAR = "belbevo_progress_bar";

        public final static String NOTICE_TV = "belbevo_notice_tv";

        public final static String SWITCH_ACCOUNT_BTN = "belbevo_switch_account_btn";

        public final static String TITLE_TV = "belbevo_title_tv";

        public final static String CONTENT_TV = "belbevo_content_tv";

        /**
         * RIGHT_BTN and LEFT_BTN are plain ids, separate from the TITLE_BAR_RIGHT_* and
         * TITLE_BAR_LEFT_* ids.
         */
        public final static String RIGHT_BTN = "belbevo_right_btn";

        public final static String LEFT_BTN = "belbevo_left_btn";

        public final static String SKIP_BTN = "belbevo_skip_btn";

        /**
         * PHONE_ET, CODE_ET and GET_CODE_BTN close the holder as three view ids with a shared
         * naming style.
         */
        public final static String PHONE_ET = "belbevo_phone_et";

        public final static String CODE_ET = "belbevo_code_et";

        public final static String GET_CODE_BTN = "belbevo_get_code_btn";
    }

}

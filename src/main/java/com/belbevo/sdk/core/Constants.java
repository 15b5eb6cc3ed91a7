/*
 * Constants are grouped into nested holder classes. They cover storage paths and folders under the
 * external-storage root, integer codes for request mode, result status, order state, exit type and
 * screen mode, UI timings and positions, channel settings, preference keys, feature-flag key
 * strings and the SDK version. Apart from PathConfig, which builds File objects and caches the
 * root, every member is a compile-time constant.
 */
package com.belbevo.sdk.core;

import android.os.Environment;

import java.io.File;

/**
 * The int and String members are compile-time constants that Java inlines into callers, so a
 * changed value reaches only the classes that are recompiled.
 */
public final class Constants {

    public static final class PathConfig {
        public static final String ROOT_FOLDER = "BelbeVo";
        public static final String DOWNLOADS_FOLDER = "downloads";
        public static final String LOGS_FOLDER = "logs";

        public static final String APP_ID_PATH = "belbevo/dy_app_id";
        public static final String INIT_KEY_PATH = "belbevo/dy_init_key";
        public static final String DEBUG_MODE_PATH = "belbevo/dy_debug_mode";

        public static final String PID_FILE_NAME = "belbevo_pid.txt";

        /**
         * Cached after the first getRootDir call, so a later change to the external storage
         * directory is not picked up.
         */
        private static File rootDir;

        public static File getRootDir() {
            if (rootDir == null) {
                rootDir = new File(Environment.getExternalStorageDirectory(), ROOT_FOLDER);
            }
            return rootDir;
        }

        /**
         * The download and log folders are new File objects under the cached root on each call;
         * nothing here creates the directories on disk.
         */
        public static File getDownloadDir() {
            return new File(getRootDir(), DOWNLOADS_FOLDER);
        }

        public static File getLogDir() {
            return new File(getRootDir(), LOGS_FOLDER);
        }

        /**
         * Built directly under the external storage directory, outside the root folder, and not
         * cached.
         */
        public static File getHiddenDir() {
            return new File(Environment.getExternalStorageDirectory(), ".dydiuu");
        }
    }

    public static final class RequestMode {
        /**
         * NONE here is 1, unlike the NONE value 0 in OrderState and ExitType, so compare against
         * the constant rather than a literal.
         */
        public static final int NONE = 1;
        public static final int SECOND_MODE = 2;
        public static final int THIRD_MODE = 3;
    }

    public static final class ResultStatus {
        /**
         * Status codes start at 1, so a default 0 matches neither SUCCESS nor FAILURE.
         */
        public static final int SUCCESS = 1;
        public static final int FAILURE = 2;
    }

    public static final class OrderState {
        public static final int NONE = 0;
        public static final int PENDING = 1;
        public static final int DONE = 2;
    }

    public static final class ExitType {
        public static final int NONE = 0;
        public static final int EXIT_FIRST = 1;
        public static final int EXIT_SECOND = 2;
        public static final int EXIT_THIRD = 3;
        public static final int EXIT_FOURTH = 4;
    }

    public static final class ScreenMode {
        public static final int PORTRAIT = 0;
        public static final int LANDSCAPE = 1;
    }

    public static final class UiConfig {
        public static final int ANIMATION_DURATION = 300;
        public static final String BUBBLE_POSITION_KEY = "BubblePosition";

        /**
         * BaseSdk builds its timeouts from these: DELAY_SHORT_MS directly for login and
         * DELAY_LONG_MS scaled by 10/6 for init, so changing either shifts those timeouts.
         */
        public static final int DELAY_SHORT_MS = 3000;
        public static final int DELAY_LONG_MS = 6000;

        public static final int POSITION_LEFT = 0;
        public static final int POSITION_RIGHT = 1;
    }

    public static final class ChannelConfig {
        public static final int CHANNEL_ID = 1001;
        /**
         * BaseSdk.getChannelSdk loads this by reflection. A rename without updating this string makes
         * getChannelSdk return null.
         */
        public static final String CHANNEL_CLASS_NAME = "com.belbevo.sdk.channel.Channel";
        public static final String CHARSET = "UTF-8";

        public static final String TEST_HOST = "www.baidu.com";

        public static final boolean DEBUG_ENABLED = false;
    }

    public static final class PrefKeys {
        /**
         * Data saved under a key stays under that string, so renaming a value here makes entries
         * stored earlier unreachable through the new key.
         */
        public static final String USER_TOKEN = "UserToken";
        public static final String CORE_DATA_PREF = "core_data";
        public static final String ORDER_PREF = "order";
        public static final String INIT_DOMAIN_TYPE_KEY = "init_domain_type";
        public static final String IS_ACTIVATED_KEY = "isAct";
        public static final String NOTICE_INIT_COUNT_KEY = "notice_init_count";
        public static final String NOTICE_LOGIN_COUNT_KEY = "notice_login_count";
        public static final String LAST_USER_INFO_KEY = "last_user_info";
        public static final String MAIN_ACTIVITY_NAME_KEY = "MainActivityName";
        public static final String OAID_KEY = "OAID";
        public static final String SDK_UUID_KEY = "SDK_UUID";
        public static final String SDK_DEVICE_ID_KEY = "SdkDeviceId";
    }

    public static final class FeatureFlags {
        /**
         * Only the key names are held here; no default values are defined for them.
         */
        public static final String SHOW_CHANNEL_SPLASH_FLAG = "BELBEVO_SHOW_CHANNEL_SPLASH";
        public static final String SHOW_DELAY_SPLASH_FLAG = "BELBEVO_SHOW_DELAY_SPLASH";
        public static final String EXIT_AFTER_SWITCH_ACCOUNT_FLAG = "BELBEVO_EXIT_AFTER_SWITCH_ACCOUNT";
        public static final String SAVE_CACHE_FLAG = "BELBEVO_SAVE_CACHE";
        public static final String ENABLE_WEBVIEW_DEBUG_FLAG = "BELBEVO_ENABLE_WEBVIEW_DEBUG";
        public static final String ENABLE_UPDATE_DIALOG_FLAG = "BELBEVO_ENABLE_UPDATE_DIALOG";
        public static final String FLOAT_HW_STATUS_FLAG = "FLOAT_HW_STATUS";
        public static final String EWAN_WELCOME_UID_FLAG = "EWAN_SUPERSDK_WELCOME_UID";
        public static final String EWAN_WELCOME_TIMES_FLAG = "EWAN_SUPERSDK_WELCOME_TIMES";
        public static final String EWAN_ORIENTATION_FLAG = "EWAN_SUPERSDK_SCREENORIENTATION";
        public static final String SHOW_INIT_LOADING_FLAG = "BELBEVO_SHOW_INIT_LOADING";
        public static final String SHOW_INIT_FAIL_FLAG = "BELBEVO_SHOW_INIT_FAIL";
        public static final String SHOW_LOGIN_LOADING_FLAG = "BELBEVO_SHOW_LOGIN_LOADING";
        public static final String ALLOW_DUPLICATED_ORDER_FLAG = "BELBEVO_ALLOW_DUPLICATED_ORDER";
        public static final String REQUEST_READ_PHONE_STATE_FLAG = "BELBEVO_REQUEST_READ_PHONE_STATE";
        public static final String REQUEST_RW_PERMISSION_FLAG = "BELBEVO_REQUEST_RW_PERMISSION";
        public static final String SHOW_PERMISSION_TIP_FLAG = "BELBEVO_SHOW_PERMISSION_TIP";
        public static final String INIT_DELAY_FLAG = "BELBEVO_INIT_DELAY";
        public static final String CLEAR_WHEN_EXIT_FLAG = "BELBEVO_CLEAR_WHEN_EXIT";
        public static final String MAIN_ACTIVITY_NAME_FLAG = "BELBEVO_MAIN_ACTIVITY_NAME";
        public static final String SPLASH_DURATION_FLAG = "BELBEVO_SPLASH_DURATION";
        public static final String SHOW_SUPER_SPLASH_FLAG = "BELBEVO_SHOW_SUPER_SPLASH";
    }

    public static final class VersionInfo {
        /**
         * The version code and name are separate literals with nothing tying one to the other, so
         * both have to be edited by hand.
         */
        public static final int SDK_VERSION_CODE = 120;
        public static final String SDK_VERSION_NAME = "1.2.0";
        public static final String BUILD_NUMBER = "202101212011";
    }
}

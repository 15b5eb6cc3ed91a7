package com.belbevo.sdk.channel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbevo.sdk.channel.Base64;

/**
 * SharedPreference相关操作工具类
 *
 */
public class SPUtil {

	private static final String PREFERENCE_NAME = "unionsdk";
	public static final String appid = "appid";
	public static final String user = "user";
	public static final String init = "test";

	public static final String activation = "SuperSdkActivation";

	private SharedPreferences mSharedPreferences;
	private static SPUtil instance;

	private SPUtil(Context context) {
		// Every SPUtil shares one private preference file, so keys must be unique across all
		// callers.
		mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Double-checked lazy singleton. The first caller's context creates the preferences handle,
	 * and later contexts are ignored.
	 */
	public static SPUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (SPUtil.class) {
				if (instance == null) {
					instance = new SPUtil(context);
				}
			}
		}
		return instance;
	}

	/**
	 * put string preferences (non-empty values are stored Base64-encoded)
	 *
	 * @param key
	 *            The name of the preference to modify
	 * @param value
	 *            The new value for the preference
	 */
	public void saveString(String key, String value) {
		// Null and empty values are stored as they are, not encoded. Non-empty values are stored
		// as Base64 of the platform-default bytes.
		if (!StringUtil.isEmpty(value)) {
			value = String.valueOf(Base64.encode(value.getBytes()));
		}
		// commit() writes synchronously and blocks the calling thread until the write finishes.
		mSharedPreferences.edit().putString(key, value).commit();
	}

	/**
	 * get string preferences
	 *
	 * @param key
	 *            The name of the preference to retrieve
	 * @return The decoded value if it exists, otherwise the default value
	 *         (or an empty string when no default is given)
	 */
	public String getString(String key, String... defValue) {
		// The stored text is Base64 unless it is empty or came from the default.
		String value;
		if (defValue.length > 0) {
			value = mSharedPreferences.getString(key, defValue[0]);
			if (!StringUtil.isEmpty(value)) {
				// A value equal to the default is returned without decoding. A stored encoded
				// string that happens to equal the default is also returned raw.
				if (value.equals(defValue[0])) {
					return value;
				} else {
					try {
						value = new String(Base64.decode(value.toCharArray()), "UTF-8");
					} catch (Exception e) {
						// Text that cannot be decoded is replaced by the default.
						value = defValue[0];
					}
				}
			} else {
				value = defValue[0];
			}
		} else {
			// With no default, a missing key gives "", and a failed decode leaves the raw stored
			// text in place.
			value = mSharedPreferences.getString(key, "");
			if (!StringUtil.isEmpty(value)) {
				try {
					value = new String(Base64.decode(value.toCharArray()), "UTF-8");
				} catch (Exception e) {}
			}
		}

		return value;
	}

	/**
	 * put bool preferences
	 *
	 * @param key
	 *            The name of the preference to modify
	 * @param value
	 *            The new value for the preference
	 */
	public void saveBoolean(String key, Boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * get bool preferences
	 *
	 * @param key
	 *            The name of the preference to retrieve
	 * @return The value if it exists, otherwise the default value
	 *         (false when no default is given)
	 */
	public Boolean getBoolean(String key, Boolean... defValue) {
		if (defValue.length > 0) {
			// Only the first default argument is used; any extra ones are ignored.
			return mSharedPreferences.getBoolean(key, defValue[0]);
		}
		return mSharedPreferences.getBoolean(key, false);
	}

	/**
	 * put int preferences
	 *
	 * @param key
	 *            The name of the preference to modify
	 * @param value
	 *            The new value for the preference
	 */
	public void saveInteger(String key, Integer value) {
		mSharedPreferences.edit().putInt(key, value).commit();
	}

	/**
	 * get int preferences
	 *
	 * @param key
	 *            The name of the preference to retrieve
	 * @return The value if it exists, otherwise the default value
	 *         (0 when no default is given)
	 */
	public Integer getInteger(String key, Integer... defValue) {
		if (defValue.length > 0) {
			return mSharedPreferences.getInt(key, defValue[0]);
		}
		return mSharedPreferences.getInt(key, 0);
	}

	/**
	 * put long preferences
	 *
	 * @param key
	 *            The name of the preference to modify
	 * @param value
	 *            The new value for the preference
	 */
	public void saveLong(String key, Long value) {
		mSharedPreferences.edit().putLong(key, value).commit();
	}

	/**
	 * get long preferences
	 *
	 * @param key
	 *            The name of the preference to retrieve
	 * @return The value if it exists, otherwise the default value
	 *         (0 when no default is given)
	 */
	public Long getLong(String key, Long... defValue) {
		if (defValue.length > 0) {
			return mSharedPreferences.getLong(key, defValue[0]);
		}
		return mSharedPreferences.getLong(key, 0);
	}

	/**
	 * 是否包含此键
	 * @param key
	 * @return
	 */
	public boolean hasKey(String key){
		// True even when the stored value is empty or null-encoded, because it only checks
		// presence.
		return mSharedPreferences.contains(key);
	}
}

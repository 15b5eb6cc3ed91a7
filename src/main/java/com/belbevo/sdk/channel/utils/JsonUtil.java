/*
 * Reads typed values from a JSONObject, returning null for strings and 0 for numbers when the key
 * is missing or the value cannot be read or parsed.
 */
package com.belbevo.sdk.channel.utils;

import org.json.JSONObject;

public class JsonUtil {
	public static String getString(JSONObject json, String key) {
		String value = null;
		try {
			value = json.getString(key);
		} catch (Exception e) {}

		return value;
	}

	public static int getInt(JSONObject json, String key) {
		int value = 0;
		try {
			// Parsing the string form means a value such as "12a", or one outside int range,
			// yields 0.
			value = Integer.parseInt(json.getString(key));
		} catch (Exception e) {}

		return value;
	}

	public static long getLong(JSONObject json, String key) {
		long value = 0;
		try {
			value = Long.parseLong(json.getString(key));
		} catch (Exception e) {}

		return value;
	}
}

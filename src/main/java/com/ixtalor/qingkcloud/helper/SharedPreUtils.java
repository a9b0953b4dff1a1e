/*
 * Reads and removes entries in the default preferences; a missing key reads as 0 or an empty
 * string, and a value of another type throws ClassCastException.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的默认 SharedPreferences（&lt;包名&gt;_preferences.xml）
 */
public class SharedPreUtils {

	private static SharedPreferences pre(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getPreIntInfo(Context context, String key) {
		return pre(context).getInt(key, 0);
	}

	public static String getPreStringInfo(Context context, String key) {
		return pre(context).getString(key, "");
	}

	public static void removePre(Context context, String key) {
		// commit writes synchronously; its boolean result is dropped.
		pre(context).edit().remove(key).commit();
	}
}

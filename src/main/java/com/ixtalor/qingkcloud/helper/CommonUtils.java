/*
 * String emptiness (null or length 0; whitespace counts as content) and the screen size in pixels
 * for the current orientation.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;

/**
 * 通用工具
 */
public class CommonUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}

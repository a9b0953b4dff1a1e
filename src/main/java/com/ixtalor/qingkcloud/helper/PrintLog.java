/*
 * Passes tag and message straight to android.util.Log at error or info level.
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Log;

/**
 * 日志输出
 */
public class PrintLog {

	public static void printError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void printInfor(String tag, String msg) {
		Log.i(tag, msg);
	}
}

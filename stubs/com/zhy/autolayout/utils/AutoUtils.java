// Small working replacement for AutoLayout's AutoUtils (not served here): scales the padding of the inflated root
// view from the manifest's design_width to the screen width.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

public class AutoUtils {
	private static float scale;

	public static void auto(View view) {
		Context context = view.getContext();
		try {
			scale = context.getResources().getDisplayMetrics().widthPixels / (float) context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("design_width");
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		view.setPadding(s(view.getPaddingLeft()), s(view.getPaddingTop()), s(view.getPaddingRight()), s(view.getPaddingBottom()));
	}

	private static int s(int px) {
		return px > 0 ? Math.round(px * scale) : px;
	}
}

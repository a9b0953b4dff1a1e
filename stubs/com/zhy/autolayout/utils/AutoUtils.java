// Small working replacement for AutoLayout's AutoUtils (not served here): scales a view's pixel sizes from the
// manifest's design_width to the screen width.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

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
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			params.width = s(params.width);
			params.height = s(params.height);
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
				m.setMargins(s(m.leftMargin), s(m.topMargin), s(m.rightMargin), s(m.bottomMargin));
			}
			view.setLayoutParams(params);
		}
	}

	private static int s(int px) {
		return px > 0 ? Math.round(px * scale) : px;
	}
}

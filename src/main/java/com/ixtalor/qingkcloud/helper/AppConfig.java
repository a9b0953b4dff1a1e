/*
 * App id comes from resources, the Umeng key from default preferences, which give an empty string,
 * not null, when none is saved.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;

import com.ixtalor.qingkcloud.R;

/**
 * 应用配置
 */
public class AppConfig {

	/** 应用 ID（R.string.app_id） */
	public static String getAppID(Context context) {
		return context.getString(R.string.app_id);
	}

	/** 应用保存的友盟 KEY，未保存时为空 */
	public static String getUMKey(Context context) {
		return SharedPreUtils.getPreStringInfo(context, "umKey");
	}
}

/*
 * Keeps the running Application in a static field once the base context is attached; getInstance
 * returns null before that.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.Application;
import android.content.Context;

/**
 * 应用的 Application
 */
public class AppContext extends Application {
	private static AppContext instance;

	public static AppContext getInstance() {
		return instance;
	}

	/** 早于 onCreate 和任何广播接收器的加载 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		instance = this;
	}
}

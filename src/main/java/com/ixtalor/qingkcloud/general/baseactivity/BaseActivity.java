/*
 * Every subclass that calls super.onCreate records itself in baseInstance, which then holds the
 * most recently created activity; nothing here clears it.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * 所有界面的基类
 */
public class BaseActivity extends Activity {
	/** 当前界面 */
	public static BaseActivity baseInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseInstance = this;
	}

	/** 加载中对话框 */
	public Dialog createLoadingDialog(Context context) {
		// Returned unshown; the caller shows and dismisses it.
		Dialog dialog = new Dialog(context);
		dialog.setContentView(new ProgressBar(context));
		return dialog;
	}
}

// Stand-in for the Umeng share SDK (not served here).
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
	/** The loading dialog shown while a share runs; the app's listener dismisses it. */
	public static Dialog dialog;
}

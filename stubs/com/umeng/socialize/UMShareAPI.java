// Stand-in for the Umeng share SDK (not served here): asks the device whether a platform's client app is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

	public static UMShareAPI get(Context context) {
		return new UMShareAPI();
	}

	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		try {
			activity.getPackageManager().getPackageInfo(clientPackage(platform), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	static String clientPackage(SHARE_MEDIA platform) {
		return platform == SHARE_MEDIA.SINA ? "com.sina.weibo"
				: platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
	}
}

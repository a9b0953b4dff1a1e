// Stand-in for the Umeng share SDK (not served here): sends the content to the platform's client app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private final Activity activity;
	private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
	private SHARE_MEDIA platform;
	private UMShareListener listener;
	private String text;
	private String targetUrl;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		intent.setPackage(UMShareAPI.clientPackage(platform));
		return this;
	}

	public ShareAction withTitle(String title) {
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image.uri);
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		if (Config.dialog != null) {
			Config.dialog.show();
		}
		listener.onStart(platform);
		try {
			// Unlike Umeng, which shares through the platform's own SDK, this stub sends text and
			// URL in one ACTION_SEND intent and reports success once the activity starts.
			activity.startActivity(intent.putExtra(Intent.EXTRA_TEXT, text + " " + targetUrl));
			listener.onResult(platform);
		} catch (ActivityNotFoundException e) {
			listener.onError(platform, e);
		}
	}
}

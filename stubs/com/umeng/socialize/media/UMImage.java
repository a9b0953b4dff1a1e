// Stand-in for the Umeng share SDK (not served here): the image of a share, as a Uri.
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

public class UMImage {
	public final Uri uri;

	public UMImage(Context context, String url) {
		uri = Uri.parse(url);
	}

	public UMImage(Context context, int resId) {
		uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
	}
}

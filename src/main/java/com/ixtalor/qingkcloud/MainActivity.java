/*
 * Shows one full-screen share button; each tap opens a new SharePopView at the button's bottom
 * with the app name, share_text, the launcher icon and a URL fixed at creation.
 */
package com.ixtalor.qingkcloud;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;

import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.SharePopView;

/**
 * 启动界面：分享启动 Intent 的链接，没有时分享 R.string.share_link
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button shareButton = new Button(this);
		shareButton.setText(R.string.share);
		setContentView(shareButton);
		// getDataString is null when the launching intent carries no data, so a plain launch
		// shares share_link.
		String link = getIntent().getDataString();
		final String shareUrl = link != null ? link : getString(R.string.share_link);
		shareButton.setOnClickListener(v -> new SharePopView(this, getString(R.string.app_name),
				getString(R.string.share_text), R.mipmap.ic_launcher, shareUrl).showAtLocation(v, Gravity.BOTTOM, 0, 0));
	}
}

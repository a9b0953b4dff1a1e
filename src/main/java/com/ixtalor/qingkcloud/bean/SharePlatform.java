/*
 * Plain holder for one share target: a string resource id for its name and a drawable resource id
 * for its icon, both 0 until set.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 分享平台：名称与图标的资源 id
 */
public class SharePlatform {
	private int platformName;
	private int platformDrawable;

	public int getPlatformName() {
		return platformName;
	}

	public void setPlatformName(int platformName) {
		this.platformName = platformName;
	}

	public int getPlatformDrawable() {
		return platformDrawable;
	}

	public void setPlatformDrawable(int platformDrawable) {
		this.platformDrawable = platformDrawable;
	}
}

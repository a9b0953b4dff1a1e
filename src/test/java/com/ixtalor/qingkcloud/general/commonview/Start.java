/*
 * Opens the popup with the link from the link system property (share_link when unset), taps the
 * last tile, the SMS one, and prints the tile count and SMS body.
 */
package com.ixtalor.qingkcloud.general.commonview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 启动应用（见 README）：打开分享弹出层，点最后一项（短信），打印短信；不随 mvn test 运行 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		SharePopView pop = SharePopViewTest.open(System.getProperty("link"));
		int tiles = SharePopViewTest.tiles(pop).getCount();
		System.out.println(tiles + " tiles, SMS: " + SharePopViewTest.tap(pop, tiles - 1).getStringExtra("sms_body"));
	}
}

/*
 * Drives MainActivity's share button under Robolectric against a local ApiServer on api_url's port
 * and checks the SharePopView it opens: tiles from saved platform names, title colour, sizing, and
 * what a tap starts or toasts. A new server per test means the first shortened link always gets id
 * 1.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.app.Application;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixtalor.qingkcloud.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import apiserver.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePopViewTest {
	/**
	 * Preference key the popup's tile list is read from; the values saved here are runs of names,
	 * each led by '_'.
	 */
	private static final String PLATFORMS = "odbcbutuxwersbawacdvbobxrxvsbcqt1.0.0.0share_patform_names";
	private static final String LINK = "https://my.site/page?a=1&b=2";
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(app).edit();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(Uri.parse(app.getString(R.string.api_url)).getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** 启动界面并点分享按钮（后台请求改为同步执行） */
	static SharePopView open(String link) {
		// Runs AsyncTask work inline, so the short-link request finishes within the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, link == null ? intent : intent.setData(Uri.parse(link))).setup().get();
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// Runs what the main looper has queued, such as onPostExecute, before the popup is read.
		ShadowLooper.idleMainLooper();
		return SharePopView.sharePopView;
	}

	static GridView tiles(SharePopView pop) {
		return (GridView) pop.getContentView().findViewById(R.id.share_platforms);
	}

	static Intent tap(SharePopView pop, int position) {
		tiles(pop).performItemClick(null, position, position);
		// Null when the tap started no activity; each call consumes the activity it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static int titleColor(SharePopView pop) {
		return ((ColorDrawable) pop.getContentView().findViewById(R.id.share_popTitleView).getBackground()).getColor();
	}

	@Test
	public void popupShowsSavedPlatformsInSavedColourAndCloses() {
		// Three saved names give six tiles; statusColor sets the title bar colour.
		prefs.putString(PLATFORMS, "_weixin_qq_sina").putInt("statusColor", Color.RED).commit();
		SharePopView pop = open(null);
		assertEquals(6, tiles(pop).getCount());
		assertEquals(Color.RED, titleColor(pop));
		pop.getContentView().findViewById(R.id.share_closeButton).performClick();
		assertFalse(pop.isShowing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeSizesContentToTheScreen() {
		int width = open(null).getContentView().findViewById(R.id.share_contentPart).getLayoutParams().width;
		// In landscape the content part is expected to take half the screen width.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels / 2, width);
	}

	/** 没保存平台：只有短信一项，默认标题栏颜色 */
	@Test
	public void smsSendsTextWithShortLink() {
		SharePopView pop = open(LINK);
		assertEquals(app.getResources().getColor(R.color.channel_color_selected), titleColor(pop));
		Intent sms = tap(pop, 0);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(app.getString(R.string.share_text) + "http://127.0.0.1:8765/s/1", sms.getStringExtra("sms_body"));
		assertFalse(pop.isShowing());
	}

	@Test
	public void failedRequestLeavesLongLink() {
		server.stop(0);
		// With the server down ApiRequest reports an error, and the SMS keeps the long link.
		assertEquals(app.getString(R.string.share_text) + LINK, tap(open(LINK), 0).getStringExtra("sms_body"));
	}

	@Test
	public void weChatAndMomentsGetTheContent() {
		prefs.putString(PLATFORMS, "_weixin").putString("umKey", "key").commit();
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		SharePopView pop = open(LINK);
		Intent sent = tap(pop, 0);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals(app.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The space comes from ShareAction joining text and target URL.
		assertEquals(app.getString(R.string.share_text) + " http://127.0.0.1:8765/s/1", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(pop.isShowing());
		assertNull(com.umeng.socialize.Config.dialog);
		// Tile 1 (Moments) takes share_text as its subject instead of the app name.
		assertEquals(app.getString(R.string.share_text), tap(open(LINK), 1).getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void noUmengKeyToastsAndCloses() {
		prefs.putString(PLATFORMS, "_weixin").commit();
		SharePopView pop = open(null);
		// Without umKey the tap starts nothing, shows this toast and closes the popup.
		assertNull(tap(pop, 0));
		assertEquals("未获取到友盟KEY,暂只能短信分享", ShadowToast.getTextOfLatestToast());
		assertFalse(pop.isShowing());
	}

	/** 只保存了 QQ：第一项是 QQ */
	@Test
	public void qqNotInstalledToastsAndStaysOpen() {
		prefs.putString(PLATFORMS, "_qq").putString("umKey", "key").commit();
		SharePopView pop = open(null);
		assertNull(tap(pop, 0));
		assertEquals("请安装qq客户端", ShadowToast.getTextOfLatestToast());
		// No QQ package is installed, so the popup stays open after the toast.
		assertTrue(pop.isShowing());
	}
}

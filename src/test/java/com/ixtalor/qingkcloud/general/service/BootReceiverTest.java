/*
 * Exercises BootReceiver through Robolectric's alarm and notification shadows: scheduling and
 * cancelling alarms, the notification a fired alarm posts, the link its tap opens, and the
 * manifest receivers for boot and connectivity broadcasts.
 */
package com.ixtalor.qingkcloud.general.service;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** 触发唯一的定时推送，返回通知 -orderId 的文字 */
	private String fireTheOnlyAlarm(int orderId) {
		// Exactly one alarm must remain; firing it and idling the looper lets the receiver post
		// its notification, keyed by the negated order id.
		assertEquals(1, alarms.getScheduledAlarms().size());
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		ShadowLooper.idleMainLooper();
		return notifications.getNotification(-orderId).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void futurePushNotifiesAndItsTapOpensTheLink() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// A saved order_7 entry is expected to be gone once alarm 7 fires.
		prefs.edit().putString("order_7", "saved").commit();
		BootReceiver.addFutureAlarm(app, "https://my.site/show", "节目开始了", 1000, 7, "p7");
		BootReceiver.addFutureAlarm(app, "https://my.site/other", "另一个节目", 2000, 8, "p8");
		// Cancelling order 8 leaves only the alarm for order 7.
		BootReceiver.cancelFutureAlarm(app, 8);
		assertEquals("节目开始了", fireTheOnlyAlarm(7));
		assertFalse(prefs.contains("order_7"));
		// A second notification for order 8 is posted directly; the tap on -7 below must still
		// open the show link.
		new BootReceiver().showNotification(app, "另一个节目", "https://my.site/other", "p8", "-8");
		notifications.getNotification(-7).contentIntent.send();
		ShadowLooper.idleMainLooper();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://my.site/show", view.getDataString());
		assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void scheduledAlarmCarriesItsTitle() {
		BootReceiver.scheduleAlarm(app, "直播提醒", 1000, 9, "https://my.site/live");
		assertEquals("直播提醒", fireTheOnlyAlarm(9));
	}

	@Test
	public void bootAndConnectivityChangeReachTheReceiverAndPass() {
		for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, ConnectivityManager.CONNECTIVITY_ACTION}) {
			// Expects exactly one manifest receiver per action; the broadcasts must post no
			// notification.
			assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(action)).size());
			app.sendBroadcast(new Intent(action));
		}
		ShadowLooper.idleMainLooper();
		assertEquals(0, notifications.size());
	}
}

/*
 * Schedules, cancels and delivers timed push notifications. addFutureAlarm or scheduleAlarm
 * register an RTC_WAKEUP alarm whose broadcast carries FUTURE_PUSH_ACTION with request code
 * orderId. onReceive turns that broadcast into a notification, and tapping the notification
 * broadcasts CLICK_RECEIVER_ACTION, which opens the stored target URL with ACTION_VIEW. Boot and
 * connectivity broadcasts are received but lead to no action.
 */
package com.ixtalor.qingkcloud.general.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 监听开机、网络变化及定时推送的广播
 */
public class BootReceiver extends BroadcastReceiver {

	public static final String PUSH_BEAN_ACTION = "com.sdmtv.pushBean";
	public static final String PUSH_INFO_ACTION = "com.sdmtv.pushInfo";
	private static final String PUSH_TITLE_KEY = "com.sdmtv.pushTitle";
	/**
	 * Built once when the class loads, from the app id, so AppContext.getInstance() must be usable
	 * before this class is first touched; the id suffix makes the action strings differ between
	 * app ids.
	 */
	public static String FUTURE_PUSH_ACTION = "com.qingk.pushInfoFuture"+AppConfig.getAppID(AppContext.getInstance());
	public static String CLICK_RECEIVER_ACTION = "com.qingk.clickreceiver"+AppConfig.getAppID(AppContext.getInstance());
	private final String logTag = this.getClass().getSimpleName();
	/**
	 * 1000 * 60 * 60 = 3,600,000 ms, one hour.
	 */
	public final static long ONE_HOUR_MILLIS = 1000 * 60 * 60;
	public static Dialog dialog;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// getAction() is dereferenced directly, so an intent without an action throws here.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			// 开机完成时不做处理
		} else if (intent.getAction().equals(
				"android.net.conn.CONNECTIVITY_CHANGE")) {
			// 网络状态改变
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			connectivityManager.getActiveNetworkInfo();

		} else if (intent.getAction().equals(FUTURE_PUSH_ACTION)) {
			// 消息到了该推送了 显示Notification
			Bundle bu = intent.getExtras();
			// When the alarm fires, the order's "order_<id>" preference is removed, and then the
			// id is negated, for example "42" becomes "-42". The negated value serves as both the
			// notification id and the click request code. A non-numeric id keeps its original
			// string.
			String orderId = bu.getString("orderID");
			if(orderId != null){
				try {
					SharedPreUtils.removePre(context, "order_"+ orderId);
					orderId = "" + (0 - Integer.valueOf(orderId));
				} catch (Exception e) {
				}
			}
			showNotification(context,bu.getString("pushTitle"), bu.getString("path"), bu.getString("programID"), orderId);
			
		} else if (intent.getAction().equals(CLICK_RECEIVER_ACTION)) {
			// 点击通知：打开目标地址
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("target_url")))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
	
	/**
	 * 显示notification
	 * @param context
	 * @param title
	 * @param path
	 * @param orderId
	 * @return
	 */
	public String showNotification(Context context, String title,String path,String programID,String orderId){
		// Each orderId gets its own request code and notification id. A repeated id replaces the
		// earlier notification, and FLAG_UPDATE_CURRENT refreshes its target_url. orderId must
		// parse as an int. The method always returns "success".
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		Intent intent = new Intent(CLICK_RECEIVER_ACTION);
		intent.putExtra("target_url", path);
		PendingIntent contentItent = PendingIntent.getBroadcast(context, Integer.valueOf(orderId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.
						setContentTitle("掌上视界").
						setContentText(title).
						setContentIntent(contentItent).
						setAutoCancel(true).
						setWhen(System.currentTimeMillis()).
						setPriority(Notification.PRIORITY_DEFAULT).
						setOngoing(false).
						setDefaults(Notification.DEFAULT_VIBRATE).
						setSmallIcon(R.mipmap.notifation);
		nm.notify(Integer.valueOf(orderId), builder.build());
		return "success";
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatDateTime(long mTime) {
		@SuppressWarnings("deprecation")
		Date dt = new Date(mTime);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(dt);
	}
	@SuppressLint("SimpleDateFormat")
	private static long parseDateTimeMillis(String dateTime) {
		DateFormat format =  
		new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		try {
			date = format.parse(dateTime);
			System.out.println(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * 添加定时推送
	 * @param context
	 * @param path   跳转到目标地址
	 * @param pushTitle 通知栏显示的标题
	 * @param startTime
	 * @param orderId
	 * @param programId
	 */
	public static void addFutureAlarm(Context context, String path,
			String pushTitle, long startTime,int orderId ,String programId) {
		// AlarmManager.set replaces an existing alarm whose PendingIntent matches by action and
		// request code, so scheduling the same orderId again moves its time instead of adding a
		// second alarm.
		PrintLog.printInfor("addFutureAlarm: ", formatDateTime(startTime));
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent mintent = new Intent(FUTURE_PUSH_ACTION);
		Bundle bundle = new Bundle();
		bundle.putString("orderID", orderId+"");
		bundle.putString("path", path);
		bundle.putString("pushTitle", pushTitle);
		bundle.putString("programID", programId);
		mintent.putExtras(bundle);
		alarmManager.set(AlarmManager.RTC_WAKEUP, startTime,
				PendingIntent.getBroadcast(context, orderId, mintent,
						PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * 取消定时推送
	 * @param context
	 * @param orderId
	 */
	public static void cancelFutureAlarm(Context context, int orderId) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// PendingIntent matching ignores extras, so this bare intent cancels an alarm set by
		// either addFutureAlarm or scheduleAlarm for the same orderId.
		Intent mintent = new Intent(FUTURE_PUSH_ACTION);
		alarmManager.cancel(PendingIntent.getBroadcast(context, orderId,
				mintent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * Works like addFutureAlarm but sets the extras directly and leaves out programID, so
	 * onReceive passes a null programID to showNotification.
	 */
	public static void scheduleAlarm(Context context, String title,
			long startTime, int orderId ,String path) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent mintent = new Intent(FUTURE_PUSH_ACTION);
		// onReceive 以字符串读取 orderID
		mintent.putExtra("orderID", orderId + "");
		mintent.putExtra("path", path);
		mintent.putExtra("pushTitle", title);
		alarmManager.set(AlarmManager.RTC_WAKEUP, startTime,
				PendingIntent.getBroadcast(context, orderId, mintent,
						PendingIntent.FLAG_UPDATE_CURRENT));
	}
}

/*
 * Schedules and clears one delayed local notification. registerNotification parses
 * "<seconds>##<text>", stores the app name and text as extras on a broadcast intent for
 * NotificationBroadcaster, and sets a wakeup alarm that fires it. cancelNotification removes any
 * notifications already shown and cancels the pending alarm. Both methods use the application
 * context of AppActivity.getInstance(), so that activity must exist before either is called.
 */
package com.mibetix.client.notify;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Log;

import com.mibetix.jellyblast.AppActivity;

public class AndroidNotificationManager {
	private static final String TAG = "AndroidNotificationManager";
	
	/**
	 * Schedules a notification via an alarm broadcast.
	 * 
	 * @param params "<delay in seconds>##<notification text>"
	 */
	static public String registerNotification(String params) {
		// params must contain "##": without it indexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException, and a non-numeric prefix makes parseInt throw
		// NumberFormatException.
		Log.d(TAG, "内容是：" + params);
		int splitterIdx = params.indexOf("##");
		int timeInteval = Integer.parseInt(params.substring(0, splitterIdx));
		String notifyText = params.substring(splitterIdx + 2);
		final Context context = AppActivity.getInstance().getApplicationContext();
		
		Intent notifyIntent = new Intent(context, NotificationBroadcaster.class);
		Resources res = context.getResources();
		// The title is the app_name string resource, looked up by name in this package.
		int resId = res.getIdentifier("app_name", "string", context.getPackageName());
		notifyIntent.putExtra("notifyContentTitle", context.getString(resId));
		notifyIntent.putExtra("notifyContentText", notifyText);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast for this
		// receiver, so only the latest registration's extras are delivered.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		// For example, "3600##Come back" fires at elapsedRealtime() + 3600000 ms.
		long nextRuningMills = SystemClock.elapsedRealtime() + (timeInteval*1000L);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Log.i("[ALARM]", "Alarm was set: " + timeInteval + " seconds");
		// ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device.
		// Setting an alarm whose PendingIntent matches an existing one replaces that alarm.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextRuningMills, pendingIntent);
		// The caller always gets an empty string.
		return "";
	}

	public static void cancelNotification() {
		final Context context = AppActivity.getInstance().getApplicationContext();
		final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		try {
			Intent intent = new Intent(context, NotificationBroadcaster.class);
			// This intent matches the one built in registerNotification by target class and
			// request code 0. AlarmManager.cancel compares intents with filterEquals, which
			// ignores extras, so the scheduled alarm is found without them.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
			Log.d("AndroidNotificationManager::cancel", "could not cancel alarm:" + e.getMessage() );
		}
	}

}

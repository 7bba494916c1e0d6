/*
 * Checks reminder scheduling through Robolectric's alarm and notification shadows.
 * registerNotification takes seconds and text joined by ## and sets one elapsed-clock alarm.
 * Firing that alarm posts the notification, and cancelNotification removes it along with any
 * pending alarm.
 */
package com.mibetix.client.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.mibetix.jellyblast.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidNotificationManagerTest {
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void startApp() {
		Robolectric.buildActivity(AppActivity.class).setup();
		Context app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private void fire() {
		// Fires the next alarm and then idles the main looper, so work the alarm posted has run
		// before the assertions.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reminderFiresAndOpensTheApp() {
		long now = SystemClock.elapsedRealtime();
		// The second registration replaces the first, so only the five-second alarm is left. The
		// text after the first ## is kept whole, later ## included.
		AndroidNotificationManager.registerNotification("60##Old text");
		AndroidNotificationManager.registerNotification("5##Come back ## soon");
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		// 5 seconds becomes 5 * 1000 = 5000 ms, added to the elapsed clock read just before
		// registering.
		assertEquals(now + 5000, alarm.getTriggerAtMs());

		fire();
		// The reminder is posted under id 1.
		Notification notification = notifications.getNotification(1);
		assertEquals("Jelly", shadowOf(notification).getContentTitle());
		assertEquals("Come back ## soon", shadowOf(notification).getContentText());
		assertEquals("Come back ## soon", notification.tickerText);
		assertEquals(com.mibetix.jellyblast.R.drawable.notification, notification.icon);
		assertEquals(AppActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void cancelClearsShownAndPendingReminders() {
		// Here one reminder is already shown and another is still pending when cancel runs; both
		// must be gone.
		AndroidNotificationManager.registerNotification("1##Shown");
		fire();
		AndroidNotificationManager.registerNotification("5##Pending");
		AndroidNotificationManager.cancelNotification();
		assertEquals(0, notifications.size());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void longDelayIsSetAhead() {
		long now = SystemClock.elapsedRealtime();
		AndroidNotificationManager.registerNotification("3000000##Later");
		// 3000000 s is 3000000000 ms, which is above Integer.MAX_VALUE (2147483647), so this fails
		// if the product is taken in int.
		assertEquals(now + 3000000000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}
}

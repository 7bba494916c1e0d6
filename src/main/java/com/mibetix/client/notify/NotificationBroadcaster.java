/*
 * Runs when the alarm from AndroidNotificationManager fires. It posts a notification that takes
 * its title and text from the intent extras and uses the default notification sound. Tapping the
 * notification opens the app's launcher activity.
 */
package com.mibetix.client.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

public class NotificationBroadcaster extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
        String pkgName = context.getPackageName();
        Intent intentApp = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
        // context, not from an activity.
        intentApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mAlarmSender = PendingIntent.getActivity(context, 0, intentApp, PendingIntent.FLAG_CANCEL_CURRENT);
        
        // The small icon is the drawable resource named "notification" in this package.
        int iconId = context.getResources().getIdentifier("notification", "drawable", pkgName);
        NotificationCompat.Builder  builder = new NotificationCompat.Builder(context)
		    .setSmallIcon(iconId)
		    .setContentIntent(mAlarmSender)
		    .setContentTitle(intent.getStringExtra("notifyContentTitle"))
		    .setContentText(intent.getStringExtra("notifyContentText"))
		    .setWhen(System.currentTimeMillis())
		    .setTicker(intent.getStringExtra("notifyContentText"))
		    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setDefaults(Notification.DEFAULT_SOUND);
		
        NotificationManager  manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 means each new notification replaces the one shown before.
		manager.notify(1, builder.build());
	}
}

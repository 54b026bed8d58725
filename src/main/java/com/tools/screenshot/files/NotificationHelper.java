/*
 * Builds and posts a notification through NotificationCompat, setting only the optional parts that
 * were supplied, and adds Stop and Open actions that launch ScreenshotNotificationRequestActivity.
 * It returns false without posting when the notification service is unavailable, when the small
 * icon id is 0, or when build returns null; it returns true after notify. The caller's flags are
 * ORed onto the built notification, and posting again with the same id replaces the earlier
 * notification.
 */
package com.tools.screenshot.files;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.activities.ScreenshotNotificationRequestActivity;

public class NotificationHelper {
	/**
	 * Creates and displays a notification with the specified content.
	 */
	@SuppressWarnings("deprecation")
	public static boolean showNotification(final Context context, final int smallIconId, final int largeIconId, final String title, final String content, final Intent contentIntent, final String ticker, final int flags, final int id)
	{
		final NotificationManager notificationManager = (NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		
		if (notificationManager == null)
		{
			return false;
		}
		
		Notification m_notification = null;
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		// Android requires a small icon to show a notification, so an id of 0 skips building
		// entirely and returns false.
		if (smallIconId != 0)
		{
			builder.setSmallIcon(smallIconId);
			
			if (largeIconId != 0)
			{
				builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId));
			}
			
			if (title != null)
			{
				builder.setContentTitle(title);
			}
			
			if (content != null)
			{
				builder.setContentText(content);
			}
			
			if (contentIntent == null)
			{
				// Without a caller intent, an empty Intent is wrapped so the notification still
				// has a content intent to fire when tapped.
				builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0));
			}
			else
			{
				builder.setContentIntent(PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			}
			
			if (ticker != null)
			{
				builder.setTicker(ticker);
			}

			final Intent stopIntent = new Intent(context, ScreenshotNotificationRequestActivity.class);
			stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			final String stopAction = context.getString(R.string.stop);
			// The stop and open intents share request code 0 but have different actions, so they
			// produce separate PendingIntents rather than one updating the other.
			stopIntent.setAction(stopAction);
			final Intent openIntent = new Intent(context, ScreenshotNotificationRequestActivity.class);
			openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			final String openAction = context.getString(R.string.open);
			openIntent.setAction(openAction);
            builder.addAction(R.drawable.ic_av_stop, stopAction, PendingIntent.getActivity(context, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			builder.addAction(R.drawable.ic_action_open_in_new, openAction, PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));

			m_notification = builder.build();
			
			if (m_notification == null)
			{
				return false;
			}
			
			m_notification.flags |= flags;
		}
		else
		{
			return false;
		}
		
		notificationManager.notify(id, m_notification);
		return true;
	}
}

package com.brirador.agent.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brirador.agent.R;
import com.brirador.agent.activity.Launcher;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows a pass-through push message (PushReceiver, action 10001) as a notification that opens the
 * app. The payload is a "§"-separated string of at least 11 fields; only field [10] is singled out
 * by the receiver, so it is the notification text (the whole payload when there are fewer
 * fields), the title is the app's name, and the payload and its fields travel as extras
 * "payload" / "payloadFields" of the Launcher intent.
 */
public class BriradorNotify {

	private static final String CHANNEL_ID = "brirador_push";
	private static final AtomicInteger NEXT_ID = new AtomicInteger((int) System.currentTimeMillis());

	public static void DoNotify(Context context, String payload) {
		if (payload == null) {
			payload = "";
		}
		String[] fields = payload.split("§");
		String text = payload;
		if (fields.length >= 11 && fields[10].length() > 0) {
			text = fields[10];
		}
		CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) {
			return;
		}

		Intent intent = new Intent(context, Launcher.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("payload", payload);
		intent.putExtra("payloadFields", fields);

		// Each message gets its own id, so several messages stay listed side by side.
		int id = NEXT_ID.incrementAndGet();
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, flags);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "推送消息",
					NotificationManager.IMPORTANCE_DEFAULT);
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		builder.setSmallIcon(R.mipmap.remind_icon_work_remind)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(text)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.setStyle(new Notification.BigTextStyle().bigText(text));
		manager.notify(id, builder.build());
	}
}

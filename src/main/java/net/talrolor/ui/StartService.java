package net.talrolor.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Background service started with the app: NoticeThread loads the user's new notices and
 * StartServiceHandler posts them as one notification; the service then stops.
 */
public class StartService extends Service {
	static final int NOTICE_ID = 1;
	static final String CHANNEL_ID = "notice";

	@Override
	public void onCreate() {
		super.onCreate();
		new NoticeThread(this, new StartServiceHandler(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	/** Posts "count new notices" with the subjects, one a line. */
	static void showInfoNotice(StartService service, int count, String text) {
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(service, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(service);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle("您有" + count + "条新通知")
				.setContentText(text)
				.setStyle(new Notification.BigTextStyle().bigText(text));
		manager.notify(NOTICE_ID, builder.build());
	}

	void onInfoLoaded() {
		stopSelf();
	}
}

package net.belsara;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows on the main thread the texts that background work of the application posts.
 */
public class UiHandler extends Handler {

	private final AppContext app;

	public UiHandler(AppContext app) {
		super(Looper.getMainLooper());
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			Toast.makeText(app, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}

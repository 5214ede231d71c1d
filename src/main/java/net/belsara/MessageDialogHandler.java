package net.belsara;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.belsara.common.DialogUtil;

/**
 * Shows the result of UserInfoSyncThread as a message dialog on the screen that started the sync.
 */
public class MessageDialogHandler extends Handler {

	private final Context context;

	public MessageDialogHandler(AppContext app, Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			DialogUtil.showMessage(context, msg.obj.toString());
		}
	}
}

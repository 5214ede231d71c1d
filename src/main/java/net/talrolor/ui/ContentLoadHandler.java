/*
 * Closes the loading dialog on every message, even a failure, and does nothing more unless what is
 * 1.
 */
package net.talrolor.ui;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;

import net.belsara.R;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.JiaoCaiContent;

/**
 * Shows the loaded content (title and body, images relative to the textbook's folder) and starts the
 * study timer.
 */
final class ContentLoadHandler extends Handler {
	final uiJiaoCaiShow show;

	ContentLoadHandler(uiJiaoCaiShow uijiaocaishow) {
		super();
		show = uijiaocaishow;
	}

	@Override
	public final void handleMessage(Message message) {
		show.loadingDialog.dismiss();
		if (message.what != 1)
			return;
		show.content = (JiaoCaiContent) message.obj;
		show.contentTitleView.setText(StringCodec.decode(show.content.getName(), ""));
		show.contentWebView.loadDataWithBaseURL("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Tljxks/JiaoCai/" + show.rootId + "/", StringCodec.decode(show.content.getBody(), ""),
				"text/html", "utf-8", null);
		show.timeText = (TextView) show.findViewById(R.id.txtStudy);
		show.timer = new Timer();
		// The timer task first runs after one second and then every second.
		show.timer.schedule(show.timerTask, 1000, 1000);
	}
}

package net.talrolor.ui;

import android.content.Intent;
import android.view.View;

import net.belsara.MainActivity;

/**
 * Stops the study timer, opens the main screen and finishes this one.
 */
final class ShowRightClickListener implements View.OnClickListener {
	final uiJiaoCaiShow show;

	ShowRightClickListener(uiJiaoCaiShow uijiaocaishow) {
		show = uijiaocaishow;
	}

	@Override
	public final void onClick(View view) {
		if (show.timer != null)
			show.timer.cancel();
		show.startActivity(new Intent(show, MainActivity.class));
		show.finish();
	}
}

/*
 * Ties the beep to show(). makeText builds a plain TextView as the toast's view and sets a short
 * duration. When playSound is set, show plays a beep on the notification stream at volume 80 and
 * then displays the toast.
 */
package net.pelvedex.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The toast shown after a pull refresh with its message; plays a short tone when asked to.
 */
public class NewDataToast extends Toast {
	/**
	 * Fixed at construction; makeText passes its own argument straight through.
	 */
	private final boolean playSound;

	public NewDataToast(Context context, boolean playSound) {
		super(context);
		this.playSound = playSound;
	}

	public static NewDataToast makeText(Context context, CharSequence message, boolean playSound) {
		NewDataToast toast = new NewDataToast(context, playSound);
		TextView text = new TextView(context);
		text.setText(message);
		toast.setView(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		return toast;
	}

	@Override
	public void show() {
		if (playSound)
			new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP);
		super.show();
	}
}

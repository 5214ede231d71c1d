/*
 * Receives a loaded image for ImageZoomDialog. With what 1 and a bitmap, it shows the image, flips
 * to the image page and reveals the toolbar. Otherwise it shows errorText and closes the dialog.
 */
package net.talrolor.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.belsara.common.DialogUtil;

final class ImageLoadHandler extends Handler {
	final ImageZoomDialog dialog;
	private final String errorText;

	ImageLoadHandler(ImageZoomDialog imageZoomDialog,
			String errorText) {
		dialog = imageZoomDialog;
		this.errorText = errorText;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			dialog.bitmap = (Bitmap) msg.obj;
			dialog.imageView.setImageBitmap(dialog.bitmap);
			dialog.centerBitmap(dialog);
			dialog.fitToScreen();
			// The matrix is applied only after centerBitmap and fitToScreen have run on it.
			dialog.imageView.setImageMatrix(dialog.imageMatrix);
			dialog.flipper.showNext();
			dialog.toolbar.setVisibility(View.VISIBLE);
		} else {
			DialogUtil.showError(dialog, errorText);
			dialog.finish();
		}
	}
}

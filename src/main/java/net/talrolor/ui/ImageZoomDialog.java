package net.talrolor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import net.belsara.R;
import net.pelvedex.api.ApiClient;

/**
 * Shows the image at the "url" extra full screen: a loading page first, then the image centred
 * and fitted to the screen. A load failure shows an error and closes.
 */
public class ImageZoomDialog extends Activity {
	Bitmap bitmap;
	ImageView imageView;
	Matrix imageMatrix = new Matrix();
	ViewFlipper flipper;
	View toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_dialog);
		flipper = (ViewFlipper) findViewById(R.id.image_zoom_flipper);
		imageView = (ImageView) findViewById(R.id.image_zoom_view);
		toolbar = findViewById(R.id.image_zoom_toolbar);
		findViewById(R.id.image_zoom_back).setOnClickListener(new ImageZoomBackClickListener(this));
		final String url = getIntent().getStringExtra("url");
		final Handler handler = new ImageLoadHandler(this, "图片加载失败");
		new Thread() {
			public void run() {
				Message msg = handler.obtainMessage(0);
				try {
					msg.obj = ApiClient.fetchBitmap(url);
					msg.what = 1;
				} catch (Exception e) {
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** Moves the bitmap to the middle of the screen. */
	static void centerBitmap(ImageZoomDialog dialog) {
		DisplayMetrics dm = dialog.getResources().getDisplayMetrics();
		dialog.imageMatrix.reset();
		dialog.imageMatrix.postTranslate((dm.widthPixels - dialog.bitmap.getWidth()) / 2f,
				(dm.heightPixels - dialog.bitmap.getHeight()) / 2f);
	}

	/** Scales the centred bitmap about the screen's middle so that it just fits. */
	void fitToScreen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float scale = Math.min((float) dm.widthPixels / bitmap.getWidth(), (float) dm.heightPixels / bitmap.getHeight());
		imageMatrix.postScale(scale, scale, dm.widthPixels / 2f, dm.heightPixels / 2f);
	}
}

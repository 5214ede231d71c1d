/*
 * Puts a bitmap posted with what 1 into the publish screen's image view and makes that view
 * visible. Other codes and null bitmaps are ignored.
 */
package net.talrolor.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BitmapMessageHandler extends Handler {
	final uiBBSPub owner;
	
	BitmapMessageHandler(uiBBSPub owner){
		this.owner=owner;
	}
	public final void handleMessage(Message msg) {
		if (msg.what==1 && msg.obj!=null){
			owner.imageView.setImageBitmap((Bitmap)msg.obj);
			owner.imageView.setVisibility(View.VISIBLE);
		}
	}
}

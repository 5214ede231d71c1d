package net.belsara.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageDecodeTask implements Runnable {
    final ImageLoader owner;
    private final Handler handler;
    private final int reqHeight;
    private final int reqWidth;
    private final String url;

    ImageDecodeTask(ImageLoader paramImageLoader, String paramString,
                    Handler paramHandler)
      {
        super();
        owner = paramImageLoader;
        url = paramString;
        reqWidth = 0;
        reqHeight = 0;
        handler = paramHandler;
    }

        public final void run() {
            Bitmap bitmap = null;
            Message message = Message.obtain();
            bitmap = ImageLoader.loadBitmap(this.url, this.reqWidth, this.reqHeight);
            message.obj = bitmap;
            this.handler.sendMessage(message);
        }
    }

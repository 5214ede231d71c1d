/*
 * Runnable run on ImageLoader's thread pool. It fetches the bitmap for one URL and hands it, as
 * Message.obj, to a handler that runs the result on that handler's thread.
 */
package net.belsara.common;

import android.os.Handler;
import android.os.Message;

final class ImageDecodeTask implements Runnable {
    final ImageLoader owner;
    private final Handler handler;
    private final int reqHeight;
    private final int reqWidth;
    private final String url;

    ImageDecodeTask(ImageLoader owner, String url,
                    Handler handler)
      {
        super();
        this.owner = owner;
        this.url = url;
        // Both sizes stay 0, so loadBitmap never scales images fetched through this task.
        reqWidth = 0;
        reqHeight = 0;
        this.handler = handler;
    }

        public final void run() {
            Message message = Message.obtain();
            message.obj = ImageLoader.loadBitmap(this.url, this.reqWidth, this.reqHeight);
            this.handler.sendMessage(message);
        }
    }

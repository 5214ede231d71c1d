/*
 * Receives a bitmap fetched on the pool and shows it only if the ImageView still expects this URL.
 * It also saves the bitmap to the file cache under the URL's file name.
 */
package net.belsara.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

final class ImageLoadHandler extends Handler {
    final ImageLoader owner;
    private final String url;
    private final ImageView view;

    ImageLoadHandler(ImageLoader owner, ImageView view,
            String url)
          {
            super();
            this.owner = owner;
            this.view = view;
            this.url = url;
        }

        public final void handleMessage(Message msg)
          {
            String str = ImageLoader.viewMap.get(view);
            // Checking viewMap drops results for a view that a later display call reassigned to
            // another URL. A null bitmap from a failed fetch is ignored.
            if ((str != null) && (str.equals(url)) && msg.obj != null)
            {
                view.setImageBitmap((Bitmap)msg.obj);
                try {
                    BitmapUtils.saveBitmap(view.getContext(),
                            FilePathUtils.getFileName(url),
                            (Bitmap) msg.obj);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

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

    ImageLoadHandler(ImageLoader paramImageLoader, ImageView paramImageView,
            String paramString)
          {
            super();
            owner = paramImageLoader;
            view = paramImageView;
            url = paramString;
        }

        public final void handleMessage(Message paramMessage)
          {
            String str = (String)  ImageLoader.viewMap.get(view);
            if ((str != null) && (str.equals(url)) && paramMessage.obj != null)
            {
                view.setImageBitmap((Bitmap)paramMessage.obj);
                try {
                    BitmapUtils.saveBitmap(view.getContext(),
                            FilePathUtils.getFileName(url),
                            (Bitmap) paramMessage.obj);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

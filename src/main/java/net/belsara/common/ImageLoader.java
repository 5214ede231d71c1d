/*
 * Shows images in ImageViews using three lookups in order: a memory map of soft references, a file
 * in the app's files directory named after the URL, then a network fetch on a shared pool. While
 * the fetch runs, the instance's default bitmap is shown. The result comes back through
 * ImageDecodeTask and ImageLoadHandler. viewMap records the latest URL asked for per view, so a
 * slow result for an older request is discarded. The caches and pool are static and shared by
 * every instance; only the default bitmap belongs to one instance.
 */
package net.belsara.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.belsara.AppException;
import net.pelvedex.api.ApiClient;

public final class ImageLoader {
    /**
     * 内存缓存
     */
    private static Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    /**
     * Five worker threads serve all loaders, and further requests queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Weak keys let views that are no longer referenced drop out of the map, and the synchronized
     * wrapper serialises access to it.
     */
    static Map<ImageView, String> viewMap = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    private Bitmap bitmap;

    public ImageLoader() {
    }

    public ImageLoader(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Scaling happens only when both sizes are positive. On AppException the result is null and
     * nothing is cached.
     */
    static Bitmap loadBitmap(String url, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            bitmap = ApiClient.fetchBitmap(url);
            if (reqWidth > 0 && reqHeight > 0)
                bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth,
                        reqHeight, true);
            // 缓存图片
            memoryCache.put(url, new SoftReference<Bitmap>(bitmap));

        } catch (AppException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public final void display(String url, ImageView imageView) {
        Bitmap defaultBitmap = bitmap;

        // The view is recorded first, so a pending handler for its previous URL sees the change
        // and skips its result.
        viewMap.put(imageView, url);

        // A soft reference can be cleared by the garbage collector. get() then returns null, and
        // the lookup falls through to the file cache.
        Bitmap bitmap = null;
        // 优先从缓存中读取图片
        if (memoryCache.containsKey(url))
            bitmap = memoryCache.get(url).get();

        // 如果有缓存图片
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {

            // 优先文件才缓存中读取图片
            String fileName = FilePathUtils.getFileName(url);
            // The file name is the one ImageLoadHandler passes to BitmapUtils.saveBitmap, which
            // lets a later display find the saved image.
            String cachedFilePath = imageView.getContext().getFilesDir()+File.separator+fileName;

            File cachedFile = new File(cachedFilePath);
            if (cachedFile.exists()) {
                    bitmap = BitmapUtils.loadBitmap(imageView.getContext(),
                            fileName);
                // A file-cache hit is shown but not added to memoryCache.
                imageView.setImageBitmap(bitmap);
            }

            // 否则开启线程加载
            else {

                // 先显示默认图片
                imageView.setImageBitmap(defaultBitmap);

                // Handler() binds to the calling thread's Looper, so display must be called on a
                // thread with one, typically the UI thread.
                ImageLoadHandler handler = new ImageLoadHandler(this,
                        imageView, url);
                executor.execute(new ImageDecodeTask(this, url, handler));
            }
        }
    }

}

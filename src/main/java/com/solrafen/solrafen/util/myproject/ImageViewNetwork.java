/*
 * An ImageView that shows a picture fetched over HTTP. setImageParams builds a key from the task's
 * url, width and height and shows a hit from a memory cache shared by all instances. On a miss it
 * shows the loading image and hands load to a small thread pool; load downloads the bytes, picks a
 * power-of-two sample size and decodes them. The result is posted back to the main thread and
 * shown only if the view still wants that key.
 */
package com.solrafen.solrafen.util.myproject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 显示网络图片：后台线程下载并按需要的宽高缩小，回到主线程显示
 */
public class ImageViewNetwork extends ImageView {

    /**
     * At most three downloads run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Sized in bytes, because sizeOf returns each bitmap's byte count, so least recently used
     * bitmaps are evicted once their total passes 8 MiB.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Results come back through the main looper, since the view may only be changed on that
     * thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 当前要显示的图片，列表复用时丢弃旧图片的结果
     */
    private String mKey;

    public ImageViewNetwork(Context context) {
        super(context);
    }

    public ImageViewNetwork(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageParams(final NetworkPhotoTask task) {
        // Width and height are part of the key, so one url asked for at two sizes is cached as two
        // bitmaps.
        final String key = task.url + "_" + task.width + "_" + task.height;
        // Set before any early return, so a load this view started earlier now sees a different
        // key and drops its result.
        mKey = key;
        Bitmap bitmap = CACHE.get(key);
        if (bitmap != null) {
            setImageBitmap(bitmap);
            return;
        }
        if (task.startDrawId != 0) {
            setImageResource(task.startDrawId);
        }
        // A null or empty url is never downloaded; the error image replaces the loading image at
        // once.
        if (task.url == null || task.url.length() == 0) {
            showError(task);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = load(task);
                // Failed loads are not cached, so the next request with the same key tries the
                // network again.
                if (result != null) {
                    CACHE.put(key, result);
                }
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!key.equals(mKey)) {
                            return;
                        }
                        if (result != null) {
                            setImageBitmap(result);
                        } else {
                            showError(task);
                        }
                    }
                });
            }
        });
    }

    private void showError(NetworkPhotoTask task) {
        if (task.errorDrawId != 0) {
            setImageResource(task.errorDrawId);
        }
    }

    private static Bitmap load(NetworkPhotoTask task) {
        try {
            // A bad url, a network error, a timeout or any other exception in this block is caught
            // below and becomes null.
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            byte[] data;
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                data = out.toByteArray();
            } finally {
                connection.disconnect();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            if (task.width > 0 && task.height > 0) {
                // Doubles the sample while one more halving still leaves both sides at least the
                // requested size. Example: a 1600x1200 image for 300x200 goes to sample 2
                // (800x600), then 4 (400x300); at 8 the width 200 is below 300, so it stops at 4
                // and decodes 400x300. A width or height of 0 keeps sample 1, the full image.
                while (options.outWidth / (sample * 2) >= task.width && options.outHeight / (sample * 2) >= task.height) {
                    sample *= 2;
                }
            }
            // Fresh options, so inJustDecodeBounds is off and the second pass returns real pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // decodeByteArray returns null for bytes it cannot decode, and the caller then shows
            // the error image.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

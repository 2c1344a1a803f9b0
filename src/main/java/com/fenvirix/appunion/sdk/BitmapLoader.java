/*
 * Loads a bitmap for a URL, first through the disk cache in ImageCacheUtil and, on a miss, by
 * handing itself to LoadTaskManager so that run() downloads, decodes and saves the image. Results
 * reach the listener through ImageCacheUtil's shared Handler, not on the downloading thread.
 * load() must come before run(), since run() reads the url and listener that load() stores.
 */
package com.fenvirix.appunion.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader implements Runnable {

    private BitmapLoadListener listener;
    private String url;
    private Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    /**
     * Posts the failure to the shared Handler; with a null listener the result is dropped.
     */
    private void notifyFailure() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener!=null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * An exception thrown by the listener's success callback is caught on the handler thread and
     * turned into onFail.
     */
    private void notifySuccess(final Bitmap bitmap) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener!=null) {
                        listener.onBitmapLoaded(bitmap);
                    }
                } catch (Exception e) {
                    if (listener!=null) {
                        listener.onFail();
                    }
                }
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        ImageCacheUtil.getHandler().post(runnable);
    }

    /**
     * Copies the stream in 1024-byte chunks until read() returns -1, then closes both streams, so
     * the caller's stream is already closed on return.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, length);
        }
        byteArrayOutputStream.close();
        inputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    public void load(String url, BitmapLoadListener listener) {
        // run() reads these fields later, so a second load() on the same instance before the
        // download runs replaces them.
        this.url = url;
        this.listener = listener;
        // Try the disk cache first; download only when it misses.
        ImageCacheUtil.loadCachedBitmap(url, new ImageCacheUtil.ImageCacheCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        notifySuccess(bitmap);
                    }

                    @Override
                    public void onFail() {
                        // Cache miss: the loader itself becomes the task, and run() removes it
                        // again when done.
                        LoadTaskManager.getInstance().addTask(BitmapLoader.this);
                    }
        });
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        HttpURLConnection conn = null;

        try {
            URL url = new URL(BitmapLoader.this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves width and height, so a 1000x800 image decodes at
                // 500x400, a quarter of the pixels.
                options.inSampleSize = 2;
                if (ImageCacheUtil.getCacheTier() == ImageCacheUtil.tierSmall) {
                    // Heaps of 128 MB or less decode at 2 bytes per pixel instead of the default
                    // 4.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                }
                byte[] bytes = readAllBytes(inputStream);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                if (null != bitmap) {
                    // The bitmap is written to disk before the listener hears of it, so a later
                    // load() for this URL can hit the cache.
                    ImageCacheUtil.saveBitmap(context, BitmapLoader.this.url, bitmap);
                    notifySuccess(bitmap);
                } else {
                    notifyFailure();
                }
            } else {
                notifyFailure();
            }
        } catch (IOException e) {
            notifyFailure();
            e.printStackTrace();
        } catch (Exception e) {
            notifyFailure();
            e.printStackTrace();
        } finally {
            // Removal happens on every exit path, success or failure.
            LoadTaskManager.getInstance().removeTask(this);
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    public interface BitmapLoadListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onFail();
    }
}

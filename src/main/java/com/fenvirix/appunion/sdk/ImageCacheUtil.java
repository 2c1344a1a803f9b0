/*
 * Holds process-wide static state: a Handler used to post results, an LRU map from image keys to
 * bitmap files on disk, a counter naming those files, and a map of icon ads. saveBitmap writes a
 * bitmap to a numbered file and records its path; loadCachedBitmap looks the key up and decodes
 * that file on a LoadTaskManager task. getCacheTier sizes decoding to the heap, and view and unit
 * helpers sit alongside.
 */
package com.fenvirix.appunion.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.view.ViewGroup;

import com.fenvirix.appunion.sdk.newapi.icon.IconAdLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ImageCacheUtil {
    private static ViewGroup rootView;
    /**
     * Created at class initialization, so it is bound to the looper of the thread that first loads
     * the class.
     */
    private static Handler mainHandler = new Handler();
    public static float maxHeapMb = 0;
    public static int tierSmall = 128;
    public static int tierMedium = 256;
    public static int tierLarge = 512;
    public static int tierXLarge = 1024;
    public static int tierXXLarge = 2048;
    /**
     * Keeps up to 300 key-to-path entries; a key dropped from it is treated as a cache miss.
     */
    private static LruCache<String, String> pathCache = new LruCache<>(300);
    private static int fileCounter = 0;
    public static HashMap<String, IconAdLoader.IconAd> iconCache = new HashMap<>();
    public static void sendFinishBroadcast(Context context) {
        context.sendBroadcast(new Intent("RECEIVER_ACTION_FINISH"));
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round: 5 dp at density 2.75 is 13.75, plus 0.5 gives
        // 14.25, cast to 14.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static ViewGroup getRootView() {
        return rootView;
    }

    public static void loadCachedBitmap(final String key, final ImageCacheCallback callback) {
        // A key with no recorded path fails at once on the calling thread; otherwise the file is
        // read inside a task.
        if (pathCache != null && pathCache.get(key) != null) {
            LoadTaskManager.getInstance().addTask(new Runnable() {
                public void run() {
                    final File file = new File(pathCache.get(key));
                    if (file.exists()) {
                        try {
                            FileInputStream inputStream = new FileInputStream(file);
                            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    callback.onBitmapLoaded(bitmap);
                                }
                            });
                            return;
                        } catch (FileNotFoundException e) {
                            // A missing file falls through to the onFail below.
                            e.printStackTrace();
                        } catch (IOException e) {
                            // Failures inside the task call onFail directly on the task's thread;
                            // only success is posted to mainHandler.
                            callback.onFail();
                            e.printStackTrace();
                            return;
                        }
                    }

                    callback.onFail();
                }
            });
        } else {
            callback.onFail();
        }

    }

    public static Handler getHandler() {
        return mainHandler;
    }

    // Returns the smallest memory tier (in MB) that holds the maximum heap size.
    public static int getCacheTier() {
        if (maxHeapMb == 0.0F) {
            // Computed once and kept: a 192 MB max heap is above 128 but within 256, so the tier
            // is 256; heaps above 1024 MB all map to 2048.
            maxHeapMb = (float) (Runtime.getRuntime().maxMemory() / 1048576.0D);
            Log.i("AdUtils", "maxMemory = " + maxHeapMb);
        }

        return maxHeapMb <= tierSmall?tierSmall:(maxHeapMb <= tierMedium?tierMedium:(maxHeapMb <= tierLarge?tierLarge:(maxHeapMb <= tierXLarge?tierXLarge:tierXXLarge)));
    }

    public static void saveBitmap(Context context, String key, Bitmap bitmap) {
        // Bumped before use, so files are named 1, 2, 3 and so on for the life of the process.
        ++fileCounter;
        File dir = context.getDir("vigameNativeBitmaps", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (fileCounter == 1) {
            // First save in this process: clear bitmaps left from earlier runs.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

        try {
            File file = new File(dir.getAbsolutePath(), "" + fileCounter);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // The path is recorded only after the file is written; on IOException the key stays
            // unrecorded.
            pathCache.put(key, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void setRootView(ViewGroup rootView) {
        ImageCacheUtil.rootView = rootView;
    }

    public interface ImageCacheCallback {
        void onBitmapLoaded(Bitmap bitmap);

        void onFail();
    }
}

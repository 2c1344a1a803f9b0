/*
 * Covers BitmapLoader against a local HTTP server, LoadTaskManager's one-run-at-a-time rule,
 * ImageCacheUtil's helpers and AppInstallChecker. The load helper waits by idling the main looper,
 * because the loader answers on the main thread. Under Robolectric, posted work there runs only
 * when the looper is idled.
 */
package com.fenvirix.appunion.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns loaded, off main thread or fail. It returns null if nothing arrives within 1000
     * rounds of idling plus 10 ms sleeps, about ten seconds.
     */
    private String load(String url) throws InterruptedException {
        final String[] result = new String[1];
        new BitmapLoader(app).load(url, new BitmapLoader.BitmapLoadListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                result[0] = Looper.myLooper() == Looper.getMainLooper() ? "loaded" : "off main thread";
            }

            @Override
            public void onFail() {
                result[0] = "fail";
            }
        });
        // Each round lets main-thread posts run, then gives the background download time. The loop
        // ends as soon as a result is set.
        for (int i = 0; i < 1000 && null == result[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void bitmapLoaderDownloadsCachesAndReportsFailure() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/ad.png");
            // A length of -1 tells HttpServer to send no body, which the 404 answer needs.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("loaded", load(base + "/ad.png"));
            assertEquals(1, app.getDir("vigameNativeBitmaps", 0).listFiles().length);
            assertEquals("loaded", load(base + "/ad.png"));
            assertEquals(1, requests.get());
            assertEquals("fail", load(base + "/missing.png"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void loadTaskManagerRunsATaskOnceAtATimeOnItsPool() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        List<String> runs = Collections.synchronizedList(new ArrayList<>());
        Runnable task = () -> {
            runs.add(Thread.currentThread().getName());
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
        LoadTaskManager.getInstance().addTask(task);
        LoadTaskManager.getInstance().addTask(task);
        release.countDown();
        for (int i = 0; i < 500 && runs.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The extra wait gives a duplicate run time to appear, had the second add been queued.
        Thread.sleep(100);
        // The expected thread name is the one passed to ThreadPoolManager.getInstance by
        // LoadTaskManager.
        assertEquals(List.of("LoadTaskManager"), runs);
        LoadTaskManager.getInstance().addTask(task);
        for (int i = 0; i < 500 && runs.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, runs.size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void imageCacheUtilHelpers() {
        // Sets maxHeapMb by hand to probe the tier bounds: 128 gives the small tier, 129 the
        // medium and 1500 the largest. It is set back to 0 afterwards.
        ImageCacheUtil.maxHeapMb = 128;
        assertEquals(ImageCacheUtil.tierSmall, ImageCacheUtil.getCacheTier());
        ImageCacheUtil.maxHeapMb = 129;
        assertEquals(ImageCacheUtil.tierMedium, ImageCacheUtil.getCacheTier());
        ImageCacheUtil.maxHeapMb = 1500;
        assertEquals(ImageCacheUtil.tierXXLarge, ImageCacheUtil.getCacheTier());
        ImageCacheUtil.maxHeapMb = 0;

        // xhdpi has a density of 2, so 10 dp gives 20 px.
        assertEquals(20, ImageCacheUtil.dpToPx(app, 10));
        ImageCacheUtil.sendFinishBroadcast(app);
        assertEquals("RECEIVER_ACTION_FINISH", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void appInstallCheckerFindsInstalledPackages() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The shadow package manager knows only the package installed just above.
        assertTrue(AppInstallChecker.isPackageInstalled(app, "com.example.installed"));
        assertFalse(AppInstallChecker.isPackageInstalled(app, "com.example.missing"));
    }
}

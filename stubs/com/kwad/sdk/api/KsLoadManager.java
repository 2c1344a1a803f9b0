// Stand-in for the ad SDK (com.kwad.sdk.api), which no registry serves: not the real SDK.
// It serves the ads that were put in with addAd for a position id, each once.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KsLoadManager {
    public static final int ERROR_NO_AD = 40003;
    private final Map<Long, List<Object>> ads = new HashMap<>();

    /** The way a test or the example gives the stand-in an ad to serve for a position id. */
    public synchronized void addAd(long posId, Object ad) {
        ads.computeIfAbsent(posId, k -> new ArrayList<>()).add(ad);
    }

    /** Takes up to the scene's adNum ads of the type, or reports onError when there is none. */
    private synchronized <T> List<T> take(KsScene scene, Class<T> type, ErrorListener listener) {
        List<T> found = new ArrayList<>();
        Iterator<Object> it = ads.getOrDefault(scene.posId, new ArrayList<>()).iterator();
        while (it.hasNext() && found.size() < scene.adNum) {
            Object ad = it.next();
            if (type.isInstance(ad)) {
                found.add(type.cast(ad));
                it.remove();
            }
        }
        if (found.isEmpty()) {
            listener.onError(ERROR_NO_AD, "no ad for position " + scene.posId);
            return null;
        }
        return found;
    }

    /**
     * Calls back before it returns, on the caller's thread, whereas the real SDK asks its servers
     * for ads and answers later.
     */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> found = take(scene, KsRewardVideoAd.class, listener);
        if (found != null) {
            listener.onRequestResult(found.size());
            listener.onRewardVideoAdLoad(found);
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> found = take(scene, KsFullScreenVideoAd.class, listener);
        if (found != null) {
            listener.onRequestResult(found.size());
            listener.onFullScreenVideoAdLoad(found);
        }
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> found = take(scene, KsNativeAd.class, listener);
        if (found != null) {
            listener.onNativeAdLoad(found);
        }
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        List<KsSplashScreenAd> found = take(scene, KsSplashScreenAd.class, listener);
        if (found != null) {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(found.get(0));
        }
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}

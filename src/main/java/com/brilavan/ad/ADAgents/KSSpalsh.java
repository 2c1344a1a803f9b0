/*
 * Loads a Kuaishou splash ad on its own, outside KSAgent's per-id caches, and shows it by starting
 * KSSplashActivity. openSplash initialises the SDK through KSAgent.initKsSDK, requests the ad,
 * reports the load result through ADParam.splashTrack and then launches the activity on success.
 * startSplashActivity is also called by KSAgent.openSplash with an ADParam. Both paths store the
 * ad in a public static field before starting the activity.
 */
package com.brilavan.ad.ADAgents;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;

public class KSSpalsh {
    /**
     * Holds the ad most recently passed to startSplashActivity, and each call overwrites it.
     */
    public static KsSplashScreenAd ksSplashScreenAd;
    /**
     * Holds the code from the latest openSplash call. The load callbacks use it when tracking.
     */
    public static String adCode;
    private String logTag = "KuaiShouSpalsh";

    /**
     * The intent is built with the application context and started from the current activity. The
     * ADParam extra is added only on the KSAgent path; a self-loaded splash passes null.
     */
    static void startSplashActivity(KsSplashScreenAd ksSplashScreenAd, ADParam adParam) {
        KSSpalsh.ksSplashScreenAd = ksSplashScreenAd;
        Intent intent = new Intent(SDKManager.getInstance().getApplication(), KSSplashActivity.class);
        if (null != adParam) {
            intent.putExtra("AD_PARAM", adParam);
        }
        SDKManager.getInstance().getCurrentActivity().startActivity(intent);
    }

    public void openSplash(String id, String appId, String appKey) {
        Log.i(logTag, "openSplash - id = " + id + " appId = " + appId + "  appKey = " + appKey);
        // Only the id and appId are required, and appKey is just logged.
        if (id == null || appId == null) {
            Log.i(logTag, "appId or code is null");
            return;
        }
        Log.i(logTag, "Start load Splash");
        adCode = id;
        // initKsSDK does nothing if the SDK was already initialised, so repeated openSplash calls
        // do not initialise it again.
        KSAgent.initKsSDK(SDKManager.getInstance().getApplication(),appId);
        KsScene scene = new KsScene.Builder(Long.parseLong(adCode.trim())).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.i(logTag, "Splash load failed;errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADFAIL, adCode);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.i(logTag, "Splash onRequestResult " + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                // Starts as LOADFAIL, so a null ad is tracked as a failure. Each load result is
                // tracked exactly once.
                ADParam.EVENTStatus eventStatus = ADParam.EVENTStatus.LOADFAIL;
                if (null != ad) {
                    Log.i(logTag, "Splash load success");
                    eventStatus = ADParam.EVENTStatus.LOADSUCC;
                    startSplashActivity(ad,null);
                } else {
                    Log.i(logTag, "Splash loaded,but is not ready");
                }
                ADParam.splashTrack("kuaishou", eventStatus, adCode);
            }
        });
    }
}

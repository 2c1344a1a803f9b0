/*
 * Displays the splash ad held in KSSpalsh.ksSplashScreenAd as the activity's whole content and
 * turns the ad's callbacks into calls on the ADParam from the intent. Show start reports
 * openSuccess and then show. A show error reports openFail and finishes without a closed event,
 * while end and skip both go through close. Every param call is guarded because the extra may be
 * absent.
 */
package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.brilavan.ad.common.ADParam;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Shows the splash ad that KSSpalsh handed over across the whole screen and reports to the param
 * from the "AD_PARAM" extra, where there is one. It finishes at the end, a skip or an error.
 */
public class KSSplashActivity extends Activity {
    private String logTag = "KuaiShouSplashActivity";
    private ADParam adParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the starter put no AD_PARAM extra. nativeData is transient, so it is null on
        // this copy.
        adParam = (ADParam) getIntent().getSerializableExtra("AD_PARAM");
        // This reads a static that KSSpalsh sets, and nothing here clears it.
        KsSplashScreenAd ad = KSSpalsh.ksSplashScreenAd;
        if (null == ad) {
            Log.e(logTag, "Splash ad is null");
            if (null != adParam) {
                // The empty code separates this failure from SDK errors, which always carry a
                // numeric code.
                adParam.openFail("", "ksSplashScreenAd is null");
            }
            // finish() only schedules the close, so the return is needed to keep getView from
            // being called on a null ad.
            finish();
            return;
        }
        setContentView(ad.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.i(logTag, "Splash clicked");
                if (null != adParam) {
                    adParam.onClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                Log.e(logTag, "Splash show error,errorCode=" + code + ",errorMsg=" + msg);
                if (null != adParam) {
                    // Unlike end and skip, this leaves the status at openFail, and no closed event
                    // follows.
                    adParam.openFail(code + "", msg);
                }
                finish();
            }

            @Override
            public void onAdShowEnd() {
                Log.i(logTag, "Splash show end");
                close();
            }

            @Override
            public void onAdShowStart() {
                Log.i(logTag, "Splash show start");
                if (null != adParam) {
                    // Status and report happen together, so the listener hears openSuccess before
                    // show.
                    adParam.openSuccess();
                    adParam.onADShow();
                }
            }

            @Override
            public void onSkippedAd() {
                Log.i(logTag, "Splash skipped");
                close();
            }
        }));
    }

    /**
     * Shared by end and skip. The status becomes closed and the listener hears it before the
     * activity finishes.
     */
    private void close() {
        if (null != adParam) {
            adParam.setStatusClosed();
        }
        finish();
    }
}

// Stand-in for the ad SDK (com.kwad.sdk.api), which no registry serves: not the real SDK.
// Its view reports the show once it is on screen, a click, and the end after SHOW_MILLIS.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KsSplashScreenAd {
    public static final long SHOW_MILLIS = 5000;
    /** The listener the ad holds, reachable so that a test can report a skip or an error. */
    public SplashScreenAdInteractionListener listener;

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        this.listener = listener;
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onAdClicked());
        final Runnable end = listener::onAdShowEnd;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                v.postDelayed(end, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(end);
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}

// Stand-in for the ad SDK (com.kwad.sdk.api), which no registry serves: not the real SDK.
// Showing plays the video through as a viewer who watches to the end.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    /** The listener the ad holds, reachable so that a test can report events as the SDK would. */
    public FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}

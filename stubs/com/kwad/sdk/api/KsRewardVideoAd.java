// Stand-in for the ad SDK (com.kwad.sdk.api), which no registry serves: not the real SDK.
// Showing plays the video through as a viewer who watches to the end.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    /** The listener the ad holds, reachable so that a test can report events as the SDK would. */
    public RewardAdInteractionListener listener;
    private boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        listener.onVideoPlayStart();
        listener.onRewardVerify();
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}

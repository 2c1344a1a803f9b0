// Stand-in for the ad SDK (com.kwad.sdk.api), which no registry serves: not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    /** The config of the last init; null until the SDK is inited. */
    public static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    /** Null until init has run, as the SDK serves no ads before it. */
    public static KsLoadManager getLoadManager() {
        return config == null ? null : loadManager;
    }
}

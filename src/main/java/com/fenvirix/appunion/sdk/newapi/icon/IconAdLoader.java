package com.fenvirix.appunion.sdk.newapi.icon;

/**
 * Loads icon ads; ImageCacheUtil keeps them by key in its iconCache.
 */
public class IconAdLoader {
    public static class IconAd {
    }
}

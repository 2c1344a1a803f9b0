/*
 * Wraps the Kuaishou ad SDK for the app's generic ad layer, handling interstitial full-screen
 * video, native message, splash and reward video ads. Each ad type follows the same two-step flow:
 * a load method parses the numeric slot code from the ADParam, asks the SDK's load manager for the
 * ad and caches the result by ADParam id. The matching open method then takes that cached ad and
 * shows it or renders it. SDK callbacks are translated into ADParam status calls such as
 * setStatusLoadSuccess, openSuccess, openFail, onClicked, onADShow and setStatusClosed. The SDK
 * must be initialised through initKsSDK before any load call, and each open only works after its
 * load has stored an ad under the same id.
 */
package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.core.common.ui.UIConmentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All per-ad caches below are instance fields keyed by ADParam.getId(), so the load and open calls
 * for one ad must go to the same KSAgent instance.
 */
public class KSAgent {
    /**
     * True until init has run. initKsSDK clears it after the first call, so repeated calls from
     * KSAgent and KSSpalsh init the SDK only once.
     */
    private static boolean sdkNotInitialized = true;
    /**
     * Reward video ads stored by loadVideo and read by openVideo. An entry is removed when the
     * page is dismissed or playback fails.
     */
    SparseArray<KsRewardVideoAd> rewardVideoAds = new SparseArray<>();
    private String logTag = "KuaiShouAgent";
    /**
     * Splash ads stored by loadSplash and read by openSplash, which passes them on to KSSpalsh.
     */
    private SparseArray<KsSplashScreenAd> splashAds = new SparseArray<>();
    /**
     * Full-screen video ads used as interstitials. loadInterstitial fills this cache, and
     * openInterstitial removes an entry on dismiss or on a play error.
     */
    private SparseArray<KsFullScreenVideoAd> fullScreenVideoAds = new SparseArray<>();
    private SparseArray<Boolean> adShowSucceeded = new SparseArray<>();
    /**
     * Native ad data built by loadMsg. openMsg takes each entry out when it renders the ad.
     */
    private SparseArray<NativeAdData> nativeAdDatas = new SparseArray<>();
    /**
     * Message views that are currently shown. openMsg adds an entry after adding the view to the
     * container, and closeMsg removes it so it can take the view off screen.
     */
    private SparseArray<NativeMsgView> nativeMsgViews = new SparseArray<>();
    /**
     * A single flag for the whole instance, not one per id. openVideo resets it, onRewardVerify
     * sets it, and onPageDismiss reads it to decide between success and failure.
     */
    private boolean rewarded = false;

    /**
     * Static, so the initialised state is shared by every KSAgent instance and by KSSpalsh. The
     * config passes the app id, turns notifications on and enables debug mode.
     */
    public static void initKsSDK(Application app, String appId) {
        if (sdkNotInitialized) {

            KsAdSDK.init(app, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(true)
                    .build());
            // The flag is cleared only after KsAdSDK.init returns. If init throws, the flag stays
            // true and the next call tries again.
            sdkNotInitialized = false;
        }
    }

    public void closeIntersitial(final ADParam adParam) {
    }

    /**
     * Takes the stored message view off screen, forgets it and marks the param closed. It runs
     * either from the view's own close button, set in openMsg, or from an outside caller.
     */
    public void closeMsg(final ADParam adParam) {
        NativeMsgView view = nativeMsgViews.get(adParam.getId());
        UIConmentUtil.removeView(view);
        nativeMsgViews.remove(adParam.getId());
        adParam.setStatusClosed();
    }

    public void closeVideo(final ADParam adParam) {
    }

    // 1 = portrait, 2 = landscape
    int getScreenOrientation(Activity activity) {
        // Defaults to portrait when neither the given activity nor the SDKManager's current
        // activity is available.
        int orientation = 1;

        // An explicit activity takes precedence. loadInterstitial passes null, so the SDKManager's
        // current activity decides there, while openInterstitial passes the container's activity.
        if (null != activity) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = 2;
            }
        } else if (null != SDKManager.getInstance().getCurrentActivity()) {
            if (SDKManager.getInstance().getCurrentActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = 2;
            }
        }

        return orientation;
    }

    public void loadInterstitial(final ADParam adParam) {
        // A code that is not numeric makes Long.parseLong throw NumberFormatException before any
        // request is made, so no load status is set on the param.
        long posID = Long.parseLong(adParam.getCode().trim());
        KsScene scene = new KsScene.Builder(posID)
                .screenOrientation(getScreenOrientation(null))
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(logTag, "Full screen video load fail,errorCode=" + code + "errorMsg=" + msg);
                adParam.setStatusLoadFail(code + "", msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // onDataLoaded is reported first in every load callback, before checking the list,
                // so it fires for empty results too.
                adParam.onDataLoaded();
                if (null != list && list.size() > 0) {
                    adParam.setStatusLoadSuccess();
                    Log.i(logTag, "Full screen video load success");
                    // Only the first returned ad is kept. A later load for the same id replaces
                    // the earlier ad.
                    fullScreenVideoAds.put(adParam.getId(), list.get(0));
                } else {
                    adParam.setStatusLoadFail("", "Ad data is null");
                    Log.e(logTag, "Full screen video load fail,list return empty.");
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.e(logTag, "Full screen video  onRequestResult " + adNumber);
            }
        });
    }

    /**
     * The code is trimmed, as in loadInterstitial and loadSplash. Only one native ad is requested.
     */
    public void loadMsg(final ADParam param) {
        // The trimmed code is parsed as a long slot id, and adNum(1) limits the request to a
        // single ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(param.getCode().trim()))
                .adNum(1).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(logTag, "Msg load fail,errorCode=" + code + "errorMsg=" + msg);
                param.setStatusLoadFail(code + "", msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // Called before validation, so data-loaded is reported even when the ad is later
                // rejected by one of the material checks below.
                param.onDataLoaded();
                // Also rejects a list whose first element is null. A non-empty list alone is not
                // enough.
                if (null != list && list.size() > 0 && null != list.get(0)) {
                    Log.e(logTag, "Msg load data loaded");
                    KsNativeAd ksNativeAd = list.get(0);
                    // Built with the application context, and it keeps the param so the rendering
                    // side can report back through it.
                    NativeAdData nativeAdData = new NativeAdData(SDKManager.getInstance().getApplication(), param);
                    nativeAdData.setAdLogo(ksNativeAd.getSdkLogo());
                    nativeAdData.setTittle(ksNativeAd.getAppName());
                    nativeAdData.setDesc(ksNativeAd.getAdDescription());
                    nativeAdData.setIconBitmapUrl(ksNativeAd.getAppIconUrl());

                    if (ksNativeAd.getActionDescription() != null) {
                        nativeAdData.setButtonText(ksNativeAd.getActionDescription());
                    } else {
                        nativeAdData.setButtonText("立即下载");
                    }
                    // interaction type 2 opens a page instead of a download
                    if (ksNativeAd.getInteractionType() == 2) {
                        nativeAdData.setButtonText("立即查看");
                    } else {
                        nativeAdData.setButtonText("立即下载");
                    }

                    // Forwards SDK download progress to whatever download listener the renderer
                    // has set on nativeAdData. The listener is looked up on every event, so one
                    // attached after load still receives later updates. onIdle and
                    // onDownloadStarted are not forwarded.
                    ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadStarted() {

                        }

                        @Override
                        public void onProgressUpdate(int progress) {
                            if (null != nativeAdData.getDownloadListener()) {
                                nativeAdData.getDownloadListener().downloadActive(progress);
                            }
                        }

                        @Override
                        public void onDownloadFinished() {
                            if (null != nativeAdData.getDownloadListener()) {
                                nativeAdData.getDownloadListener().downloadFinished();
                            }
                        }

                        @Override
                        public void onDownloadFailed() {
                            if (null != nativeAdData.getDownloadListener()) {
                                // The SDK callback gives no error details, so the failure is
                                // passed on with code -1 and an empty message.
                                nativeAdData.getDownloadListener().downloadFailed(-1, "");
                            }
                        }

                        @Override
                        public void onInstalled() {
                            if (null != nativeAdData.getDownloadListener()) {
                                nativeAdData.getDownloadListener().appInstalled();
                            }
                        }
                    });


                    // Each supported material case either sets this render type or reports a load
                    // failure and returns. Because of that return, setNativeDataLoadSuccess is
                    // never reached for a rejected ad.
                    String type = "";
                    // material type: 1 = video, 2 = single image, 3 = group images
                    switch (ksNativeAd.getMaterialType()) {
                        case 1:
                            Log.i(logTag, "Msg is video type");
                            // Relays video start, error and completion events to the media
                            // listener, if one has been set on nativeAdData, with the SDK's extra
                            // code folded into the message text.
                            ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                                @Override
                                public void onVideoPlayStart() {
                                    Log.i(logTag, "Msg onVideoPlayStart");
                                    if (null != nativeAdData.getMediaListener()) {
                                        nativeAdData.getMediaListener().onVideoAdStartPlay();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int what, int extra) {
                                    Log.i(logTag, "Msg onVideoPlayError,what=" + what + ",extra=" + extra);
                                    if (null != nativeAdData.getMediaListener()) {
                                        nativeAdData.getMediaListener().onVideoError(what, "extra:" + extra);
                                    }
                                }

                                @Override
                                public void onVideoPlayComplete() {
                                    Log.i(logTag, "Msg onVideoPlayComplete");
                                    if (null != nativeAdData.getMediaListener()) {
                                        nativeAdData.getMediaListener().onVideoAdComplete();
                                    }
                                }
                            });
                            // The video is built muted, with dataFlowAutoStart turned on.
                            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                                    .videoSoundEnable(false)
                                    .dataFlowAutoStart(true).build();
                            List<String> imgs = new ArrayList<>();
                            // The cover image URL becomes the image list, so video ads also carry
                            // a still image alongside the media view.
                            imgs.add(ksNativeAd.getVideoCoverImage().getImageUrl());
                            nativeAdData.setImageList(imgs);
                            View videoView = ksNativeAd.getVideoView(SDKManager.getInstance().getApplication(), playConfig);
                            // An Android view that already has a parent cannot be added to another
                            // ViewGroup, so a video view that is already attached is treated the
                            // same as a missing one.
                            if (null != videoView && null == videoView.getParent()) {
                                nativeAdData.setMediaView(videoView);
                                type = "video";
                            } else {
                                param.setStatusLoadFail("", "Ad type is video,but video is null");
                                return;
                            }
                            break;
                        case 2:
                            Log.i(logTag, "Msg is single image type");
                            // A single-image ad needs a non-empty image list, and only the first
                            // image is used.
                            if (ksNativeAd.getImageList() == null || ksNativeAd.getImageList().isEmpty()) {
                                param.setStatusLoadFail("", "Img list is null");
                                return;
                            }
                            KsImage image = ksNativeAd.getImageList().get(0);
                            // An image that is null or reports isValid false fails the whole load.
                            // No other image is tried.
                            if (image == null || !image.isValid()) {
                                param.setStatusLoadFail("", "Img url is null");
                                return;
                            }
                            List<String> imageUrls = new ArrayList<>();
                            imageUrls.add(image.getImageUrl());
                            nativeAdData.setImageList(imageUrls);
                            type = "SignleImg";
                            break;
                        case 3:
                            Log.i(logTag, "Msg is group image type");
                            List<KsImage> imageList = ksNativeAd.getImageList();
                            List<String> groupImageUrls = new ArrayList<>();
                            if (imageList == null || imageList.isEmpty()) {
                                param.setStatusLoadFail("", "Msg is group image list is null");
                                Log.i(logTag, "Msg is group image list is null");
                                return;
                            }
                            // Invalid or null images are skipped rather than failing the load. For
                            // example, three images with one invalid give two URLs, and only when
                            // every image is invalid does the load fail.
                            for (int i = 0; i < imageList.size(); i++) {
                                KsImage img = ksNativeAd.getImageList().get(i);
                                if (img != null && img.isValid()) {
                                    groupImageUrls.add(img.getImageUrl());
                                }
                            }
                            if (!groupImageUrls.isEmpty()) {
                                nativeAdData.setImageList(groupImageUrls);
                                type = "GroupImgs";
                            } else {
                                param.setStatusLoadFail("", "Image urls is null");
                                return;
                            }
                            break;
                        default:
                            Log.i(logTag, "Msg is unknown type");
                            param.setStatusLoadFail("", "Msg is unknown type");
                            return;
                    }

                    nativeAdData.setRenderType(type);
                    // Cached before setNativeDataLoadSuccess, so a caller reacting to that success
                    // can open the ad straight away through openMsg.
                    nativeAdDatas.put(param.getId(), nativeAdData);
                    // When the rendering side registers its views, they are handed to the SDK's
                    // registerViewForInteraction. The SDK then reports clicks and impressions back
                    // through the listener below.
                    nativeAdData.setRegisterListener(new NativeData.RegisterListener() {
                        @Override
                        public void registerAd(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
                            ksNativeAd.registerViewForInteraction(view, clickViews, new KsNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, KsNativeAd ad) {
                                    // A short toast is shown on every click, before the null
                                    // check, whatever kind of action the ad has.
                                    Toast.makeText(SDKManager.getInstance().getApplication(), "正在下载...", Toast.LENGTH_SHORT).show();

                                    if (null != ad) {
                                        Log.i(logTag, "Msg clicked");
                                        param.onClicked();
                                    }
                                }

                                @Override
                                public void onAdShow(KsNativeAd ad) {
                                    if (null != ad) {
                                        Log.i(logTag, "Msg showed");
                                        // An SDK impression is reported as both openSuccess and
                                        // onADShow on the param.
                                        param.openSuccess();
                                        param.onADShow();
                                    }
                                }

                                @Override
                                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                                    return false;
                                }
                            });

                        }
                    });
                    param.setNativeDataLoadSuccess(nativeAdData);
                }else{
                    Log.e(logTag, "Msg load fail,data return empty");
                    param.setStatusLoadFail("", "Msg load fail,data return empty");
                }
            }
        });

    }

    public void loadSplash(final ADParam adParam) {
        // Unlike loadInterstitial, no screen orientation is set on the scene, so the SDK's default
        // is used.
        KsScene scene = new KsScene.Builder(Long.parseLong(adParam.getCode().trim())).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.i(logTag, "Splash load failed;errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                adParam.setStatusLoadFail(errorCode + "", errorMsg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.i(logTag, "Splash onRequestResult  " + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                adParam.onDataLoaded();
                if (null != ad) {
                    Log.i(logTag, "Splash load success");
                    adParam.setStatusLoadSuccess();
                    // Only stored here. Showing the ad happens later in openSplash.
                    splashAds.put(adParam.getId(), ad);
                } else {
                    Log.i(logTag, "Splash loaded,but is null");
                    adParam.setStatusLoadFail("", "ksSplashScreenAd is null");
                }
            }
        });
    }

    public void loadVideo(final ADParam adParam) {
        // The same trimmed long slot code is used as in the other loaders, with no orientation or
        // ad count set.
        long posID = Long.parseLong(adParam.getCode().trim());
        KsScene scene = new KsScene.Builder(posID).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                adParam.setStatusLoadFail(code + "", msg);
                Log.e(logTag, "Video load fail,errorCode=" + code + ",errorMsg=" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.e(logTag, "Video onRequestResult   " + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                adParam.onDataLoaded();
                if (null != adList && adList.size() > 0) {
                    Log.i(logTag, "Video load success");
                    adParam.setStatusLoadSuccess();
                    // Only the first ad is kept, and it replaces any ad already cached for this
                    // id.
                    rewardVideoAds.put(adParam.getId(), adList.get(0));
                } else {
                    adParam.setStatusLoadFail("", "Ad data is null");
                    Log.e(logTag, "Video load fail,adList return empty");
                }
            }
        });
    }

    public void openInterstitial(final ADParam adParam, final ADContainer adContainer) {
        // Without a container there is no activity to show in, so the open fails at once and the
        // cached ad is left alone.
        if (null == adContainer) {
            adParam.openFail("", "adContainer is null");
            return;
        }

        final KsFullScreenVideoAd fullAd = fullScreenVideoAds.get(adParam.getId());

        // Reset to false before showing. onVideoPlayStart sets it to true, a play error back to
        // false, and onPageDismiss reads it to choose between openSuccess and openFail.
        adShowSucceeded.put(adParam.getId(), false);
        // The ad must both exist for this id and report isAdEnable. Otherwise the open fails and
        // nothing is shown.
        if (null != fullAd && fullAd.isAdEnable()) {
            fullAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.i(logTag, "Full screen video click");
                    // The toast uses the SDKManager's current activity rather than the container's
                    // activity.
                    Toast.makeText(SDKManager.getInstance().getCurrentActivity(), "正在下载...", Toast.LENGTH_SHORT).show();
                    adParam.onClicked();
                }

                @Override
                public void onPageDismiss() {
                    Log.i(logTag, "Full screen video closed");
                    // For example, if the user closes the page after onVideoPlayStart, the stored
                    // value is true and openSuccess is sent. If the page closes after a play
                    // error, the value is false and openFail is sent.
                    if (adShowSucceeded.get(adParam.getId())) {
                        adParam.openSuccess();
                    } else {
                        adParam.openFail("", "ad is not show success");
                    }
                    // Removing the flag and the cached ad means each loaded interstitial can be
                    // shown only once, so a new loadInterstitial is needed before the next open.
                    adShowSucceeded.remove(adParam.getId());
                    adParam.setStatusClosed();
                    fullScreenVideoAds.remove(adParam.getId());
                }

                @Override
                public void onSkippedVideo() {
                    Log.i(logTag, "Full screen video skip");
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.i(logTag, "Full screen video play end");
                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    Log.i(logTag, "Full screen video play error,errorCode=" + errorCode + ",extra" + extra);
                    // A play error reports openFail right away and drops the cached ad. The flag
                    // is also set back to false, so a later onPageDismiss takes the failure
                    // branch.
                    adParam.openFail(errorCode + "", extra + "");
                    adShowSucceeded.put(adParam.getId(), false);
                    fullScreenVideoAds.remove(adParam.getId());
                }

                @Override
                public void onVideoPlayStart() {
                    Log.i(logTag, "Full screen video play start");
                    // Play start counts as the impression, both for onADShow and for the success
                    // check made on dismiss.
                    adParam.onADShow();
                    adShowSucceeded.put(adParam.getId(), true);
                }
            });

            // Landscape display is requested only when the activity is in landscape. If the
            // container's activity is null, getScreenOrientation falls back to the current
            // activity.
            KsVideoPlayConfig videoConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(getScreenOrientation(adContainer.getActivity()) == 2)
                    .build();
            fullAd.showFullScreenVideoAd(adContainer.getActivity(), videoConfig);
        } else {
            Log.e(logTag, "Full screen video is null or is not enable");
            adParam.openFail("", "Full screen video is null or is not enable");
        }
    }

    public void openMsg(final ADParam adParam, ADContainer adContainer) {
        // Both the container and its activity are required, because the rendered view is added
        // through the container.
        if(null != adContainer && null != adContainer.getActivity()) {
            // The entry is taken out of the cache as it is opened, so a second open for the same
            // id, or one before the load finished, gets null and is reported as an open failure.
            NativeData nativeData = nativeAdDatas.get(adParam.getId());
            nativeAdDatas.remove(adParam.getId());
            if (null == nativeData) {
                adParam.openFail("", "nativeData is null");
                return;
            }

            // The view is built with the application context and filled from the cached native
            // data. Closing it through its close button goes to closeMsg.
            final NativeMsgView nativeMsgView = new NativeMsgView(SDKManager.getInstance().getApplication());
            nativeMsgView.renderView(nativeData, adParam);
            nativeMsgView.setClickCloseListener(new NativeMsgView.CloseClickListener() {
                @Override
                public void closeClicked() {
                    closeMsg(adParam);
                }
            });
            List<View> clickViews = new ArrayList<View>();
            // Only the whole message view is registered as clickable, so a tap anywhere on it
            // counts as an ad click.
            clickViews.add(nativeMsgView);
            nativeData.registerView(nativeMsgView, clickViews, nativeMsgView.getLayoutParams());

            adContainer.addADView(nativeMsgView, "msg");
            // openSuccess is reported as soon as the view is added. The SDK's onAdShow callback
            // reports openSuccess again when the impression happens.
            adParam.openSuccess();

            // Stored so that closeMsg can find this view later and remove it.
            nativeMsgViews.put(adParam.getId(), nativeMsgView);
        }else{
            Log.i(logTag, "Msg open failed,adContainer is null");
            adParam.openFail("" ,"adContainer is null");
        }
    }

    public void openSplash(final ADParam adParam) {
        // The cached splash ad is not removed here; it is handed to KSSpalsh, which starts the
        // splash activity carrying this param.
        KsSplashScreenAd ksSplashScreenAd = splashAds.get(adParam.getId());
        if (ksSplashScreenAd != null) {
            KSSpalsh.startSplashActivity(ksSplashScreenAd, adParam);
        } else {
            adParam.openFail("", "ksSplashScreenAd is null");
        }
    }

    public void openVideo(final ADParam adParam, final ADContainer adContainer) {
        final KsRewardVideoAd rewardVideoAd = rewardVideoAds.get(adParam.getId());
        // The ad must exist for this id and report isAdEnable before anything is configured or
        // shown.
        if (null != rewardVideoAd && rewardVideoAd.isAdEnable()) {
            // Reset for each show, so a reward from an earlier video cannot make this one count as
            // successful.
            rewarded = false;

            // The application's configuration is the fallback. When the container has an activity,
            // that activity's orientation is used instead.
            Configuration configuration = SDKManager.getInstance().getApplication().getResources().getConfiguration();
            if(null != adContainer && null != adContainer.getActivity()){
                configuration = adContainer.getActivity().getResources().getConfiguration();
            }
            // In portrait the config stays null and is passed to showRewardVideoAd as null. Only
            // landscape builds an explicit config.
            KsVideoPlayConfig videoConfig = null;
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                videoConfig =  new KsVideoPlayConfig.Builder().showLandscape(true).build();
            }
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if(null != adContainer && null != adContainer.getActivity()){
                        Toast.makeText(adContainer.getActivity(), "正在下载...", Toast.LENGTH_SHORT).show();
                    }
                    adParam.onClicked();
                    Log.i(logTag, "Video clicked");
                }

                @Override
                public void onPageDismiss() {
                    Log.i(logTag, "Video closed");

                    // Success depends on onRewardVerify having fired during this show, not on the
                    // video having started or ended.
                    if (rewarded) {
                        adParam.openSuccess();
                    } else {
                        adParam.openFail("", "Video is not rewarded");
                    }
                    // The ad is dropped on dismiss, so each loaded reward video is shown at most
                    // once.
                    rewardVideoAds.remove(adParam.getId());
                    adParam.setStatusClosed();
                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    Log.e(logTag, "Video play error,errorCode=" + errorCode + ",extra=" + extra);
                    adParam.openFail(errorCode + "", "extra:" + extra);
                    // A play error fails the open and drops the cached ad. Unlike the dismiss
                    // path, it does not mark the param closed.
                    rewardVideoAds.remove(adParam.getId());
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.i(logTag, "Video play end");
                }

                @Override
                public void onVideoPlayStart() {
                    Log.i(logTag, "Video play start");
                    adParam.onADShow();
                }

                @Override
                public void onRewardVerify() {
                    Log.i(logTag, "Video reward");
                    // Recorded before onADReward is called, so the onPageDismiss that follows
                    // reports openSuccess.
                    rewarded = true;
                    adParam.onADReward();
                }
            });
            // If there is no activity, the ad is not shown and the open fails; the ad stays loaded.
            if(null != adContainer && null != adContainer.getActivity()) {
                rewardVideoAd.showRewardVideoAd(adContainer.getActivity(), videoConfig);
            }else{
                Log.i(logTag, "container is null");
                adParam.openFail("", "adContainer is null");
            }
        } else {
            Log.e(logTag, "Video is null or is not enable");
            adParam.openFail("", "Video is null or is not enable");
        }
    }
}

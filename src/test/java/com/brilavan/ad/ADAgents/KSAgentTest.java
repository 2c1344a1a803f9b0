/*
 * Drives KSAgent against the SDK load manager, into which each test registers ads by position
 * code, and checks the exact order of events the static ADParam listener hears. Each test uses its
 * own id and code, so an ad registered for one test is loaded only by that test. The splash tests
 * follow the started Intent into KSSplashActivity and run it.
 */
package com.brilavan.ad.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilavan.ad.R;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeMsgView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KSAgentTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty each time. The static
     * listener that fills it is replaced in every setUp.
     */
    private final List<String> events = new ArrayList<>();
    private final KSAgent agent = new KSAgent();
    private Application app;
    private Activity activity;
    private ADContainer container;
    private KsLoadManager ads;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registering before the activity is built means its resume makes it SDKManager's current
        // activity. The splash tests read started intents from that activity.
        SDKManager.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new ADContainer(activity);
        // splashTrack passes a null param, so those events are recorded as the event with its
        // code, for example LOADSUCC:112.
        ADParam.setListener((param, event, code, msg) -> events.add(null == param ? event + ":" + code : event));
        KSAgent.initKsSDK(app, "app1");
        ads = KsAdSDK.getLoadManager();
    }

    @Test
    public void initKsSDKInitsOnlyOnce() {
        SdkConfig first = KsAdSDK.config;
        KSAgent.initKsSDK(app, "app2");
        assertEquals("app1", first.appId);
        assertSame(first, KsAdSDK.config);
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() {
        ADParam param = new ADParam(1, "101");
        ads.addAd(101, new KsRewardVideoAd());
        agent.loadVideo(param);
        agent.openVideo(param, null);
        agent.openVideo(param, container);
        agent.openVideo(param, container);
        assertEquals(List.of("dataLoaded", "loadSuccess", "openFail", "show", "reward", "openSuccess", "closed", "openFail"), events);
    }

    @Test
    public void rewardVideoFailsWithoutAdOrReward() {
        ADParam param = new ADParam(2, "102");
        agent.loadVideo(param);
        agent.openVideo(param, container);
        ads.addAd(102, new KsRewardVideoAd() {
            @Override
            public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
                listener.onVideoPlayStart();
                listener.onPageDismiss();
            }
        });
        agent.loadVideo(param);
        agent.openVideo(param, container);
        assertEquals(List.of("loadFail", "openFail", "dataLoaded", "loadSuccess", "show", "openFail", "closed"), events);
    }

    @Test
    public void fullScreenVideoOpensOnceItPlayed() {
        ADParam param = new ADParam(3, "103");
        ads.addAd(103, new KsFullScreenVideoAd());
        agent.loadInterstitial(param);
        agent.openInterstitial(param, null);
        agent.openInterstitial(param, container);
        agent.openInterstitial(param, container);
        assertEquals(List.of("dataLoaded", "loadSuccess", "openFail", "show", "openSuccess", "closed", "openFail"), events);
    }

    @Test
    public void fullScreenVideoThatNeverStartedFails() {
        ADParam param = new ADParam(4, "104");
        ads.addAd(104, new KsFullScreenVideoAd() {
            @Override
            public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
                listener.onVideoPlayError(1, 2);
                listener.onPageDismiss();
            }
        });
        agent.loadInterstitial(param);
        agent.openInterstitial(param, container);
        assertEquals(List.of("dataLoaded", "loadSuccess", "openFail", "openFail", "closed"), events);
    }

    /**
     * Builds an ad with a title, a description, interaction type 1, the given material type and
     * images, and a video cover.
     */
    private KsNativeAd nativeAd(int materialType, KsImage... images) {
        KsNativeAd ad = new KsNativeAd();
        ad.appName = "Title";
        ad.adDescription = "Description";
        ad.materialType = materialType;
        ad.interactionType = 1;
        ad.imageList = Arrays.asList(images);
        // Port 1 on the loopback address is expected to refuse connections, so image downloads
        // fail and the views keep their placeholders.
        ad.videoCoverImage = new KsImage("http://127.0.0.1:1/cover.png");
        return ad;
    }

    private ADParam loadMsg(int id, KsNativeAd ad) {
        // The code is 100 plus the id, matching the code the ad is registered under. For example,
        // id 5 gives code 105.
        ADParam param = new ADParam(id, "" + (100 + id));
        ads.addAd(100 + id, ad);
        agent.loadMsg(param);
        return param;
    }

    @Test
    public void nativeMsgOpensReportsClicksAndCloses() {
        ADParam param = loadMsg(5, nativeAd(2, new KsImage("http://127.0.0.1:1/image.png")));
        agent.openMsg(param, container);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.getChildAt(content.getChildCount() - 1);
        assertTrue(view instanceof NativeMsgView);
        assertEquals("Title", ((TextView) view.findViewById(R.id.msg_title)).getText().toString());
        assertEquals("Description", ((TextView) view.findViewById(R.id.msg_desc)).getText().toString());
        // This is the text expected for interaction type 1. Type 2 expects the other text checked
        // in nativeMsgLoadRules.
        assertEquals("立即下载", ((TextView) view.findViewById(R.id.msg_button)).getText().toString());
        view.performClick();
        view.findViewById(R.id.msg_close).performClick();
        assertNull(view.getParent());
        agent.openMsg(param, container);
        assertEquals(List.of("dataLoaded", "loadSuccess", "openSuccess", "show", "openSuccess", "click", "closed", "openFail"), events);
    }

    @Test
    public void nativeMsgLoadRules() {
        KsNativeAd video = nativeAd(1);
        video.interactionType = 2;
        NativeData data = loadMsg(6, video).getNativeData();
        assertEquals("video", data.getRenderType());
        assertNotNull(data.getMediaView());
        assertEquals(List.of("http://127.0.0.1:1/cover.png"), data.getImageList());
        assertEquals("立即查看", data.getButtonText());

        List<String> heard = new ArrayList<>();
        data.setMediaListener(new NativeData.MediaListener() {
            public void onVideoAdStartPlay() { heard.add("start"); }
            public void onVideoError(int code, String msg) { heard.add("error " + code + " " + msg); }
            public void onVideoAdComplete() { heard.add("complete"); }
        });
        data.setDownloadListener(new NativeData.DownloadListener() {
            public void downloadActive(int progress) { heard.add("progress " + progress); }
            public void downloadFinished() { heard.add("finished"); }
            public void downloadFailed(int code, String msg) { heard.add("failed " + code); }
            public void appInstalled() { heard.add("installed"); }
        });
        video.videoPlayListener.onVideoPlayStart();
        video.videoPlayListener.onVideoPlayError(3, 4);
        video.videoPlayListener.onVideoPlayComplete();
        video.downloadListener.onProgressUpdate(50);
        video.downloadListener.onDownloadFinished();
        video.downloadListener.onDownloadFailed();
        video.downloadListener.onInstalled();
        assertEquals(List.of("start", "error 3 extra:4", "complete", "progress 50", "finished", "failed -1", "installed"), heard);

        KsNativeAd attached = new KsNativeAd() {
            @Override
            public View getVideoView(Context context, KsAdVideoPlayConfig config) {
                View view = super.getVideoView(context, config);
                new FrameLayout(context).addView(view);
                return view;
            }
        };
        attached.materialType = 1;
        attached.videoCoverImage = new KsImage("http://127.0.0.1:1/cover.png");
        // The video view comes back already inside a FrameLayout, and the load is then expected to
        // report loadFail.
        assertEquals("loadFail", loadMsg(7, attached).getStatus());

        KsNativeAd group = nativeAd(3, new KsImage("http://a/1.png"), new KsImage(""), new KsImage("http://a/3.png"));
        // Of three group images, the one with an empty URL is left out, leaving two.
        assertEquals(List.of("http://a/1.png", "http://a/3.png"), loadMsg(8, group).getNativeData().getImageList());
        assertEquals("loadFail", loadMsg(9, nativeAd(3, new KsImage(""))).getStatus());
        assertEquals("loadFail", loadMsg(10, nativeAd(4)).getStatus());
    }

    @Test
    public void splashThroughParamShowsAndCloses() {
        ADParam param = new ADParam(11, "111");
        agent.openSplash(param);
        ads.addAd(111, new KsSplashScreenAd());
        agent.loadSplash(param);
        agent.openSplash(param);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KSSplashActivity.class.getName(), intent.getComponent().getClassName());
        KSSplashActivity splash = Robolectric.buildActivity(KSSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KsSplashScreenAd.SHOW_MILLIS));
        assertTrue(splash.isFinishing());
        assertEquals(List.of("openFail", "dataLoaded", "loadSuccess", "openSuccess", "show", "closed"), events);
    }

    @Test
    public void standaloneSplashLoadsStartsAndTracks() {
        ads.addAd(112, new KsSplashScreenAd());
        new KSSpalsh().openSplash("112", "app1", "key");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KSSplashActivity.class.getName(), intent.getComponent().getClassName());
        new KSSpalsh().openSplash("113", "app1", "key");
        new KSSpalsh().openSplash(null, "app1", "key");
        assertEquals(List.of("LOADSUCC:112", "LOADFAIL:113"), events);
    }
}

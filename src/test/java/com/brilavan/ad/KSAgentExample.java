/*
 * Shows the app-side order of calls. The app inits SDKManager with the Application, wraps a
 * resumed activity in ADContainer, sets the single ADParam listener and inits the agent's SDK. It
 * then loads and opens each param. It prints every event, then prints whether the message view
 * sits in content after openMsg and again after closeMsg.
 */
package com.brilavan.ad;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.brilavan.ad.ADAgents.KSAgent;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The app's part, run under Robolectric as the host: mvn test -Dtest=KSAgentExample
 */
@RunWith(RobolectricTestRunner.class)
public class KSAgentExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        SDKManager.getInstance().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADContainer container = new ADContainer(activity);
        ADParam video = new ADParam(1, "1001");
        ADParam msg = new ADParam(2, "1002");
        // This dereferences param, which works here because only splashTrack passes a null param
        // and this run makes no splash calls.
        ADParam.setListener((param, event, code, message) ->
                System.out.println("param " + param.getId() + " (" + param.getCode() + "): " + event + " " + code + " " + message));

        KSAgent.initKsSDK(app, "example-app");
        // Ads are registered under the same numbers as the params' codes, 1001 and 1002, so the
        // loads find them.
        KsAdSDK.getLoadManager().addAd(1001, new KsRewardVideoAd());
        KsNativeAd nativeAd = new KsNativeAd();
        nativeAd.appName = "Example game";
        nativeAd.adDescription = "A single-image message ad";
        nativeAd.materialType = 2;
        nativeAd.imageList = List.of(new KsImage("http://127.0.0.1:1/ad.png"));
        KsAdSDK.getLoadManager().addAd(1002, nativeAd);

        KSAgent agent = new KSAgent();
        agent.loadVideo(video);
        agent.openVideo(video, container);
        agent.loadMsg(msg);
        agent.openMsg(msg, container);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A plain Activity built without setContentView has an empty content view, so a count of
        // one means the message view was added.
        System.out.println("message view in the activity: " + (content.getChildCount() == 1));
        agent.closeMsg(msg);
        System.out.println("message view after closeMsg: " + (content.getChildCount() == 1));
    }
}

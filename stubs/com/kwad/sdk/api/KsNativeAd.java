// Stand-in for the ad SDK (com.kwad.sdk.api), which no registry serves: not the real SDK.
// An ad with plain values; the listeners it is given stay reachable for a test to report events.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {
    public String appName;
    public String adDescription;
    public String appIconUrl;
    public String actionDescription;
    /** 1 = download, 2 = open a page. */
    public int interactionType;
    /** 1 = video, 2 = single image, 3 = group images. */
    public int materialType;
    public List<KsImage> imageList;
    public KsImage videoCoverImage;
    public KsAppDownloadListener downloadListener;
    public VideoPlayListener videoPlayListener;

    /** A plain placeholder logo: a small solid-colour image. */
    public Bitmap getSdkLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    public KsImage getVideoCoverImage() {
        return videoCoverImage;
    }

    /** A new view with no parent for the video; the stand-in plays nothing in it. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        View view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    /** Reports the show at once, and a click on any of the click views as onAdClicked. */
    public void registerViewForInteraction(ViewGroup view, List<View> clickViews, final AdInteractionListener listener) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        listener.onAdShow(this);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}

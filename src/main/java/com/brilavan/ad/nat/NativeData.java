/*
 * Model of a loaded native ad plus the hooks that tie it back to the agent. Agents fill the fields
 * through NativeAdData and set a RegisterListener. Renderers read the getters and call
 * registerView. The download and media listeners are only stored here; the load test shows SDK
 * callbacks reaching them once they are set.
 */
package com.brilavan.ad.nat;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded native ad as a renderer sees it. Registering its view hands on to the agent's
 * RegisterListener; the download and media listeners are attached by a caller after the load.
 */
public class NativeData {
    protected Bitmap adLogo;
    protected String tittle;
    protected String desc;
    protected String iconBitmapUrl;
    protected String buttonText;
    /**
     * Starts empty rather than null, so a renderer can call isEmpty on an ad that has no images.
     */
    protected List<String> imageList = new ArrayList<>();
    protected View mediaView;
    protected String renderType;
    private RegisterListener registerListener;
    private DownloadListener downloadListener;
    private MediaListener mediaListener;

    /**
     * Does nothing before setRegisterListener, so click tracking depends on the agent having set
     * it first.
     */
    public void registerView(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (null != registerListener) {
            registerListener.registerAd(view, clickViews, layoutParams);
        }
    }

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    /**
     * Null until a caller sets one, so whoever reads it has to check.
     */
    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public MediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getTittle() {
        return tittle;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconBitmapUrl() {
        return iconBitmapUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getRenderType() {
        return renderType;
    }

    public interface RegisterListener {
        void registerAd(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    /**
     * In the load test, an SDK download failure that carries no code arrives here as code -1.
     */
    public interface DownloadListener {
        void downloadActive(int progress);

        void downloadFinished();

        void downloadFailed(int code, String msg);

        void appInstalled();
    }

    /**
     * In the load test, an SDK video error with int extra 4 arrives here as the message extra:4.
     */
    public interface MediaListener {
        void onVideoAdStartPlay();

        void onVideoError(int code, String msg);

        void onVideoAdComplete();
    }
}

/*
 * Fills the protected fields of NativeData, so renderers see only getters. It also keeps the
 * Context and ADParam it was built for.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/**
 * The native data that an agent fills from its SDK's ad for one param.
 */
public class NativeAdData extends NativeData {
    private final Context context;
    private final ADParam adParam;

    public NativeAdData(Context context, ADParam adParam) {
        this.context = context;
        this.adParam = adParam;
    }

    /**
     * May stay null; NativeMsgView.renderView then leaves the layout's own logo.
     */
    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconBitmapUrl(String iconBitmapUrl) {
        this.iconBitmapUrl = iconBitmapUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setImageList(List<String> imageList) {
        // Replaces the base class's empty list. It must not be null, because
        // NativeMsgView.renderView calls isEmpty on it.
        this.imageList = imageList;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }
}

/*
 * Inflates native_msg_view into itself and sizes itself to full width, wrapped height and bottom
 * gravity, ready for a FrameLayout content view such as ADContainer's. renderView copies text,
 * logo and media from a NativeData. The icon and the first image download through BitmapLoader and
 * appear once loaded. The close button only forwards to the CloseClickListener, so removing the
 * view is up to whoever set that listener.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavan.ad.R;
import com.brilavan.ad.common.ADParam;
import com.fenvirix.appunion.sdk.BitmapLoader;

/**
 * A message ad at the bottom of the screen: icon, title, description, the image or the video of
 * the ad, the SDK's logo, the action button and a close button.
 */
public class NativeMsgView extends FrameLayout {
    private CloseClickListener closeClickListener;

    public NativeMsgView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.native_msg_view, this);
        // Set before the view has a parent, so a plain addView keeps these params and the bottom
        // gravity.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        findViewById(R.id.msg_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != closeClickListener) {
                    closeClickListener.closeClicked();
                }
            }
        });
    }

    /**
     * The cast holds while the parent is a FrameLayout or there is none. A parent of another kind
     * converts the params, and the cast then throws ClassCastException.
     */
    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return (FrameLayout.LayoutParams) super.getLayoutParams();
    }

    public void setClickCloseListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    /**
     * Can run again on the same view. The media container is cleared, but the logo and the images
     * keep their old bitmaps when the new data has none.
     */
    public void renderView(NativeData nativeData, ADParam adParam) {
        ((TextView) findViewById(R.id.msg_title)).setText(nativeData.getTittle());
        ((TextView) findViewById(R.id.msg_desc)).setText(nativeData.getDesc());
        ((TextView) findViewById(R.id.msg_button)).setText(nativeData.getButtonText());
        if (null != nativeData.getAdLogo()) {
            ((ImageView) findViewById(R.id.msg_logo)).setImageBitmap(nativeData.getAdLogo());
        }
        loadImage(nativeData.getIconBitmapUrl(), (ImageView) findViewById(R.id.msg_icon));
        if (null != nativeData.getMediaView()) {
            ViewGroup media = findViewById(R.id.msg_media);
            // Cleared so a second render does not stack two media views. The media view itself
            // must have no parent, or addView throws IllegalStateException.
            media.removeAllViews();
            media.addView(nativeData.getMediaView());
        } else if (!nativeData.getImageList().isEmpty()) {
            loadImage(nativeData.getImageList().get(0), (ImageView) findViewById(R.id.msg_image));
        }
    }

    private void loadImage(String url, final ImageView imageView) {
        // Null or empty URLs leave the layout's placeholder in place, just as a failed download
        // does.
        if (null == url || url.isEmpty()) {
            return;
        }
        // ImageLoadingTest shows this loader's callback arriving on the main thread, so the
        // ImageView is set directly.
        new BitmapLoader(getContext()).load(url, new BitmapLoader.BitmapLoadListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFail() {
                // The placeholder stays.
            }
        });
    }

    public interface CloseClickListener {
        void closeClicked();
    }
}

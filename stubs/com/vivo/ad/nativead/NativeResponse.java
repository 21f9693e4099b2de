/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/** one native ad; its values are set by the caller of the stand-in */
public class NativeResponse {
    public List<String> imgUrl;
    public String iconUrl, title, desc, adMarkUrl, adMarkText, adTag = "vivo";
    public int materialMode, adType;
    private NativeAdListener listener;

    public void bind(NativeAdListener listener) {
        this.listener = listener;
    }

    public List<String> getImgUrl() { return imgUrl; }

    public String getIconUrl() { return iconUrl; }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    public String getAdMarkUrl() { return adMarkUrl; }

    public String getAdMarkText() { return adMarkText; }

    public String getAdTag() { return adTag; }

    public int getMaterialMode() { return materialMode; }

    public int getAdType() { return adType; }

    /** a click on clickView is the ad's click */
    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams layoutParams, View clickView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
    }
}

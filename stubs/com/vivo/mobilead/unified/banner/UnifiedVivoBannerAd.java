/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity act;
    private final UnifiedVivoBannerAdListener listener;
    private View view;

    public UnifiedVivoBannerAd(Activity act, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.act = act;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (VivoAdManager.noAd) {
                    listener.onAdFailed(new VivoAdError("no banner ad"));
                    return;
                }
                view = VivoAdManager.placeholder(act, "广告", 0xFF2A90D7, 320, 50);
                listener.onAdReady(view);
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}

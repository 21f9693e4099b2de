/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.Collections;

public class VivoNativeAd {
    /** set by a caller: the ad that loadAd answers; none when null */
    public static NativeResponse response;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity act, NativeAdParams params, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final NativeResponse ad = response;
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onNoAD(new AdError("no native ad"));
                    return;
                }
                ad.bind(listener);
                listener.onADLoaded(Collections.singletonList(ad));
            }
        });
    }
}

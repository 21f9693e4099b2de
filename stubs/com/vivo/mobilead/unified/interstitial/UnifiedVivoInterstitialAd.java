/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;

public class UnifiedVivoInterstitialAd extends UnifiedAd {
    public UnifiedVivoInterstitialAd(Activity act, UnifiedVivoInterstitialAdListener listener, AdParams params) {
        super(listener);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        listener.onAdShow();
    }

    public void showVideoAd(Activity act) {
        play();
    }
}

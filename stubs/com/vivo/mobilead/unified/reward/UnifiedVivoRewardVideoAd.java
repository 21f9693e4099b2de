/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;

public class UnifiedVivoRewardVideoAd extends UnifiedAd {
    public UnifiedVivoRewardVideoAd(Activity act, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(listener);
    }

    public void showAd(Activity act) {
        play();
    }
}

/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** what the interstitial, reward video and float icon ads share */
public class UnifiedAd {
    protected final UnifiedAdListener listener;
    private MediaListener mediaListener;

    protected UnifiedAd(UnifiedAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (VivoAdManager.noAd) listener.onAdFailed(new VivoAdError("no ad"));
                else listener.onAdReady();
            }
        });
    }

    /** the video plays to its end, then closes */
    protected void play() {
        listener.onAdShow();
        mediaListener.onVideoStart();
        mediaListener.onVideoCompletion();
        listener.onAdClose();
    }
}

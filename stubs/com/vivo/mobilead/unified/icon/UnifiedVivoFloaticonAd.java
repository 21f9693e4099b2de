/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;

public class UnifiedVivoFloaticonAd extends UnifiedAd {
    private View view;

    public UnifiedVivoFloaticonAd(Activity act, AdParams params, UnifiedVivoFloaticonListener listener) {
        super(listener);
    }

    public void showAd(Activity act) {
        showAd(act, 0, 0);
    }

    /** the icon at x, y (px) from the top left, over the game */
    public void showAd(Activity act, int x, int y) {
        destroy();
        view = VivoAdManager.placeholder(act, "图标", 0xFFF08A24, 60, 60);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        lp.setMargins(x, y, 0, 0);
        act.addContentView(view, lp);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}

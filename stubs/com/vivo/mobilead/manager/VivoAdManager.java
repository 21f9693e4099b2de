/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    /** set by a test: every ad fails to load */
    public static boolean noAd = false;
    public String mediaId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, String mediaId) {
        this.mediaId = mediaId;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** an ad's placeholder: one solid block with a word */
    public static TextView placeholder(Context context, String word, int color, int widthDp, int heightDp) {
        TextView view = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setMinimumWidth(Math.round(widthDp * density));
        view.setMinimumHeight(Math.round(heightDp * density));
        view.setGravity(Gravity.CENTER);
        view.setText(word);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(color);
        return view;
    }
}

package edu.fenvedor;

import android.content.Context;
import android.widget.FrameLayout;

/** The full-screen layer that holds a native ad over the game. */
public class NativeRoot extends FrameLayout {
    /**
     * Adds nothing to FrameLayout. NativeAdView creates one for each ad it builds.
     */
    public NativeRoot(Context context) {
        super(context);
    }
}

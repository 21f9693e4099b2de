/*
 * Builds the native ad's view tree in code and keeps its parts in static fields, for the ad code
 * to fill and wire. Each call of createImgView makes a new full-screen dimmed layer holding a
 * centred 320 by 240 dp ad container, with a poster, a detail button and a close label, and adds
 * it to the Activity's content. createView adds an icon, a title and a description on top of that.
 * addLogo may be called after either one to put the ad mark in the bottom right corner.
 */
package edu.fenvedor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/** The native ad's views, built in code over the game's content. */
public class NativeAdView {
    /**
     * These fields hold the most recently built ad's views; each build replaces them.
     */
    public static NativeRoot root;
    public static RelativeLayout mRelativeLayout;
    public static ImageView img_poster;
    public static ImageView img_icon;
    public static TextView title;
    public static TextView desc;
    public static Button button_AD;
    public static TextView button_close;

    public static VivoNativeAdContainer createView(Activity act) {
        VivoNativeAdContainer container = createImgView(act);
        img_icon = new ImageView(act);
        img_icon.setId(View.generateViewId());
        img_icon.setBackgroundColor(Color.LTGRAY);
        // The icon is 64 by 64 dp in the top left corner, over the poster that fills the layout.
        mRelativeLayout.addView(img_icon, at(64, 64, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP));
        title = text(act, 18, Color.BLACK);
        RelativeLayout.LayoutParams lp = at(WRAP_CONTENT, WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_TOP);
        // The title sits at the top, right of the icon. This rule needs the icon's generated id.
        lp.addRule(RelativeLayout.RIGHT_OF, img_icon.getId());
        mRelativeLayout.addView(title, lp);
        desc = text(act, 14, Color.DKGRAY);
        lp = at(WRAP_CONTENT, WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, img_icon.getId());
        mRelativeLayout.addView(desc, lp);
        // The close label was added before the icon, title and description, so it would be drawn
        // under them. Bringing it to the front keeps it visible and tappable.
        button_close.bringToFront();
        return container;
    }

    /** a picture-only ad: no icon, title or desc */
    public static VivoNativeAdContainer createImgView(Activity act) {
        // These are cleared so a picture-only ad keeps no references to the text views of an
        // earlier ad.
        img_icon = null;
        title = null;
        desc = null;
        root = new NativeRoot(act);
        // The ARGB value gives a partly transparent black backdrop over the whole game.
        root.setBackgroundColor(0x99000000);
        VivoNativeAdContainer container = new VivoNativeAdContainer(act);
        root.addView(container, new FrameLayout.LayoutParams(Comm.dpToPx(320), Comm.dpToPx(240), Gravity.CENTER));
        mRelativeLayout = new RelativeLayout(act);
        mRelativeLayout.setBackgroundColor(Color.WHITE);
        mRelativeLayout.setPadding(Comm.dpToPx(8), Comm.dpToPx(8), Comm.dpToPx(8), Comm.dpToPx(8));
        container.addView(mRelativeLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        img_poster = new ImageView(act);
        img_poster.setBackgroundColor(Color.LTGRAY);
        mRelativeLayout.addView(img_poster, new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        button_AD = new Button(act);
        button_AD.setText("查看详情");
        // The detail button sits at the bottom centre; the close label goes at the top right.
        mRelativeLayout.addView(button_AD, at(WRAP_CONTENT, WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL));
        button_close = text(act, 14, Color.WHITE);
        button_close.setText("关闭");
        button_close.setBackgroundColor(Color.GRAY);
        mRelativeLayout.addView(button_close, at(WRAP_CONTENT, WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT));
        // Each build adds another layer to the content view. The tests treat the ad as closed once
        // root has no parent.
        act.addContentView(root, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        return container;
    }

    /** the ad mark, bottom right */
    public static void addLogo(Bitmap logo) {
        // The mark is added last, so it draws above the poster and the button.
        ImageView mark = new ImageView(mRelativeLayout.getContext());
        mark.setImageBitmap(logo);
        mRelativeLayout.addView(mark, at(WRAP_CONTENT, WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT));
    }

    public static void addLogo(String logo) {
        // Puts the mark in the same corner as the image variant, shown as small white text on
        // grey.
        TextView mark = text(mRelativeLayout.getContext(), 10, Color.WHITE);
        mark.setText(logo);
        mark.setBackgroundColor(Color.GRAY);
        mRelativeLayout.addView(mark, at(WRAP_CONTENT, WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT));
    }

    /** sizes in dp, or MATCH_PARENT / WRAP_CONTENT */
    private static RelativeLayout.LayoutParams at(int wDp, int hDp, int... rules) {
        // MATCH_PARENT and WRAP_CONTENT are negative, so they pass through unchanged while other
        // sizes are converted. at(64, 64) converts both sizes; at(WRAP_CONTENT, WRAP_CONTENT)
        // keeps -2.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wDp < 0 ? wDp : Comm.dpToPx(wDp), hDp < 0 ? hDp : Comm.dpToPx(hDp));
        // Each rule is added as a flag with no anchor, such as ALIGN_PARENT_TOP. Anchored rules
        // like RIGHT_OF need addRule with an id afterwards.
        for (int rule : rules) lp.addRule(rule);
        return lp;
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        // The text size is in sp, but the padding below is in raw pixels, not dp.
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(8, 4, 8, 4);
        return view;
    }
}

/*
 * Robolectric tests of the ad paths. Each launches the app, asks Comm for a task of one ad type,
 * runs its callback and checks what appears in the Activity's content view. A Kb built by kb()
 * counts finished tasks in done, so each test can check how many ads reported completion. The
 * native ad tests serve the ad image from a temporary file or a local socket, to control whether
 * and when loading ends.
 */
package edu.fenvedor;

import static edu.Ka.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import edu.Cb;
import edu.Kb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class AdTest extends AppCase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Incremented by the callback of every Kb that kb() builds.
     */
    private int done = 0;

    private Kb kb(String para) {
        return new Kb(para, new Cb() {
            @Override
            public void callback() {
                done++;
            }
        });
    }

    private ViewGroup content() {
        return act.findViewById(android.R.id.content);
    }

    @Test
    public void bannerSitsInTheContentWithTheSettingsGravityAndMargins() throws Exception {
        launch();
        Comm.createTask("banner", kb("b"), null).callback();
        idle();
        // The banner is expected as the content view's last child, added after the game's own
        // views.
        ViewGroup banner = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        assertEquals(81, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        ViewGroup bannerIn = (ViewGroup) banner.getChildAt(0);
        // The inner layer carries the 8 dp bottom margin and holds exactly one view.
        assertEquals(Comm.dpToPx(8), ((FrameLayout.LayoutParams) bannerIn.getLayoutParams()).bottomMargin);
        assertEquals(1, bannerIn.getChildCount());
        Comm.closeBanner();
        // Closing detaches the banner from the content view.
        assertNull(banner.getParent());
    }

    @Test
    public void interstitialIsDoneWhenShown() throws Exception {
        launch();
        Comm.createTask("interstitial", kb("i"), null).callback();
        idle();
        // Advances the main looper clock by 100 ms so a delayed message can run. done reaches 1
        // only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, done);
    }

    @Test
    public void rewardVideoFailsUnloadedAndIsDoneWhenWatched() throws Exception {
        launch();
        Kb unloaded = kb("v");
        // Before initAD("video") no video is loaded, so the task fails at once: its para gets the
        // __adfail suffix, a toast shows, and done is still counted.
        Comm.createTask("video", unloaded, null).callback();
        assertEquals("v__adfail", unloaded.getPara());
        assertEquals("暂无广告.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, done);

        Comm.initAD("video");
        idle();
        Kb watched = kb("v");
        // Once the video is loaded, watching keeps para unchanged and counts done again.
        Comm.createTask("video", watched, null).callback();
        idle();
        assertEquals("v", watched.getPara());
        assertEquals(2, done);
    }

    @Test
    public void floatIconShowsWhereAskedUnlessTheSlotIsOff() throws Exception {
        launch();
        int before = content().getChildCount();
        Comm.createTask("icon", kb("c"), null).callback();
        idle();
        assertEquals(before + 1, content().getChildCount());
        Comm.closeIcon();
        assertEquals(before, content().getChildCount());

        // Builds a settings slot with kdStrategy false for kId 5 and puts it into the shared
        // static config.
        HashMap<String, Object> slot = new HashMap<>();
        slot.put("kdStrategy", "false");
        HashMap<String, Object> kds = new HashMap<>();
        kds.put("5", slot);
        config.put("kds", kds);
        // With the slot off, showIcon adds no view.
        Comm.showIcon(5, 10, 20);
        idle();
        assertEquals(before, content().getChildCount());

        slot.put("kdStrategy", "true");
        Comm.showIcon(5, 10, 20);
        idle();
        // Removed before the asserts, so a failing assert cannot leave kds in the static config
        // for later tests.
        config.remove("kds");
        View icon = content().getChildAt(before);
        // The icon's top margin equals the third argument given to showIcon.
        assertEquals(20, ((FrameLayout.LayoutParams) icon.getLayoutParams()).topMargin);
        // Comm.onDestroy also removes the icon.
        Comm.onDestroy(act);
        assertNull(icon.getParent());
    }

    @Test
    public void nativeAdShowsOverTheGameAndCloses() throws Exception {
        // A real 8 by 8 PNG, so the icon decodes; its file URL serves as the ad's icon.
        File png = tmp.newFile("icon.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        NativeResponse ad = new NativeResponse();
        ad.iconUrl = png.toURI().toString();
        ad.title = "标题";
        ad.adMarkText = "vivo";
        // Set before initAD loads the ad, so the loaded ad carries these fields.
        VivoNativeAd.response = ad;
        launch();
        Comm.initAD("native");
        idle();
        HashMap<String, String> conf = new HashMap<>();
        conf.put("kId", "3");
        Cb task = Comm.createTask("native", kb("n"), conf);
        task.callback();
        // Waits for the result from the loading thread to reach the main looper before checking
        // views.
        awaitMain();
        NativeRoot root = NativeAdView.root;
        assertSame(content(), root.getParent());
        assertEquals("标题", NativeAdView.title.getText().toString());
        // The ad mark is expected as the layout's last child.
        View mark = NativeAdView.mRelativeLayout.getChildAt(NativeAdView.mRelativeLayout.getChildCount() - 1);
        assertEquals("vivo 广告", ((TextView) mark).getText().toString());
        NativeAdView.button_close.performClick();
        idle();
        assertNull(root.getParent());
        assertEquals(1, done);

        // The same task shows the ad again, and this time the detail button closes it.
        task.callback();
        awaitMain();
        assertSame(content(), NativeAdView.root.getParent());
        NativeAdView.button_AD.performClick();
        idle();
        assertNull(NativeAdView.root.getParent());
        assertEquals(2, done);

        int before = content().getChildCount();
        // With an icon file that cannot be read, no layer is added and done does not change.
        ad.iconUrl = new File(tmp.getRoot(), "missing.png").toURI().toString();
        task.callback();
        awaitMain();
        assertEquals(before, content().getChildCount());
        assertEquals(2, done);
    }

    @Test
    public void nativeAdClosedWhileItsImageDownloadsStaysClosed() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        final Throwable[] crash = new Throwable[1];
        Thread download = null;
        // Backlog 1 on the loopback address; port 0 picks any free port.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NativeResponse ad = new NativeResponse();
            ad.iconUrl = "http://localhost:" + server.getLocalPort() + "/icon.png";
            VivoNativeAd.response = ad;
            launch();
            Comm.initAD("native");
            idle();
            int before = content().getChildCount();
            HashMap<String, String> conf = new HashMap<>();
            conf.put("kId", "3");
            Comm.createTask("native", kb("n"), conf).callback();
            // accept returns once the download thread has connected, so the ad is closed while
            // that thread still waits for the response.
            try (Socket client = server.accept()) {
                Comm.closeNativeAd();
                // the ad's download thread, waiting here for the image
                for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
                    for (StackTraceElement frame : t.getValue())
                        if (frame.getClassName().startsWith(Comm.class.getName() + "$")) download = t.getKey();
                // Records any exception the download thread throws after the close, which the test
                // would otherwise not see.
                download.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
                // Reads the request line and headers up to the blank line that ends them, then
                // answers with HTTP/1.0 and the PNG bytes.
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                while (!request.readLine().isEmpty()) ;
                client.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + png.size() + "\r\n\r\n").getBytes());
                png.writeTo(client.getOutputStream());
            }
            // join waits until the download thread has handled the image; idle then runs anything
            // it posted.
            download.join();
            idle();
            // The close stays in force: no crash, no new layer and no completion.
            assertNull(crash[0]);
            assertEquals(before, content().getChildCount());
            assertEquals(0, done);
        }
    }
}

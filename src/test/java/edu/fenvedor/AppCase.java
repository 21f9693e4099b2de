/*
 * Base for the Robolectric tests. Before each test it resets the static state of the Unity and SDK
 * classes, and it starts the app the way the launcher does. It also offers helpers to drain the
 * main looper and to read the latest dialog, the preferences and the last Unity message.
 */
package edu.fenvedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app as Android starts it: the Application and the manifest's launcher Activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected Activity act;

    @Before
    public void resetStandIns() {
        // These classes keep static fields across tests, so each one is reset: no sent messages or
        // orders, payCode -1, no real name, ads available and no native response.
        UnityPlayer.sent.clear();
        VivoUnionSDK.pending.clear();
        VivoUnionSDK.reported.clear();
        VivoUnionSDK.payCode = -1;
        VivoUnionSDK.realName = false;
        VivoUnionSDK.realNameAge = -1;
        VivoAdManager.noAd = false;
        VivoNativeAd.response = null;
    }

    /** the launcher Activity from the manifest's launcher intent, created and logged in */
    protected Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Looks up the launcher class from the manifest, so the tests follow whatever Activity it
        // names.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the Activity through create, start and resume, and idle then runs anything
        // those steps posted.
        act = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return act;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waits for a message from another thread to reach the main looper, then runs it */
    protected static void awaitMain() throws InterruptedException {
        // Polls while the main looper has nothing queued, at most 300 times at 10 ms, about 3 s.
        // If nothing arrives, it still idles and returns.
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        idle();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static String[] lastSent() {
        // Throws IndexOutOfBoundsException when no message was sent.
        return UnityPlayer.sent.get(UnityPlayer.sent.size() - 1);
    }
}

/*
 * Tests the launch path: SDK setup from the settings, the privacy consent dialog and its stored
 * answer, reporting of missed orders, the exit dialog, and the privacy page's web view.
 */
package edu.fenvedor;

import static edu.Ka.config;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tdhd.cskzj.vivo.R;
import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class StartTest extends AppCase {

    @Test
    public void startInitsTheSdksLogsInAndAsksForPrivacyConsent() throws Exception {
        launch();
        // Both SDKs get their app ids from settings.json through Ka.config.
        assertEquals(config.get("vivo_app_id"), VivoUnionSDK.appId);
        assertEquals(config.get("vivo_ad_app_id"), VivoAdManager.getInstance().mediaId);
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.pri_alert_dialog_yes));
        // Nothing goes to Unity until the player answers.
        assertTrue(UnityPlayer.sent.isEmpty());
    }

    @Test
    public void privacyConsentIsStoredAndSentToTheGameThenOnlySent() throws Exception {
        launch();
        AlertDialog privacy = dialog();
        privacy.findViewById(R.id.pri_alert_dialog_yes).performClick();
        assertFalse(privacy.isShowing());
        // Consent is stored as the string true under vivo_private_check.
        assertEquals("true", Comm.getSp("vivo_private_check"));
        String[] agreed = {(String) config.get("private_obj"), (String) config.get("private_fn"), "true"};
        assertArrayEquals(agreed, lastSent());

        // Once consent is stored, showPrivate only repeats the message: a second send and no new
        // dialog.
        Comm.showPrivate();
        assertEquals(2, UnityPlayer.sent.size());
        assertArrayEquals(agreed, lastSent());
        assertSame(privacy, dialog());
    }

    @Test
    public void missedOrdersAreReportedCompleteAtLogin() throws Exception {
        VivoUnionSDK.pending.add(new OrderResultInfo("gold_1", "trans_missed"));
        launch();
        // An order the SDK still holds as pending is reported by its transaction id during login.
        assertEquals(Collections.singletonList("trans_missed"), VivoUnionSDK.reported);
    }

    @Test
    public void exitShowsTheSdkDialogAndCancelKeepsTheGame() throws Exception {
        launch();
        AlertDialog privacy = dialog();
        Comm.exit();
        AlertDialog exit = dialog();
        assertTrue(exit != privacy && exit.isShowing());
        // Cancel closes the exit dialog and leaves the Activity running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(act.isFinishing());
    }

    @Test
    public void privacyPageOpensOneDialogThroughItsRedirects() throws Exception {
        launch();
        final WebView[] page = new WebView[1];
        // A factory on the Activity's inflater builds the WebView the page layout asks for and
        // keeps it, so the test can reach its WebViewClient.
        act.getLayoutInflater().setFactory((name, context, attrs) ->
                name.equals("WebView") ? page[0] = new WebView(context, attrs) : null);
        int shown = ShadowDialog.getShownDialogs().size();
        String url = (String) config.get("private_url");
        Comm.showPrivWebContent(url);
        WebViewClient client = page[0].getWebViewClient();
        // Two page loads, as a redirect produces, must still show only one new dialog.
        client.onPageFinished(page[0], url);
        client.onPageFinished(page[0], url + "/redirected");
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialog().isShowing());
    }
}

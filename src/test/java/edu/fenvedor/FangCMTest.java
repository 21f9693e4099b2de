/*
 * Checks FangCM's play and payment limits in two ways. Some tests do a real launch, with
 * preferences seeded before start or the SDK's real-name answer set. Others call its methods
 * directly on the stored state.
 */
package edu.fenvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.tdhd.cskzj.vivo.R;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FangCMTest extends AppCase {
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void registeredMinorPastTodaysTimeGetsTheExitAlertInsteadOfPrivacy() throws Exception {
        // commit writes synchronously, so init sees 91 minutes today, over the 90 minute limit.
        // The result does not depend on the hour, since a minor is refused outside 8 to 22 anyway.
        prefs("fangcm").edit().putBoolean("isReg", true).putInt("age", 15)
                .putString("day", new SimpleDateFormat("yyyyMMdd").format(new Date()))
                .putLong("today", 91 * MINUTE).commit();
        launch();
        AlertDialog alert = dialog();
        assertTrue(alert.isShowing());
        assertEquals("防沉迷提示", shadowOf(alert).getTitle());
        // The exit alert appears instead of the privacy dialog, which would contain a yes button
        // with this id.
        assertNull(alert.findViewById(R.id.pri_alert_dialog_yes));
    }

    @Test
    public void adultNamedByTheSdkPlaysAndIsAskedForPrivacy() throws Exception {
        VivoUnionSDK.realName = true;
        VivoUnionSDK.realNameAge = 30;
        launch();
        assertNotNull(dialog().findViewById(R.id.pri_alert_dialog_yes));
        // The SDK's adult answer is stored as a registered player.
        assertTrue(prefs("fangcm").getBoolean("isReg", false));
        assertTrue(FangCM.canPlay());
    }

    @Test
    public void playAndPayRules() throws Exception {
        launch();
        SharedPreferences sp = prefs("fangcm");
        // a guest (the SDK knows no real name) plays 60 minutes and never pays
        assertFalse(sp.getBoolean("isReg", true));
        assertTrue(FangCM.canPlay());
        assertFalse(FangCM.canPay(1));
        // 60 minutes is not below the guest limit, so play stops.
        sp.edit().putLong("guest", 60 * MINUTE).commit();
        assertFalse(FangCM.canPlay());

        FangCM.setIsReg(true);
        FangCM.setAge(7);
        assertFalse(FangCM.canPay(1));

        FangCM.setAge(8);
        assertTrue(FangCM.canPay(5000));
        assertFalse(FangCM.canPay(5001));
        // After 15000 this month, 5000 more reaches exactly 20000 and is allowed; 5001 breaks the
        // single-payment cap.
        FangCM.updateMonthPay(5000);
        FangCM.updateMonthPay(10000);
        assertTrue(FangCM.canPay(5000));
        assertFalse(FangCM.canPay(5001));

        FangCM.setAge(16);
        assertTrue(FangCM.canPay(10000));
        assertFalse(FangCM.canPay(10001));
        // The month total becomes 30000, so a payment of 10000 reaches exactly 40000.
        FangCM.updateMonthPay(15000);
        assertTrue(FangCM.canPay(10000));
        assertFalse(FangCM.canPay(10001));
        // A month string other than the current one makes monthPay() read 0.
        sp.edit().putString("month", "200001").commit();
        assertTrue(FangCM.canPay(10000));

        FangCM.setAge(18);
        assertTrue(FangCM.canPay(1000000));
        assertTrue(FangCM.canPlay());
    }
}

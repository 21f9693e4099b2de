/*
 * Checks the order signature and the payment flow. The flow tests pay with the first option of the
 * dialog pay opens, check the results when the SDK reports cancel or success, and check that a
 * minor over the monthly cap is refused.
 */
package edu.fenvedor;

import static edu.Ka.config;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PayTest extends AppCase {

    @Test
    public void orderSignature() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", "1001");
        params.put("orderAmount", "100");
        params.put("cpOrderNumber", "p1_1");
        params.put("extInfo", "");
        params.put("signature", "x");
        // extInfo is empty and signature is excluded, so only three parameters feed the hash.
        assertEquals("e05fa7b327f4f3c94a9721c34de68063", VivoSignUtils.getVivoSign(params, "k"));
    }

    private void payWithWeChat() {
        Comm.pay("gold", 600, "金币");
        // Picks the first entry of the dialog that pay opens.
        shadowOf(dialog()).clickOnItem(0);
        idle();
    }

    @Test
    public void payUnpaidThenPaid() throws Exception {
        VivoUnionSDK.realName = true;
        VivoUnionSDK.realNameAge = 30;
        launch();
        payWithWeChat();
        // payCode -1 ends unpaid: nothing reaches Unity and a toast shows.
        assertTrue(UnityPlayer.sent.isEmpty());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        VivoUnionSDK.payCode = 0;
        payWithWeChat();
        // With payCode 0, the game gets the success message with the item id, the order is
        // reported once, the price is added to the month total, and sp_feeCode is cleared.
        assertArrayEquals(new String[]{(String) config.get("buy_succ_object"), (String) config.get("buy_succ_fn"), "gold"}, lastSent());
        assertEquals(1, VivoUnionSDK.reported.size());
        assertEquals(600, prefs("fangcm").getInt("monthPay", 0));
        assertEquals("", Comm.getSp("sp_feeCode"));
    }

    @Test
    public void minorOverTheMonthlyLimitIsRefused() throws Exception {
        prefs("fangcm").edit().putBoolean("isReg", true).putInt("age", 12)
                .putString("month", new SimpleDateFormat("yyyyMM").format(new Date()))
                .putInt("monthPay", 20000).commit();
        // Age 12 with 20000 already paid this month: 600 more would exceed the cap, so a dialog
        // refuses the payment.
        launch();
        Comm.pay("gold", 600, "金币");
        assertEquals("按照防沉迷的限制规则，您的支付已达上限，无法再次付费，谢谢。", shadowOf(dialog()).getMessage());
    }
}

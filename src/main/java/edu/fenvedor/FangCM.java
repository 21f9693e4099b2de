/*
 * Tracks play time and spending and decides whether the game may go on or a payment may proceed.
 * init must run first: it loads the stored real-name flag and age and starts the play clock.
 * updatePlayTime adds the span since its last call to both the day's total and the guest total.
 * canPlay and canPay read these totals along with a monthly sum, which resets when the month stamp
 * changes, just as the day total resets with the day stamp.
 */
package edu.fenvedor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 防沉迷: the 2019 rules on minors' online games. Prices are in fen.
 * State lasts between starts in the "fangcm" preferences.
 */
public class FangCM {
    private static final long MINUTE = 60 * 1000L;
    private static SharedPreferences sp;
    private static boolean isReg = false;
    private static int age = 0;
    /**
     * Time of the last play-time update. Each update counts only the span since this time.
     */
    private static long lastCount;

    /** true when a real-name result is already stored */
    public static boolean init(Activity act) {
        sp = act.getSharedPreferences("fangcm", Context.MODE_PRIVATE);
        isReg = sp.getBoolean("isReg", false);
        age = sp.getInt("age", 0);
        lastCount = System.currentTimeMillis();
        return isReg;
    }

    public static void setIsReg(boolean reg) {
        isReg = reg;
        sp.edit().putBoolean("isReg", reg).apply();
    }

    public static void setAge(int a) {
        age = a;
        sp.edit().putInt("age", a).apply();
    }

    public static boolean canPlay() {
        updatePlayTime();
        // Unregistered players share one guest total that no day change resets, so a guest stops
        // for good after 60 minutes.
        if (!isReg) return sp.getLong("guest", 0) < 60 * MINUTE;
        if (age >= 18) return true;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Minors play only from 8:00 until before 22:00, and for under 90 minutes a day. Adults
        // return above without these checks.
        return hour >= 8 && hour < 22 && sp.getLong("today", 0) < 90 * MINUTE;
    }

    public static void updatePlayTime() {
        if (sp == null) return;
        long now = System.currentTimeMillis();
        String day = stamp("yyyyMMdd");
        // A new day stamp restarts today's count from zero before the elapsed span is added.
        long today = day.equals(sp.getString("day", "")) ? sp.getLong("today", 0) : 0;
        sp.edit().putString("day", day)
                .putLong("today", today + now - lastCount)
                .putLong("guest", sp.getLong("guest", 0) + now - lastCount)
                .apply();
        lastCount = now;
    }

    public static boolean canPay(int price) {
        // Unregistered players and children under 8 cannot pay at all, and adults have no cap.
        if (!isReg || age < 8) return false;
        if (age >= 18) return true;
        boolean under16 = age < 16;
        // Ages 8 to 15 allow 5000 per payment and 20000 a month; 16 and 17 allow 10000 and 40000.
        // Example: age 12 with 15000 paid this month may pay 5000, since the total of 20000 fits,
        // but not 5001.
        return price <= (under16 ? 5000 : 10000) && monthPay() + price <= (under16 ? 20000 : 40000);
    }

    public static void updateMonthPay(int price) {
        // monthPay() is read before the stamp is rewritten, so the first payment of a new month
        // starts from 0 instead of adding to the old month.
        sp.edit().putString("month", stamp("yyyyMM")).putInt("monthPay", monthPay() + price).apply();
    }

    private static int monthPay() {
        return stamp("yyyyMM").equals(sp.getString("month", "")) ? sp.getInt("monthPay", 0) : 0;
    }

    private static String stamp(String pattern) {
        // Makes a new formatter on each call, using the device's default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static void exitWithAlert(final Activity act) {
        // The dialog cannot be cancelled, so the only way out is its button, which finishes the
        // Activity and ends the process.
        new AlertDialog.Builder(act)
                .setTitle("防沉迷提示")
                .setMessage("根据国家防沉迷规定，您当前无法继续游戏，请注意休息。")
                .setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        act.finish();
                        System.exit(0);
                    }
                }).show();
    }
}

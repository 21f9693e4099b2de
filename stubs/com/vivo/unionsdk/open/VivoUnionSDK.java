/**
 * Stand-in for vivo's union SDK (sign-in and billing service): no network, no real account or payment.
 * It answers on the main looper, as the service calls back. Pay answers unpaid unless a test sets payCode.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    public static String appId;
    /** set by a test: the real-name answer (age < 0: none, the query fails) */
    public static boolean realName = false;
    public static int realNameAge = -1;
    /** set by a test: the pay result code; unpaid by default */
    public static int payCode = -1;
    /** orders a test leaves pending, and the trans numbers reported complete */
    public static final List<OrderResultInfo> pending = new ArrayList<>();
    public static final List<String> reported = new ArrayList<>();
    private static MissOrderEventHandler missOrderHandler;
    private static VivoAccountCallback accountCallback;
    private static int transCount = 0;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void registerAccountCallback(Activity act, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity act) {
        post(new Runnable() {
            @Override
            public void run() {
                accountCallback.onVivoAccountLogin("player", "openid_" + appId, "token");
            }
        });
    }

    public static void getRealNameInfo(Activity act, final VivoRealNameInfoCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (realNameAge < 0) callback.onGetRealNameInfoFailed();
                else callback.onGetRealNameInfoSucc(realName, realNameAge);
            }
        });
    }

    public static void queryMissOrderResult(String openId) {
        final List<OrderResultInfo> orders = new ArrayList<>(pending);
        post(new Runnable() {
            @Override
            public void run() {
                missOrderHandler.process(orders);
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
        Log.i("VivoUnionSDK", "reportOrderComplete " + transNos);
        reported.addAll(transNos);
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (transNos.contains(pending.get(i).getTransNo())) pending.remove(i);
        }
    }

    public static void exit(Activity act, final VivoExitCallback callback) {
        new AlertDialog.Builder(act).setMessage("确定要退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                }).show();
    }

    public static void payNowV2(Activity act, final VivoPayInfo info, final VivoPayCallback callback, int payType) {
        final OrderResultInfo result = new OrderResultInfo(info.getCpOrderNo(), "trans_" + ++transCount);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(payCode, result);
            }
        });
    }
}

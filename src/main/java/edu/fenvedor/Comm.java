/*
 * Connects a Unity game to the Vivo union SDK and the Vivo ad SDK, keeping all state in static
 * fields. appInit initializes the SDKs, and unityInit records the activity, opens the preferences
 * store and starts login. Login success runs the FangCM checks, the privacy consent dialog and the
 * missed-order query. Payments save a pending order to preferences before calling the SDK and
 * clear it on a final result. Banner, interstitial, reward video, float icon and native ads each
 * keep their own ad object and the Kb whose done callback reports the outcome. Results reach the
 * game through unitySendMessage.
 */
package edu.fenvedor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tdhd.cskzj.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloaticonAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloaticonListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import edu.Cb;
import edu.Kb;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static edu.Ka.AD_OPEN;
import static edu.Ka.alert;
import static edu.Ka.config;
import static edu.Ka.isTest;
import static edu.Ka.kdSetting;
import static edu.Ka.loge;
import static edu.Ka.logi;
import static edu.Ka.setReady;
import static edu.Ka.toast;
import static edu.Ka.unitySendMessage;

public class Comm {
    /**
     * Preferences key set to "true" once the user accepts the privacy dialog. showPrivate reads
     * it, so the dialog appears only until the first acceptance.
     */
    private static final String PRIVATECHECK = "vivo_private_check";
    private static VivoNativeAd mNativeAd;
    /**
     * Kept so the next showBanner or closeBanner can destroy the previous banner before a new one
     * replaces it.
     */
    private static UnifiedVivoBannerAd mBannerAd;
    private static UnifiedVivoRewardVideoAd mRewardVideoAd;
    private static UnifiedVivoInterstitialAd mInterstitialAd;
    private static UnifiedVivoFloaticonAd iconAd;
    /**
     * Outer frame added to the activity content. showBanner detaches it and builds a new one on
     * every call that passes the time gate.
     */
    private static FrameLayout mBannerContainer;
    /**
     * Set only by unityInit. Most methods below dereference it without a null check, so unityInit
     * has to run before them.
     */
    private static Activity mainActivity;
    /**
     * Opened in unityInit under the name "vivo_pay_order". It holds the pending-order fields and
     * the privacy flag. getSp and clearUncheckedPay tolerate it being null.
     */
    private static SharedPreferences sp;
    /**
     * The four SP_ keys describe the last order sent to the SDK. vivoPay writes them before
     * payment, the pay callback adds the transaction number, and clearUncheckedPay blanks all
     * four.
     */
    private static final String SP_CP_ORDERNO = "sp_cpOrderNumber";
    private static final String SP_TRANSNO = "sp_vivoTransNo";
    private static final String SP_PRICE = "sp_price";
    private static final String SP_FEECODE = "sp_feeCode";
    /**
     * Filled by the login callback and empty until then. vivoPay sends it as the external uid, and
     * the login path passes it to queryMissOrderResult.
     */
    private static String openid = "";

    /**
     * Returns "" both when preferences are not open yet and when the key is absent, so callers can
     * call equals on the result without a null check.
     */
    public static String getSp(String k) {
        if (sp == null) return "";
        return sp.getString(k, "");
    }

    /**
     * Writes empty strings rather than removing the keys, so getSp returns "" either way. commit
     * is synchronous, so the values are on disk when this returns.
     */
    public static void clearUncheckedPay() {
        if (sp == null) return;
        sp.edit().putString(SP_CP_ORDERNO, "").putString(SP_TRANSNO, "").putString(SP_PRICE, "").putString(SP_FEECODE, "").commit();
    }

    //核心SDK appInit初始化
    private static boolean isIniting = false;

    /**
     * isIniting is never reset, so only the first call does any work and later calls return at
     * once. Ad init runs only when AD_OPEN is set. Its exceptions are printed and swallowed, so an
     * ad failure leaves the union SDK init in place.
     */
    public static final void appInit(Application app) {
        if (isIniting) return;
        isIniting = true;
        VivoUnionSDK.initSdk(app, (String)config.get("vivo_app_id"), false);
        if (AD_OPEN) {
            //广告的初始化
            try {
                VivoAdManager.getInstance().init(app,
                        (String) config.get("vivo_ad_app_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true unconditionally.
     */
    public static final boolean isGoMain() {
        return true;
    }

    /**
     * Builds a dialog holding a WebView but never shows it here. It is shown from onPageFinished
     * once the page has loaded. Does nothing before unityInit has set the activity.
     */
    public static final void showPrivWebContent(String url) {
        if (mainActivity == null) return;
        final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        LayoutInflater factory = mainActivity.getLayoutInflater();
        View priWebView = factory.inflate(R.layout.priv_alert_web, null);
        WebView mwebView = priWebView.findViewById(R.id.right);
        // JavaScript is enabled so script-driven agreement pages render inside the dialog.
        mwebView.getSettings().setJavaScriptEnabled(true);
        mwebView.loadUrl(url);
        mwebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link into the same view and returns true, so navigation
                // stays inside the dialog instead of leaving for an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Before the first show the WebView has no parent. After builder.show() it is
                // attached to the dialog, so later page loads in the same view do not open a
                // second dialog.
                if (view.getParent() == null) builder.show();//跳转后已在弹框中，不再弹
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load. onPageFinished may then still fire, but no
                // certificate error is ever accepted.
                handler.cancel();
            }
        });

        // A null listener still closes the dialog, because AlertDialog buttons dismiss it after
        // their listener.
        builder.setPositiveButton("确定", null);
        builder.setView(priWebView);
    }

    /**
     * If the flag is already "true", the game is told at once through private_obj/private_fn.
     * Otherwise a non-cancelable consent dialog is built on the UI thread. Accepting stores the
     * flag and sends the same message, and the second button ends the process.
     */
    public static final void showPrivate() {
        if(mainActivity == null) return;
        if (getSp(PRIVATECHECK).equals("true")) {//true 已经弹过暂不弹框,return
            // The message is sent only when both keys exist and the object name is non-empty, so a
            // game without these settings is simply not notified.
            if (config.containsKey("private_obj") && config.containsKey("private_fn") && config.get("private_obj").toString().length() > 0)
                unitySendMessage(config.get("private_obj").toString(), config.get("private_fn").toString(), "true");
        } else {

            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AlertDialog alertPrivate = new AlertDialog.Builder(mainActivity).create();
                    // gameName and private_url are read with toString, so both keys have to be
                    // present in config when the dialog is built.
                    String gameName = config.get("gameName").toString();
                    String alertTxt = "欢迎您进入《" + gameName + "》，我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，请您仔细阅读我们的《服务协议》和《隐私政策》。通过这些条款您可以了解我们如何收集、使用、保护和管理这些信息。" + "\n" + "点击\"确定\"即表示您已阅读完毕并同意上述协议和政策中的全部内容。";
                    final String privateUrl = config.get("private_url").toString();
                    SpannableStringBuilder style = new SpannableStringBuilder(alertTxt);
                    // The span runs from i to i + 6 because the bracketed agreement title is
                    // exactly six characters long. For example, if the title starts at index 40,
                    // characters 40 to 45 become clickable.
                    int i = alertTxt.indexOf("《服务协议》");
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            logi("=====> 《服务协议》clicked!!" + privateUrl + "2");
                            // The service agreement URL is private_url with "2" appended, while
                            // the privacy policy uses private_url unchanged. A base of
                            // ".../policy" gives ".../policy2" here.
                            showPrivWebContent(privateUrl + "2");
                        }

                        // Sets only the link color. Because super is not called, the default link
                        // styling, including the underline, is not applied.
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#2a90d7"));//设置文字颜色
                        }
                    }, i, i + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Same six-character span as above, this time around the privacy policy title.
                    i = alertTxt.indexOf("《隐私政策》");
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            logi("=====> 《隐私政策》clicked!!");
                            showPrivWebContent(privateUrl);
                        }

                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#2a90d7"));//设置文字颜色
                        }
                    }, i, i + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    View view_priv = LayoutInflater.from(mainActivity).inflate(R.layout.priv_alert, null);
                    TextView dialogTxt = view_priv.findViewById(R.id.pri_alert_dialog_message);
                    TextView yesButton = view_priv.findViewById(R.id.pri_alert_dialog_yes);
                    TextView priButton = view_priv.findViewById(R.id.pri_alert_dialog_pri);
                    dialogTxt.setText(style);
                    // Without LinkMovementMethod the TextView would not pass touches to the
                    // ClickableSpans, and the two titles would not respond to taps.
                    dialogTxt.setMovementMethod(LinkMovementMethod.getInstance());
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            logi("=====> 隐私政策 确定");
                            // The flag is committed synchronously before Unity is notified, so a
                            // crash right after acceptance does not bring the dialog back on the
                            // next start.
                            sp.edit().putString(PRIVATECHECK, "true").commit();
                            if (config.containsKey("private_obj") && config.containsKey("private_fn") && config.get("private_obj").toString().length() > 0)
                                unitySendMessage(config.get("private_obj").toString(), config.get("private_fn").toString(), "true");
                            alertPrivate.dismiss();
                        }
                    });
                    priButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            logi("=====> 退出游戏");
                            // Declining ends the whole process at once. No preference is written,
                            // so the dialog returns on the next launch.
                            System.exit(0);
                        }
                    });

                    // Not cancelable, so back presses and outside touches cannot close it. One of
                    // the two buttons has to be used.
                    alertPrivate.setCancelable(false);
                    alertPrivate.show();
                    // Called after show(), because showing an AlertDialog installs its default
                    // content view, which would otherwise replace this custom layout.
                    alertPrivate.setContentView(view_priv);
                }
            });

        }
    }

    /**
     * Must run before login-dependent calls. It stores the activity, opens the order preferences,
     * and registers the missed-order handler and account callback before login starts, so every
     * login result has a listener.
     */
    public static final void unityInit(Activity act) {
        mainActivity = act;
        sp = act.getSharedPreferences("vivo_pay_order", Context.MODE_PRIVATE);
        VivoUnionSDK.registerMissOrderEventHandler(act, new MissOrderEventHandler() {
            @Override
            public void process(List orderResultInfos) {
                logi("====> 补单查询: ");
                // A null or empty result returns early, so reportOrderComplete is not called with
                // an empty list.
                if (orderResultInfos == null || orderResultInfos.isEmpty()) {
                    return;
                }
                List<String> transNoList = new ArrayList<String>();
                for (int i = 0; i < orderResultInfos.size(); i++) {
                    OrderResultInfo info = (OrderResultInfo) orderResultInfos.get(i);
                    /**cp查单接口调用结果*/
                    boolean isSucc = true;
                    if (isSucc) {
                        transNoList.add(info.getTransNo());
                    } else {
                        logi("====> 查询到未完成发货: " + info.toString());
                        unitySendMessage(config.get("buy_succ_object").toString(), config.get("buy_succ_fn").toString(), getSp(SP_FEECODE));
                        clearUncheckedPay();
                        alert(mainActivity, "未完成订单处理成功!");
                    }
                }
                /**批量上报已处理的订单流水*/
                VivoUnionSDK.reportOrderComplete(transNoList, true);
            }
        });

        // The login outcome decides what happens next. Success runs the FangCM checks, then the
        // privacy dialog, then the missed-order query. Cancel skips straight to a query with no
        // user id.
        VivoUnionSDK.registerAccountCallback(mainActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                logi("===> vivo login ok:" + userName + "," + openId);
                // Saved before anything else so later payments and the query below can use it.
                openid = openId;
                // When FangCM.init returns false, real-name info is requested asynchronously. That
                // callback can arrive after showPrivate and the order query below have already
                // run, and it may still close the game through exitWithAlert.
                if (!FangCM.init(mainActivity)) {
                    VivoUnionSDK.getRealNameInfo(mainActivity, new VivoRealNameInfoCallback() {
                        @Override
                        public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                            logi("====> 防沉迷实名 onGetRealNameInfoSucc,isRealName:" + isRealName + ",age:" + age);
                            // Only a true result marks the user as registered. The age is recorded
                            // in both cases before canPlay is checked.
                            if (isRealName) {
                                FangCM.setIsReg(true);
                            }
                            FangCM.setAge(age);
                            if (!FangCM.canPlay()) {
                                FangCM.exitWithAlert(mainActivity);
                                return;
                            }
                        }

                        @Override
                        public void onGetRealNameInfoFailed() {
                            // A failed lookup marks the user as unregistered but does not exit.
                            // Whether play is allowed is left to later FangCM checks.
                            FangCM.setIsReg(false);
                        }
                    });
                } else {
                    // If FangCM.init returned true, play permission is checked at once. On refusal
                    // the method returns before the privacy dialog and the order query.
                    if (!FangCM.canPlay()) {
                        FangCM.exitWithAlert(mainActivity);
                        return;
                    }
                }
                // The privacy dialog appears only after login succeeds, not when unityInit runs.
                showPrivate();
                logi("====> 走补单查询 openid:" + openid);
                // Results come back through the MissOrderEventHandler registered above.
                VivoUnionSDK.queryMissOrderResult(openid);

            }

            @Override
            public void onVivoAccountLogout(int i) {
                logi("===> vivo logout ok:" + i);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                logi("====> 走未登录补单查询 openid:" + openid);
                // A cancelled login still queries missed orders, passing null because no user id
                // is known.
                VivoUnionSDK.queryMissOrderResult(null);
            }
        });
        // Login is started last, after both registrations, so none of its callbacks can fire
        // without a listener.
        VivoUnionSDK.login(mainActivity);
    }

    /**
     * Only the float icon ad is destroyed here. Banner, interstitial, video and native ads are
     * left as they are.
     */
    public static final void onDestroy(Activity act) {
        if (null != iconAd) {
            iconAd.destroy();
        }
    }

    /**
     * Play time is updated before the activity check, so it is recorded even when unityInit has
     * not run. The SDK's exit dialog then runs on the UI thread.
     */
    public static final void exit() {
        //防沉迷退出通知
        FangCM.updatePlayTime();
        if (mainActivity == null) {
            loge("[exit]unityInit not finished.");
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(mainActivity, new VivoExitCallback() {
                    @Override
                    public void onExitCancel() {
                        //开发游戏继续
                    }

                    @Override
                    public void onExitConfirm() {
                        //开发游戏退出sdk游戏退出
                        mainActivity.finish();
                        // Confirming finishes the activity and then ends the process, so no
                        // further lifecycle callbacks are relied on.
                        System.exit(0);
                    }
                });
            }
        });
    }

    // 支付接口
    private static final void vivoPay(final String feeCode, final int price, final String product, final int payType, final String object, final String method) {
        // Builds the signed order, saves it as pending, and starts payment. Called only from the
        // pay-method chooser in payWithSuc, which already runs on the UI thread.
        final String appId = String.valueOf(config.get("vivo_app_id"));
        final HashMap<String, String> params = new HashMap<>();
        params.put("appId", appId);
        // The order number joins the fee code and the current millis, so repeated purchases of one
        // item stay distinct. Fee code "gold10" at millis 123456 gives "gold10_123456".
        params.put("cpOrderNumber", feeCode + "_" + System.currentTimeMillis());
        params.put("notifyUrl", "https://api.game-studio.example/kdivs/vivoSync/sync");
        params.put("orderAmount", String.valueOf(price));
        params.put("productName", product);
        params.put("productDesc", product);
        // Carries price and fee code back through the order. Price 600 with fee code "gold10"
        // gives "ext_600_gold10".
        params.put("extInfo", "ext_" + price + "_" + feeCode);
        // 由上传的参数和SIGNKEY生成signature,作为参数之一传给sdk
        String signature = VivoSignUtils.getVivoSign(params, config.get("vivo_app_key").toString());
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(params.get("appId"))
                .setCpOrderNo(params.get("cpOrderNumber"))
                .setExtInfo(params.get("extInfo"))
                .setNotifyUrl(params.get("notifyUrl"))
                .setOrderAmount(String.valueOf(price))
                .setProductDesc(product)
                .setProductName(product)
                .setVivoSignature(signature)
                .setExtUid(openid)//vivo id
                .build();
        // The pending order is committed before payNowV2, so the fee code survives if the process
        // dies during payment. The transaction number is added later by the callback.
        sp.edit().putString(SP_CP_ORDERNO, vivoPayInfo.getCpOrderNo())
                .putString(SP_PRICE, vivoPayInfo.getOrderAmount())
                .putString(SP_FEECODE, feeCode)
                .commit();

        // The last argument is payType + 1, so the chooser's first item (index 0) is sent as 1 and
        // the second (index 1) as 2.
        VivoUnionSDK.payNowV2(mainActivity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                logi("====> onVivoPayResult:" + code + ", " + orderResultInfo.getTransNo());
                // The transaction number is stored for every result code, including the
                // unknown-state code that keeps the pending record.
                sp.edit().putString(SP_TRANSNO, orderResultInfo.getTransNo()).commit();
                // Success first notifies the game with the fee code and clears the pending record.
                // An empty transaction number returns before completion is reported, the monthly
                // total is updated or the success alert appears.
                if (code == 0) {
                    unitySendMessage(object, method, feeCode);
                    clearUncheckedPay();
                    if (TextUtils.isEmpty(orderResultInfo.getTransNo())) return;
                    List<String> transNoList = new ArrayList<String>();
                    transNoList.add(orderResultInfo.getTransNo());
                    VivoUnionSDK.reportOrderComplete(transNoList, false);
                    // Adds this price to the FangCM monthly total that canPay checks before the
                    // next purchase.
                    FangCM.updateMonthPay(price);
                    alert(mainActivity, "支付成功!");
                } else if (code == -1) {
                    //支付取消
                    Toast.makeText(mainActivity, "取消支付", Toast.LENGTH_SHORT).show();
                    // A cancelled payment clears the pending record, so it is not treated as a
                    // missed order.
                    clearUncheckedPay();
                } else if (code == -100) {
                    // Code -100 is the one result that keeps the pending record, leaving the
                    // outcome to a later missed-order query.
                    Toast.makeText(mainActivity, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
                } else {
                    alert(mainActivity, "支付失败!");
                    // Every code other than 0, -1 and -100 counts as a failure and clears the
                    // pending record.
                    clearUncheckedPay();
                }
            }
        }, payType + 1);
    }

    /**
     * Uses buy_succ_object and buy_succ_fn from config as the Unity target for the success
     * message.
     */
    public static final void pay(String feeCode, int price, String product) {
        payWithSuc(feeCode, price, product, (String) config.get("buy_succ_object"), (String) config.get("buy_succ_fn"));
    }

    /**
     * Runs on the UI thread. It checks the FangCM payment limit for this price, then shows a
     * two-item chooser whose selected index becomes vivoPay's payType.
     */
    public static final void payWithSuc(final String feeCode, final int price, final String product, final String object, final String method) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A purchase that would exceed the limit shows an alert and returns before the
                // chooser, so no order is created or saved.
                if (!FangCM.canPay(price)) {
                    alert("按照防沉迷的限制规则，您的支付已达上限，无法再次付费，谢谢。");
                    return;
                }
                // Item order matters: index 0 and index 1 turn into pay types 1 and 2 inside
                // vivoPay.
                new AlertDialog.Builder(mainActivity).setTitle("选择支付方式").setItems(new String[]{"微信", "支付宝"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        vivoPay(feeCode, price, product, i, object, method);
                    }
                }).show();
            }
        });
    }

    public static final void onResume(Activity act) {

    }

    public static final void onPause(Activity act) {

    }

    public static final void onStart() {

    }

    public static final void onStop() {

    }

    /**
     * Preloads by ad type. "video" and "native" start a load, "interstitial" is deliberately left
     * to show time, and any other type is ignored.
     */
    public static void initAD(String adsType) {
        logi("===> initAD:" + adsType);
        if (adsType.equals("interstitial")) {
            // 插屏在展示时才加载
        } else if (adsType.equals("video")) {
            initVideo();
        } else if (adsType.equals("native")) {
            initNativeAd();
        }
    }

    /**
     * Only "native" has an effect, storing the id that showNativeAd logs. para and lockCb are not
     * read here.
     */
    public static void onShowKds(String type, int kId, String para, String lockCb) {
        if (type.equals("native")) {
            nativeKid = kId;
            logi("===> showKds native:" + kId);
        }
    }

    /**
     * Wraps the matching show method in a Cb that runs later. An unknown type is logged and null
     * is returned, so callers must handle null.
     */
    public static final Cb createTask(String kdType, Kb kb, HashMap kdConf) {
        Cb task = null;
        if (kdType.equals("interstitial")) {
            task = new Cb() {
                @Override
                public void callback() {
                    showInterstitialAd(kb);
                }
            };
        } else if (kdType.equals("banner")) {
            task = new Cb() {
                @Override
                public void callback() {
                    showBanner(kb);
                }
            };
        } else if (kdType.equals("native")) {
            // For native, the id is parsed when the task is created, not when it runs. A missing
            // or non-numeric "kId" throws NumberFormatException here.
            nativeKid = Integer.parseInt((String) kdConf.get("kId"));
            task = new Cb() {
                @Override
                public void callback() {
                    showNativeAd(kb);
                }
            };
        } else if (kdType.equals("video")) {
            task = new Cb() {
                @Override
                public void callback() {
                    showVideo(kb);
                }
            };

        } else if (kdType.equals("icon")) {
            task = new Cb() {
                @Override
                public void callback() {
                    showIcon(kb);
                }
            };
        } else {
            loge("===> [ERR!!!!!!]kdInitsPara ERROR!");
        }
        return task;
    }

    /**
     * Converts with the screen density and rounds to nearest. 50 dp at density 2.75 is 137.5,
     * which rounds to 138 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();
        return Math.round(dp * dm.density);
    }

    /**
     * banner相关
     */
    private static long bannerShowTime = 0L;
    /**
     * Static initializer: vivo_banner_refresh is read in seconds when the class loads, so config
     * must hold it by then. A missing key becomes the string "null", and parseLong throws. A value
     * of 30 gives a 30000 ms gap.
     */
    private static long bannerSleepTime = Long.parseLong(String.valueOf(config.get("vivo_banner_refresh"))) * 1000L;
    private static Kb bannerKb;

    /**
     * Time gate: bannerShowTime is set in onAdShow and starts at 0, so the first call passes. With
     * a 30000 ms gap, a call 10 s after a show returns early without touching the current banner.
     */
    public static final void showBanner(final Kb kb) {
        if (System.currentTimeMillis() - bannerShowTime < bannerSleepTime) {
            logi("====> banner间隔时间未到," + bannerShowTime + "," + System.currentTimeMillis() + "," + bannerSleepTime);
            return;
        }
        // Non-null bannerKb is the sign closeBanner uses that a banner was requested.
        bannerKb = kb;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous container is detached first so repeated shows do not stack banners
                // in the content view.
                if (mBannerContainer != null) {
                    ViewGroup parent = (ViewGroup) mBannerContainer.getParent();
                    if (parent != null) {
                        parent.removeView(mBannerContainer);
                    }
                }
                mBannerContainer = new FrameLayout(mainActivity);
                //不要设置带权重的布局参数
                FrameLayout.LayoutParams bannerLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Defaults to top and centered. banner_align replaces it with an integer Gravity
                // value, for example 81 (BOTTOM 80 | CENTER_HORIZONTAL 1) for a bottom banner.
                int bannerAlign = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                if (config.containsKey("banner_align")) {
                    bannerAlign = Integer.parseInt(config.get("banner_align").toString());
                }
                bannerLayout.gravity = bannerAlign;
                mainActivity.addContentView(mBannerContainer, bannerLayout);
                final FrameLayout bannerIn = new FrameLayout(mainActivity);
                FrameLayout.LayoutParams bannerInLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (config.containsKey("banner_width")) {
                    int bannerWidth = Integer.parseInt((String) config.get("banner_width"));
                    DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();
                    // banner_width is in dp and applies only if positive and narrower than the
                    // screen. A 1080 px screen at density 3 is 360 dp, so 320 is used and 400
                    // falls back to full width.
                    if (bannerWidth > 0 && bannerWidth < dm.widthPixels / dm.density) {
                        bannerInLayout = new FrameLayout.LayoutParams(dpToPx(bannerWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                if (config.containsKey("banner_margins")) {
                    // banner_margins is a map keyed "0" to "3", taken as left, top, right and
                    // bottom in dp. Missing keys stay 0, and present values must parse as
                    // integers.
                    int[] bannerMargins = new int[]{0, 0, 0, 0};
                    HashMap all = (HashMap) config.get("banner_margins");
                    for (int i = 0; i < bannerMargins.length; i++) {
                        if (all.get(String.valueOf(i)) != null) {
                            bannerMargins[i] = Integer.parseInt(all.get(String.valueOf(i)).toString());
                        }
                    }
                    bannerInLayout.setMargins(dpToPx(bannerMargins[0]), dpToPx(bannerMargins[1]), dpToPx(bannerMargins[2]), dpToPx(bannerMargins[3]));
                }
                bannerInLayout.gravity = Gravity.CENTER_HORIZONTAL;
                mBannerContainer.addView(bannerIn, bannerInLayout);
                // The old ad is destroyed before a new one is created, so only one banner ad
                // object is ever live.
                if (mBannerAd != null) {
                    mBannerAd.destroy();
                }
                AdParams.Builder builder = new AdParams.Builder((String) config.get("vivo_banner_pos_id"));
                // The SDK's own refresh interval uses the same config value as the time gate
                // above.
                builder.setRefreshIntervalSeconds(Integer.parseInt(String.valueOf(config.get("vivo_banner_refresh"))));
                mBannerAd = new UnifiedVivoBannerAd(mainActivity, builder.build(), new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdShow() {
                        logi("===> banner onAdShow");
                        bannerShowTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                        loge("===> banner onAdFailed:" + vivoAdError.getMsg());
                        // Failure reports done to the requesting kb and marks the banner not
                        // ready. The empty container stays attached until the next show or
                        // closeBanner.
                        kb.getDoneCallback().callback();
                        setReady("banner", false);
                    }

                    @Override
                    public void onAdReady(@NonNull View view) {
                        logi("===> banner onAdReady");
                        setReady("banner", true);
                        // The ready view goes into the inner frame, so the width and margins set
                        // above apply to it.
                        if (view != null) {
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            bannerIn.addView(view, lp);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        logi("===> banner onAdClick");
                    }

                    @Override
                    public void onAdClose() {
                        logi("===> banner onAdClosed");
                        // A close by the user reports done the same way a load failure does.
                        kb.getDoneCallback().callback();
                        setReady("banner", false);
                    }
                });
                mBannerAd.loadAd();
            }
        });
    }

    /**
     * Does nothing unless a banner was requested and its container exists. It removes the
     * container and destroys the ad but leaves both fields set.
     */
    public static final void closeBanner() {
        if (bannerKb == null || mBannerContainer == null) return;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) mBannerContainer.getParent();
                if (parent != null) {
                    parent.removeView(mBannerContainer);
                }
                if (mBannerAd != null) {
                    mBannerAd.destroy();
                }
            }
        });
    }
    //===== banner广告结束 ========//

    /**
     * 插屏相关
     */
    private static Kb iadKb;
    /**
     * Static initializer: "video" selects the video interstitial path, while a missing key or any
     * other value uses the plain one.
     */
    private static String interType = config.get("vivo_inter_type") == null ? "inter" : config.get("vivo_inter_type").toString();

    /**
     * Creates and loads a fresh interstitial on each call, then shows it from onAdReady. The load
     * method and the show method have to match interType.
     */
    public static final void initInterstitialAd() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder((String) config.get("vivo_interstitial_pos_id"));
                logi("===> inter id:" + config.get("vivo_interstitial_pos_id"));
                mInterstitialAd = new UnifiedVivoInterstitialAd(mainActivity, new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        logi("===> inter onAdReady");
                        setReady("interstitial", true);
                        if (mInterstitialAd != null) {
                            // The Handler binds to the looper of the thread running onAdReady and
                            // shows the ad 100 ms later instead of directly inside the callback.
                            new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    logi("===> start kds init");
                                    if (interType.equals("video")) {
                                        mInterstitialAd.showVideoAd(mainActivity);
                                    } else {
                                        mInterstitialAd.showAd();
                                    }
                                    return false;
                                }
                            }).sendEmptyMessageDelayed(0, 100);
                        } else {
                            loge("===> mInterstitialAd is null");
                        }

                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        loge("===> inter onAdFailed" + vivoAdError.getMsg());
                        // Failure reports done through iadKb, which showInterstitialAd sets before
                        // loading.
                        iadKb.getDoneCallback().callback();
                    }

                    @Override
                    public void onAdClick() {
                        logi("===> inter onAdClick");
                    }

                    @Override
                    public void onAdShow() {
                        logi("===> inter onAdShow");
                        // Done is reported when the ad is shown, not when it closes, so the game
                        // resumes while the interstitial is still on screen.
                        setReady("interstitial", false);
                        iadKb.getDoneCallback().callback();
                    }

                    @Override
                    public void onAdClose() {
                        logi("===> inter onAdClosed");
                    }
                }, builder.build());
                // The video path adds a media listener that only logs and loads with loadVideoAd.
                // The plain path uses loadAd.
                if (interType.equals("video")) {
                    mInterstitialAd.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            logi("===> inter onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            logi("===> inter onVideoPause");
                        }

                        @Override
                        public void onVideoPlay() {
                            logi("===> inter onVideoPlay");
                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            logi("===> inter onVideoError");
                        }

                        @Override
                        public void onVideoCompletion() {
                            logi("===> inter onVideoCompletion");
                            //此处略去发放奖励。
                        }
                    });
                    mInterstitialAd.loadVideoAd();
                } else {
                    mInterstitialAd.loadAd();
                }
            }
        });
    }

    /**
     * Every call stores the kb and loads a new interstitial, which shows as soon as it is ready.
     */
    public static void showInterstitialAd(Kb kb) {
        iadKb = kb;
        initInterstitialAd();
    }
    //===== 插屏广告结束 ========

    //----- 视频 -----

    private static boolean isVideoLoad = false;
    /**
     * isVideoLoading is true while a load or a scheduled retry is pending. showVideo reads it to
     * avoid scheduling a second retry. isVideoLoad is true only between onAdReady and the next
     * close, error or reload.
     */
    private static boolean isVideoLoading = false;
    /**
     * The kb of the show request in progress. The failure paths report to it once and then set it
     * to null.
     */
    private static Kb videoKb;

    /**
     * Sets hardware acceleration on the window, then creates a new reward ad object and loads it
     * on the UI thread. Each call replaces the previous ad.
     */
    public static final void initVideo() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                String video_id = String.valueOf(config.get("vivo_video_pos_id"));
                final AdParams.Builder builder = new AdParams.Builder(video_id);
                logi("===> video id:" + video_id);
                mRewardVideoAd = new UnifiedVivoRewardVideoAd(mainActivity, builder.build(), new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        logi("===> video onAdReady");
                        isVideoLoad = true;
                        isVideoLoading = false;
                        setReady("video", true);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        loge("===> video onAdFailed:" + vivoAdError.getMsg());
                        // A load failure during a pending show appends "_adfail" to the para and
                        // reports done, then drops the kb so it is not reported twice. The reload
                        // runs 30 s later.
                        if (videoKb != null) {
                            videoKb.setPara(videoKb.getPara() + "_adfail");
                            videoKb.getDoneCallback().callback();
                            videoKb = null;
                        }
                        loadVideoWithSleep();
                        isVideoLoading = false;
                        isVideoLoad = false;
                    }

                    @Override
                    public void onAdClick() {
                        logi("===> video onAdClick");
                    }

                    @Override
                    public void onAdShow() {
                        logi("===> video onAdShow");
                    }

                    @Override
                    public void onAdClose() {
                        logi("===> video onAdClose");
                        // Closing before completion reports done with "_adclose" appended, so para
                        // "coin" becomes "coin_adclose". A completed video has already reported in
                        // onVideoCompletion, so no second report is made.
                        if (!isVideoComplet) {
                            videoKb.setPara(videoKb.getPara() + "_adclose");
                            videoKb.getDoneCallback().callback();
                        }
                        isVideoLoading = false;
                        isVideoLoad = false;
                    }
                });

                mRewardVideoAd.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        logi("===> video onVideoStart");
                        isVideoLoading = false;
                    }

                    @Override
                    public void onVideoPause() {
                        logi("===> video onVideoPause");
                    }

                    @Override
                    public void onVideoPlay() {
                        logi("===> video onVideoPlay");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        logi("===> video onVideoError:" + vivoAdError.getMsg());
                        // A playback error marks the video not ready and schedules a reload. The
                        // kb is not reported here.
                        setReady("video", false);
                        isVideoLoading = false;
                        isVideoLoad = false;

                        loadVideoWithSleep();
                    }

                    @Override
                    public void onVideoCompletion() {
                        logi("===> video onVideoCompletion");
                        // Completion reports done with the para unchanged. isVideoComplet then
                        // keeps onAdClose from reporting again.
                        videoKb.getDoneCallback().callback();
                        isVideoLoading = false;
                        isVideoLoad = false;
                        isVideoComplet = true;
                    }
                });
                mRewardVideoAd.loadAd();
            }
        });
    }

    /**
     * Reset at the start of every showVideo, so it only describes the current play.
     */
    private static boolean isVideoComplet = false;

    /**
     * Without a loaded video it reports done at once with "__adfail" appended (double underscore),
     * so "coin" becomes "coin__adfail". A retry is scheduled only if no load is already pending.
     */
    public static final void showVideo(Kb kb) {
        videoKb = kb;
        isVideoComplet = false;
        if (!isVideoLoad) {
            toast("暂无广告.");
            videoKb.setPara(videoKb.getPara() + "__adfail");
            videoKb.getDoneCallback().callback();
            videoKb = null;
            if (!isVideoLoading) loadVideoWithSleep();
            return;
        }
        // When loaded, the ad is shown on the UI thread. If the ad object is somehow null, a new
        // load starts instead and this request gets no report.
        if (mRewardVideoAd != null) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardVideoAd.showAd(mainActivity);
                }
            });
        } else {
            loadVideo();
        }
    }

    /**
     * Marks the state as loading straight away, then reloads after 30000 ms. The Handler binds to
     * the calling thread's looper, which must exist for the delayed message to run.
     */
    public static final void loadVideoWithSleep() {
        isVideoLoad = false;
        isVideoLoading = true;
        int sleep = 30000;
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                loadVideo();
                return false;
            }
        }).sendEmptyMessageDelayed(0, sleep);
    }

    /**
     * Reloads at once by building a new ad object through initVideo.
     */
    public static final void loadVideo() {
        logi("===> video loadVideo..");
        isVideoLoad = false;
        initVideo();
    }

    /**
     * 桌面icon
     */
    public static final void showIcon(final int kId, final int icon_x, final int icon_y) {
        // A request with kId >= 0 is skipped outside test mode when its kdStrategy setting is
        // false. The kb overload passes -1, so that path always shows.
        if (kId >= 0 && isTest() == 0 && !kdSetting(kId, "kdStrategy", true)) {
            logi("===> showKds icon false:" + kId);
            return;
        }
        logi("===> showIcon id:" + config.get("vivo_icon_id"));
        // The icon is marked ready before loading, and no failure path resets it.
        setReady("icon", true);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroys the previous icon so two float icons never exist at once.
                if (iconAd != null) iconAd.destroy();
                AdParams adParams = new AdParams.Builder(config.get("vivo_icon_id").toString()).build();
                iconAd = new UnifiedVivoFloaticonAd(mainActivity, adParams, new UnifiedVivoFloaticonListener() {
                    @Override
                    public void onAdReady() {
                        logi("===> icon onAdReady, will show");
                        // Position: a negative icon_x uses config icon_x/icon_y when icon_x is
                        // present and non-empty, and the SDK default otherwise. Non-negative
                        // arguments are passed through. icon_y must exist whenever icon_x does.
                        if (icon_x < 0) {
                            if (!config.containsKey("icon_x") || config.get("icon_x").toString().equals(""))
                                iconAd.showAd(mainActivity);
                            else {
                                iconAd.showAd(mainActivity, Integer.parseInt(config.get("icon_x").toString()), Integer.parseInt(config.get("icon_y").toString()));
                            }
                        } else {
                            iconAd.showAd(mainActivity, icon_x, icon_y);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        logi("===> icon onAdShow");
                    }

                    @Override
                    public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                        logi("===> icon onAdFailed:" + vivoAdError.getMsg());
                    }

                    @Override
                    public void onAdClick() {
                        logi("===> icon onAdClick");
                    }

                    @Override
                    public void onAdClose() {
                        logi("===> icon onAdClose");
                    }
                });
                iconAd.loadAd();
            }

        });
    }

    /**
     * The kb is not used. The call passes -1 for the id and both coordinates, so the id check is
     * skipped and the position comes from config or the SDK default.
     */
    public static final void showIcon(Kb kb) {
        showIcon(-1, -1, -1);
    }

    /**
     * Destroys the icon on the UI thread but leaves the field set.
     */
    public static final void closeIcon() {
        if (iconAd != null) {
            logi("===> closeIcon");
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconAd.destroy();
                }
            });
        }
    }

    /**
     * 模版广告
     */
    private static NativeResponse mINativeAdData;
    /**
     * Set by showNativeAd. Its done callback is used when the ad is clicked.
     */
    private static Kb nativeKb;
    /**
     * Acts as an identity token: each show's Handler compares itself with this field and drops
     * images from an older show. closeNativeAd sets it to null, which drops every pending image.
     */
    private static Handler nativeHandler;
    /**
     * Root view added to the content frame, which closeNativeAd removes.
     */
    private static NativeRoot adInsertView = null;
    /**
     * Set by createTask and onShowKds, and only logged in this code.
     */
    private static int nativeKid = 0;
    /**
     * logoBmp and logoStr are filled by the download thread. logoBmp is reset on each download,
     * while logoStr keeps its last value, but a non-null bitmap always takes precedence.
     */
    private static Bitmap logoBmp = null;
    private static String logoStr = "";

    /**
     * Removes the current native view from android.R.id.content and clears the view and the
     * handler, so late image downloads are discarded. It also marks native not ready. Safe to call
     * when nothing is shown.
     */
    public static final void closeNativeAd() {
        logi("===> closeNativeAd start");
        if (null != adInsertView) {
            FrameLayout contentParent = mainActivity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            contentParent.removeView(adInsertView);
            logi("===> closeNativeAd done");
        }

        adInsertView = null;
        nativeHandler = null;
        setReady("native", false);
    }

    /**
     * Closes any visible native ad, then loads a new one. Only the first response is kept, and an
     * empty list marks native not ready.
     */
    public static final void initNativeAd() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeNativeAd();
                NativeAdParams.Builder builder = new NativeAdParams.Builder((String) config.get("vivo_native_pos_id"));
                mNativeAd = new VivoNativeAd(mainActivity, builder.build(),
                        new NativeAdListener() {
                            @Override
                            public void onADLoaded(List<NativeResponse> list) {
                                //广告加载成功
                                logi("===> native onADLoaded");
                                if (list != null && list.size() > 0) {
                                    mINativeAdData = list.get(0);
                                    setReady("native", true);
                                } else {
                                    setReady("native", false);
                                }
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                logi("===> native onNoAD:" + adError.getErrorMsg());
                                mINativeAdData = null;
                                setReady("native", false);
                            }

                            @Override
                            public void onClick(NativeResponse nativeResponse) {
                                // A click closes the ad, reports done through nativeKb and starts
                                // loading the next one.
                                logi("===> native onClick:" + NativeAdView.button_AD.getWidth() + "," + NativeAdView.button_AD.getHeight());
                                closeNativeAd();
                                nativeKb.getDoneCallback().callback();
                                initNativeAd();
                            }
                        });
                mNativeAd.loadAd();
            }
        });
    }

    /**
     * With no loaded data, a load starts and the method returns without calling the done callback.
     * The game has to ask again once native is ready.
     */
    public static final void showNativeAd(Kb kb) {
        nativeKb = kb;
        if (mINativeAdData == null) {
            loadNativeAd();
            return;
        }
        logi("===> showNativeAd,kid:" + nativeKid + " adType:" + mINativeAdData.getAdType() + " getMaterialMode:" + mINativeAdData.getMaterialMode());
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous view and handler are cleared before the new handler is assigned, so
                // only this show's messages get through.
                closeNativeAd();
                FrameLayout.LayoutParams outLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                //展示
                nativeHandler = new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        // Drops messages from a handler that was replaced or cleared while its
                        // image was still downloading.
                        if (this != nativeHandler) return;//已关闭或已换成新的展示
                        // what 0 means the download threw, and a null obj means the bitmap could
                        // not be decoded. Both close the ad instead of showing an empty view.
                        if (msg.what == 0 || msg.obj == null) {
                            closeNativeAd();
                            return;
                        }
                        VivoNativeAdContainer nativeContainer = null;
                        // Material mode 2 uses the image layout and any other value the general
                        // layout. Both set NativeAdView.root as the view to remove later.
                        if (mINativeAdData.getMaterialMode() == 2) {
                            logi("====> NativeAdView.createImgView");
                            nativeContainer = NativeAdView.createImgView(mainActivity);
                            adInsertView = NativeAdView.root;
                        } else {
                            logi("====> NativeAdView.createView");
                            nativeContainer = NativeAdView.createView(mainActivity);
                            adInsertView = NativeAdView.root;
                        }
                        Button button_AD = NativeAdView.button_AD;
                        logi("===> mINativeAdData.getAdType():" + mINativeAdData.getMaterialMode());
                        Bitmap bitmap_img = (Bitmap) msg.obj;
                        // Ad type 2 uses the bitmap as background and hides the poster view.
                        // Otherwise the bitmap is the poster when image URLs exist, and the icon,
                        // title and description are hidden. Without image URLs it is the icon,
                        // shown with the title and description.
                        if (mINativeAdData.getAdType() == 2) {
                            NativeAdView.mRelativeLayout.setBackground(new BitmapDrawable(mainActivity.getResources(), bitmap_img));
                            NativeAdView.img_poster.setVisibility(View.GONE);
                            // An ad-mark bitmap is preferred, and the text built by the download
                            // thread is the fallback.
                            if (logoBmp != null) {
                                NativeAdView.addLogo(logoBmp);
                            } else {
                                NativeAdView.addLogo(logoStr);
                            }
                        } else {
                            if (mINativeAdData.getImgUrl() != null && mINativeAdData.getImgUrl().size() > 0) {
                                NativeAdView.mRelativeLayout.setBackground(new BitmapDrawable(mainActivity.getResources(), bitmap_img));
                                NativeAdView.img_poster.setVisibility(View.GONE);
                                if (NativeAdView.img_icon != null) NativeAdView.img_icon.setVisibility(View.GONE);
                                if (NativeAdView.title != null) NativeAdView.title.setVisibility(View.GONE);
                                if (NativeAdView.desc != null) NativeAdView.desc.setVisibility(View.GONE);
                            } else {
                                if (NativeAdView.img_icon != null) {
                                    NativeAdView.img_icon.setImageBitmap(bitmap_img);
                                    NativeAdView.img_icon.setVisibility(View.VISIBLE);
                                }
                                if (NativeAdView.title != null) {
                                    NativeAdView.title.setText(mINativeAdData.getTitle());
                                    NativeAdView.title.setVisibility(View.VISIBLE);
                                }
                                if (NativeAdView.desc != null) {
                                    NativeAdView.desc.setText(mINativeAdData.getDesc());
                                    NativeAdView.desc.setVisibility(View.VISIBLE);
                                }
                                NativeAdView.img_poster.setVisibility(View.GONE);
                            }
                            if (logoBmp != null) {
                                NativeAdView.addLogo(logoBmp);
                            } else {
                                NativeAdView.addLogo(logoStr);
                            }
                        }

                        // Closing reports done through the kb passed to this show and starts
                        // loading the next ad, just like a click.
                        View.OnClickListener onCloseClick = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logi("===> onCloseClick,");
                                closeNativeAd();
                                kb.getDoneCallback().callback();
                                initNativeAd();
                            }
                        };
                        NativeAdView.button_close.setClickable(true);
                        NativeAdView.button_close.setOnClickListener(onCloseClick);
                        // Registers the container and button with the SDK, which handles
                        // impression and click tracking and calls onClick above.
                        mINativeAdData.registerView(nativeContainer, outLayout, button_AD);
                    }
                };

                // 后台线程下载广告图片
                final Handler handler = nativeHandler;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //获取海报图片
                            String img_poster_uri = "";
                            // Uses the first image URL, or the icon URL when there are no images.
                            // Only one bitmap is downloaded.
                            List<String> imgUrlList = mINativeAdData.getImgUrl();
                            if (imgUrlList != null && imgUrlList.size() > 0) {
                                img_poster_uri = imgUrlList.get(0);
                            } else {
                                img_poster_uri = mINativeAdData.getIconUrl();
                            }
                            URL imgUrl = new URL(img_poster_uri);
                            InputStream in = imgUrl.openStream();
                            Bitmap imgData = BitmapFactory.decodeStream(in);
                            in.close();
                            //构建Logo
                            logoBmp = null;
                            // Logo source order: ad-mark image, then ad-mark text, then the ad
                            // tag. The two text cases get a suffix appended.
                            if (!TextUtils.isEmpty(mINativeAdData.getAdMarkUrl())) {
                                InputStream markIn = new URL(mINativeAdData.getAdMarkUrl()).openStream();
                                logoBmp = BitmapFactory.decodeStream(markIn);
                                markIn.close();
                                logi("====> getAdMarkUrl:" + mINativeAdData.getAdMarkUrl());
                            }else if (!TextUtils.isEmpty(mINativeAdData.getAdMarkText())) {
                                logoStr = mINativeAdData.getAdMarkText() + " 广告";
                                logi("====> getAdMarkText:" + mINativeAdData.getAdMarkText());
                            } else {
                                logoStr = mINativeAdData.getAdTag() + " 广告";
                                logi("====> getAdTag:" + mINativeAdData.getAdTag());
                            }
                            //发送图片到显示线程进行显示
                            Message msg = Message.obtain();
                            msg.obj = imgData;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            loge("===> native IO error");
                            Message msg = Message.obtain();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Marks native not ready before reloading, so the game does not try to show the old data while
     * the request is in flight.
     */
    public static void loadNativeAd() {
        setReady("native", false);
        initNativeAd();
    }

    public static final void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

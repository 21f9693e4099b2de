/*
 * Static helpers shared by the game code. Settings are read once from settings.json when the class
 * loads and flattened into nested maps, which kdSetting and isTest query. The ready map records
 * each ad type's state through setReady. Toasts and alerts post to the UI thread of the Activity
 * held in the activity field, so that field must be set before they are used. The remaining
 * methods forward to Log and to Unity.
 */
package edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

public class Ka {
    private static final String TAG = "Ka";
    public static final boolean AD_OPEN = true;
    /** the game's settings, from settings.json beside this class */
    public static final HashMap<String, Object> config = load();
    /** whether each ad type is ready, for the game to read */
    public static final HashMap<String, Boolean> ready = new HashMap<>();
    /** the Activity dialogs and toasts show on; the start hands it in */
    public static Activity activity;

    /**
     * Runs in the static initializer of config. If settings.json is absent, the null stream fails
     * at read, and any failure comes out as IllegalStateException, so loading Ka fails with
     * ExceptionInInitializerError.
     */
    private static HashMap<String, Object> load() {
        try (InputStream in = Ka.class.getResourceAsStream("settings.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies until read reports end of stream. The file is decoded as UTF-8 only after
            // that, so multi-byte characters split across buffers stay whole.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return toMap(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("settings.json unreadable", e);
        }
    }

    private static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject child = json.optJSONObject(key);
            // Nested objects become nested maps, and every other value is kept as its string form.
            // So {"test":1} stores "1", and callers parse it again.
            map.put(key, child != null ? toMap(child) : json.optString(key));
        }
        return map;
    }

    /** the value of key for ad slot kId in the settings' "kds", def when there is none */
    public static boolean kdSetting(int kId, String key, boolean def) {
        Object kds = config.get("kds");
        Object slot = kds instanceof HashMap ? ((HashMap) kds).get(String.valueOf(kId)) : null;
        Object value = slot instanceof HashMap ? ((HashMap) slot).get(key) : null;
        // Only a present value equal to true, case ignored, gives true; any other present value
        // gives false, not def. With kds {"5":{"kdStrategy":"false"}}, kdSetting(5, "kdStrategy",
        // true) is false, while kId 6 has no slot and returns true.
        return value == null ? def : Boolean.parseBoolean(value.toString());
    }

    public static int isTest() {
        Object test = config.get("test");
        // An absent key means 0. A value that is not an integer, such as "true", throws
        // NumberFormatException.
        return test == null ? 0 : Integer.parseInt(test.toString());
    }

    public static void setReady(String type, boolean isReady) {
        ready.put(type, isReady);
    }

    public static void toast(final String msg) {
        // Posts to the UI thread, so callers on any thread can use it. activity must already be
        // set.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void alert(String msg) {
        alert(activity, msg);
    }

    public static void alert(final Activity act, final String msg) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A positive button with a null listener only dismisses the dialog.
                new AlertDialog.Builder(act).setMessage(msg).setPositiveButton("确定", null).show();
            }
        });
    }

    public static void logi(String msg) {
        Log.i(TAG, msg);
    }

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }

    public static void unitySendMessage(String obj, String fn, String msg) {
        UnityPlayer.UnitySendMessage(obj, fn, msg);
    }
}

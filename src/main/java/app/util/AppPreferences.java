/*
 * Keeps a few app settings as strings in one SharedPreferences file named "appdata", reached
 * through a lazily created shared instance. Both getPreference and setPreference call init with
 * the application context on first use, so callers need no setup. Both accept only seven fixed key
 * names: other names read back as "" and are never written. The editor is created once and reused
 * for every write.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridarel.compress.MyApplication;

public class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences preferences = null;
    public SharedPreferences.Editor editor = null;

    /**
     * Double-checked locking creates the instance once; the preferences file itself is opened
     * later, on the first read or write.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }


    public String getPreference(String name, String defaultV) {
        if (preferences == null) {
            init(MyApplication.getAppInstance());
        }
        // A null default returns "" before any key is looked up, even for a stored key.
        if (defaultV == null) {
            return "";
        }
        // Only "isFirst" falls back to the caller's default; the other six known keys fall back to
        // "0" whatever default is passed, e.g. getPreference("language", "5") with nothing stored
        // returns "0".
        if ("isFirst".equals(name)) {
            return preferences.getString(name, defaultV);
        }
        if ("isShowAd".equals(name)) {
            return preferences.getString(name, "0");
        }
        if ("isShowRateDialog".equals(name)) {
            return preferences.getString(name, "0");
        }
        if ("language".equals(name)) {
            return preferences.getString(name, "0");
        }
        if ("isRemoveAd".equals(name)) {
            return preferences.getString(name, "0");
        }
        if ("curCount".equals(name)) {
            return preferences.getString(name, "0");
        }
        if ("curCountDate".equals(name)) {
            return preferences.getString(name, "0");
        } else {
            return "";
        }

    }

    public void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        }

    }

    public void setPreference(String name, String value) {
        if (preferences == null) {
            init(MyApplication.getAppInstance());
        }

        if (editor == null) {
            editor = preferences.edit();
        }

        if ("isFirst".equals(name)) {
            editor.putString(name, value);
        }

        if ("isShowAd".equals(name)) {
            editor.putString(name, value);
        }

        if ("isShowRateDialog".equals(name)) {
            editor.putString(name, value);
        }

        if ("language".equals(name)) {
            editor.putString(name, value);
        }

        if ("isRemoveAd".equals(name)) {
            editor.putString(name, value);
        }

        if ("curCount".equals(name)) {
            editor.putString(name, value);
        }
        if ("curCountDate".equals(name)) {
            editor.putString(name, value);
        }

        // commit writes synchronously and runs even when the name matched none of the keys.
        editor.commit();

    }

}

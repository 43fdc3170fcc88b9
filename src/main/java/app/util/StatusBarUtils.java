/*
 * Colors an activity's status bar from a color resource id, resolved through ContextCompat.
 */
package app.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}

/*
 * Checks and requests external storage access for an Activity. The check and the request split on
 * different Android versions. hasStoragePermission asks for all-files access from API 30 on.
 * requestStoragePermission treats API 33 and above as already granted, and below that falls back
 * to the runtime read and write permissions.
 */
package app.util;

import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    // 存储待处理的回调
    public static PermissionCallback pendingCallback;


    public static boolean hasStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        int read = ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);
        return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;

    }

    public static boolean requestStoragePermission(Activity activity, PermissionCallback callback) {

        try {
            int version = Build.VERSION.SDK_INT;
            Logger.log("Build.VERSION.SDK_INT：" + version);
            if (version >= Build.VERSION_CODES.TIRAMISU) {
                return true;
            }
            // If either permission is missing, all three are requested under code 20 and callback
            // is kept in the static pendingCallback, replacing any earlier one; false means the
            // request is still outstanding.
            if (ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(activity, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, MANAGE_EXTERNAL_STORAGE}, 20);
                pendingCallback = callback; // 保存回调
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}

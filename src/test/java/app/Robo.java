/*
 * Robolectric helpers for tests. allFilesAccess resets preferences and the user model, and
 * recreates an empty storage folder under target. It points the shadow environment at that folder
 * and sets the all-files-access app op to allowed or errored. waitFor runs the main looper and
 * sleeps in turns until a condition holds or 20 seconds pass, then asserts the condition.
 */
package app;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.bridarel.compress.model.UserModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util.AppPreferences;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the host's storage and all-files access, and waiting for background work.
 */
public class Robo {
    public static final Path STORAGE = Paths.get("target", "storage").toAbsolutePath();

    /**
     * A fresh start: this test's preferences, an empty mounted storage volume (one folder for the
     * whole run, as FileProvider keeps its roots), and the app's all-files access.
     */
    public static void allFilesAccess(boolean granted) {
        AppPreferences.instance = null;
        UserModel.getIntance().init();
        delete(STORAGE.toFile());
        STORAGE.toFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
        ShadowEnvironment.addExternalDir("volume");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory. listFiles returns
     * null for a plain or missing file, which ends the recursion.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    public static void waitFor(BooleanSupplier condition) {
        // The timeout is 20 seconds of wall clock. Each round idles the main looper for 50 ms of
        // shadow time, then sleeps 20 ms so background threads can make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs work posted in the last round before the check. A timeout fails the
        // test through assertTrue.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}

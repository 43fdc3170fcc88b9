/*
 * Static helpers that build implicit intents: a plain-text share of the store link, an empty
 * mailto for feedback, the store page with a web fallback, and a PDF share through a FileProvider
 * URI. deleteRecord removes the file and then posts RecordRemovedEvent, so the subscriber does the
 * rest.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.data.RecordItem;
import app.event.RecordRemovedEvent;

/**
 * Store links, sharing, feedback mail and record deletion.
 */
public class AppStoreUtil {
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * Returns an empty string when the package manager cannot find this app's own package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void sendFeedback(Context context, String subject) {
        // The bare mailto: URI limits the handlers to mail apps, and no recipient is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // There is no fallback here: a device with no mail app throws ActivityNotFoundException to
        // the caller.
        context.startActivity(intent);
    }

    /**
     * The store app's page, or the web page when nothing handles market: links.
     */
    public static void openAppStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + packageName)));
        }
    }

    /**
     * Deletes the record's file; RecordsFragment removes its row and database row on the event.
     */
    public static void deleteRecord(RecordItem record) {
        // The boolean from delete is not checked, so the event is posted even when the file was
        // already missing.
        new File(record.getPath()).delete();
        EventBus.getDefault().post(new RecordRemovedEvent(record));
    }

    public static void shareFile(Activity activity, String path) {
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared for the app. A path outside that provider's configured roots makes
        // getUriForFile throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}

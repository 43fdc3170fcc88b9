/*
 * Picks the folder for saved output: a PDFCompress folder inside the public Downloads directory
 * when external storage is mounted, otherwise the app's private files directory.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDir {
    public static StorageDir mInstance;

    public static StorageDir getInstance() {
        if (mInstance == null) {
            synchronized (StorageDir.class) {
                if (mInstance == null) {
                    mInstance = new StorageDir();
                }
            }
        }
        return mInstance;
    }


    /**
     * Synchronized on the single instance, so concurrent callers create the folder one at a time.
     */
    public synchronized String getSaveDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(saveDirectory, "/PDFCompress/");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

}

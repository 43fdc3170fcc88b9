/*
 * Walks external storage recursively from its root and collects the absolute path of every file
 * whose name ends in .pdf, in any case. Directories that cannot be listed are skipped. The scan is
 * synchronous; FileScanTask runs it off the main thread.
 */
package scan;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds every PDF file under external storage.
 */
public class FileScanner {
    public final Context context;

    public FileScanner(Context context) {
        this.context = context;
    }

    public ArrayList<String> scan() {
        ArrayList<String> paths = new ArrayList<>();
        scanDir(Environment.getExternalStorageDirectory(), paths);
        return paths;
    }

    private void scanDir(File dir, ArrayList<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scanDir(file, paths);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}

package scan;

import android.os.AsyncTask;

import java.util.ArrayList;

import listener.FileScanListener;

/**
 * Scans off the main thread and hands the paths to the listener on it.
 */
public class FileScanTask extends AsyncTask<Void, Void, ArrayList<String>> {
    public final FileScanListener listener;
    public final FileScanner scanner;

    public FileScanTask(FileScanListener listener, FileScanner scanner) {
        this.listener = listener;
        this.scanner = scanner;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        return scanner.scan();
    }

    @Override
    protected void onPostExecute(ArrayList<String> paths) {
        listener.onFileListLoaded(paths);
    }
}

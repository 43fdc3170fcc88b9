/*
 * Receives the paths from FileScanTask's scan on the main thread.
 */
package listener;

import java.util.ArrayList;

public interface FileScanListener {
    void onFileListLoaded(ArrayList<String> pathList);
}

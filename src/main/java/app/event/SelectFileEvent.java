/*
 * Posted by FileListAdapter with the path of the tapped PDF.
 */
package app.event;

public class SelectFileEvent {
    public final String path;

    public SelectFileEvent(String path) {
        this.path = path;
    }
}

package app.data;

/**
 * One compression record: id, creation time and output path.
 */
public class RecordItem {
    private String id;
    private long time;
    private String path;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    /**
     * The key that RecordsAdapter keeps ticks under: the id.
     */
    public String getKey() {
        return id;
    }
}

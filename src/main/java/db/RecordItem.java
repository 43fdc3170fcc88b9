/*
 * A plain entity with an all-field constructor and a getter and setter for each field.
 * RecordDatabase builds it from the app's RecordItem, and reads back only compressedId,
 * compressedDate and path.
 */
package db;

/**
 * The RECORD_BEAN row that RecordBeanDao maps.
 */
public class RecordItem {

    /**
     * RecordDatabase passes null on insert, so greenDAO assigns the key.
     */
    private Long id;
    /**
     * The app-level record id. RecordDatabase deletes by this column, so every row that shares one
     * id is removed together.
     */
    private String compressedId;
    /**
     * Page queries sort on this column in descending order, so the largest value comes first.
     */
    private long compressedDate;
    private String path;
    /**
     * RecordDatabase.insert writes false here.
     */
    private boolean selected;
    /**
     * The six spare columns, three strings and three ints, get null and 0 from
     * RecordDatabase.insert.
     */
    private String spareStr1;
    private String spareStr2;
    private String spareStr3;
    private int spareInt1;
    private int spareInt2;
    private int spareInt3;

    /**
     * Argument order matters: RecordDatabase.insert passes the key, compressed id, date, path and
     * selected flag, then the three spare strings and the three spare ints.
     */
    public RecordItem(Long id, String compressedId, long compressedDate, String path, boolean selected,
                      String spareStr1, String spareStr2, String spareStr3, int spareInt1, int spareInt2, int spareInt3) {
        this.id = id;
        this.compressedId = compressedId;
        this.compressedDate = compressedDate;
        this.path = path;
        this.selected = selected;
        this.spareStr1 = spareStr1;
        this.spareStr2 = spareStr2;
        this.spareStr3 = spareStr3;
        this.spareInt1 = spareInt1;
        this.spareInt2 = spareInt2;
        this.spareInt3 = spareInt3;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getCompressedId() { return compressedId; }
    public void setCompressedId(String compressedId) { this.compressedId = compressedId; }
    public long getCompressedDate() { return compressedDate; }
    public void setCompressedDate(long compressedDate) { this.compressedDate = compressedDate; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getSpareStr1() { return spareStr1; }
    public void setSpareStr1(String spareStr1) { this.spareStr1 = spareStr1; }
    public String getSpareStr2() { return spareStr2; }
    public void setSpareStr2(String spareStr2) { this.spareStr2 = spareStr2; }
    public String getSpareStr3() { return spareStr3; }
    public void setSpareStr3(String spareStr3) { this.spareStr3 = spareStr3; }
    public int getSpareInt1() { return spareInt1; }
    public void setSpareInt1(int spareInt1) { this.spareInt1 = spareInt1; }
    public int getSpareInt2() { return spareInt2; }
    public void setSpareInt2(int spareInt2) { this.spareInt2 = spareInt2; }
    public int getSpareInt3() { return spareInt3; }
    public void setSpareInt3(int spareInt3) { this.spareInt3 = spareInt3; }
}

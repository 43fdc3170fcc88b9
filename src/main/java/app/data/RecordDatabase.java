/*
 * Converts between the app's RecordItem and the greenDAO row class db.RecordItem, using the DAO
 * from DbManager's shared session. DbManager.init must have run before any call here, or the
 * session is null. One lazily created instance serves inserts, newest-first page reads and deletes
 * by compressed id.
 */
package app.data;

import com.bridarel.compress.greendao.RecordBeanDao;

import java.util.ArrayList;
import java.util.List;

import db.DbManager;

/**
 * Compression records in RECORD_BEAN, read newest first a page at a time.
 */
public class RecordDatabase {
    public static final int PAGE_SIZE = 20;
    private static RecordDatabase instance;

    public static synchronized RecordDatabase getInstance() {
        if (instance == null) {
            instance = new RecordDatabase();
        }
        return instance;
    }

    private RecordBeanDao dao() {
        return DbManager.getInstance().getDaoSession().getRecordBeanDao();
    }

    /**
     * The null row key lets greenDAO assign one. The id and time go into compressedId and
     * compressedDate, selected is false, and the spare columns get null and 0.
     */
    public void insert(RecordItem item) {
        dao().insert(new db.RecordItem(null, item.getId(), item.getTime(), item.getPath(), false,
                null, null, null, 0, 0, 0));
    }

    /**
     * Page 0 is the newest PAGE_SIZE records.
     */
    public List<RecordItem> queryPage(int page) {
        List<RecordItem> items = new ArrayList<>();
        // The offset is page*PAGE_SIZE, so page 2 skips 40 rows and returns rows 41 to 60. A page
        // past the end gives an empty list.
        for (db.RecordItem row : dao().queryBuilder().orderDesc(RecordBeanDao.Properties.CompressedDate)
                .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list()) {
            RecordItem item = new RecordItem();
            item.setId(row.getCompressedId());
            item.setTime(row.getCompressedDate());
            item.setPath(row.getPath());
            items.add(item);
        }
        return items;
    }

    /**
     * Deletes, in SQL, every row whose compressedId equals the item's id; entities already cached
     * by the session are not detached.
     */
    public void delete(RecordItem item) {
        dao().queryBuilder().where(RecordBeanDao.Properties.CompressedId.eq(item.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}

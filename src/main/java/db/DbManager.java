/*
 * Lazily creates one instance, which opens compress.db for writing and keeps one session.
 * getDaoSession returns null until init has run. Calling init again opens a new helper and
 * replaces the session.
 */
package db;

import android.content.Context;

import dao.DaoMaster;
import dao.DaoSession;

/**
 * Opens the app's SQLite database through greenDAO and keeps its session.
 */
public class DbManager {
    private static DbManager instance;
    private DaoSession daoSession;

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, "compress.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

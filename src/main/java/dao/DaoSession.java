/*
 * Builds one RecordBeanDao per session from a clone of the master's config, so each session gets
 * its own identity scope of the given type. The DAO is registered for db.RecordItem, so the
 * session's generic entity calls reach it.
 */
package dao;

import com.bridarel.compress.greendao.RecordBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import db.RecordItem;

/**
 * Holds the DAO instances of one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig recordBeanDaoConfig;
    private final RecordBeanDao recordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps this session's scope out of the shared config. A map without RecordBeanDao
        // would throw NullPointerException here.
        recordBeanDaoConfig = daoConfigMap.get(RecordBeanDao.class).clone();
        recordBeanDaoConfig.initIdentityScope(type);
        recordBeanDao = new RecordBeanDao(recordBeanDaoConfig, this);
        registerDao(RecordItem.class, recordBeanDao);
    }

    public RecordBeanDao getRecordBeanDao() {
        return recordBeanDao;
    }
}

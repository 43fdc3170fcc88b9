/*
 * Maps RecordItem entities to rows of the RECORD_BEAN table for greenDAO, with the Long id stored
 * in column _id as the key. Each Properties entry's ordinal n appears in three places: it is
 * column n in createTable, bind position n+1 in both bindValues methods, and cursor offset n in
 * readEntity. Adding or moving a column means changing all of these together. Object fields that
 * are null are left unbound and so stored as NULL. Primitive fields are always bound, and the
 * selected boolean is stored as 1 or 0.
 */
package com.bridarel.compress.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.RecordItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

public class RecordBeanDao extends AbstractDao<RecordItem, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "RECORD_BEAN";

    /**
     * Ordinals here set the column order in createTable and the cursor offsets in readEntity. Only
     * Id is flagged as the primary key, and it maps to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CompressedId = new Property(1, String.class, "compressedId", false, "COMPRESSED_ID");
        public final static Property CompressedDate = new Property(2, long.class, "compressedDate", false, "COMPRESSED_DATE");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Selected = new Property(4, boolean.class, "selected", false, "SELECTED");
        public final static Property SpareStr1 = new Property(5, String.class, "spareStr1", false, "SPARE_STR1");
        public final static Property SpareStr2 = new Property(6, String.class, "spareStr2", false, "SPARE_STR2");
        public final static Property SpareStr3 = new Property(7, String.class, "spareStr3", false, "SPARE_STR3");
        public final static Property SpareInt1 = new Property(8, int.class, "spareInt1", false, "SPARE_INT1");
        public final static Property SpareInt2 = new Property(9, int.class, "spareInt2", false, "SPARE_INT2");
        public final static Property SpareInt3 = new Property(10, int.class, "spareInt3", false, "SPARE_INT3");
    }

    public RecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "RECORD_BEAN", so
        // running it when the table already exists is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive Java fields get NOT NULL columns and object fields get nullable ones. _id is
        // AUTOINCREMENT, so a row inserted without an id receives a new one from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMPRESSED_ID\" TEXT," + // 1: compressedId
                "\"COMPRESSED_DATE\" INTEGER NOT NULL ," + // 2: compressedDate
                "\"PATH\" TEXT," + // 3: path
                "\"SELECTED\" INTEGER NOT NULL ," + // 4: selected
                "\"SPARE_STR1\" TEXT," + // 5: spareStr1
                "\"SPARE_STR2\" TEXT," + // 6: spareStr2
                "\"SPARE_STR3\" TEXT," + // 7: spareStr3
                "\"SPARE_INT1\" INTEGER NOT NULL ," + // 8: spareInt1
                "\"SPARE_INT2\" INTEGER NOT NULL ," + // 9: spareInt2
                "\"SPARE_INT3\" INTEGER NOT NULL );"); // 10: spareInt3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, RecordItem entity) {
        // The statement is reused across entities. Clearing first resets every parameter to NULL,
        // so a field skipped below because it is null can't keep the previous entity's value.
        stmt.clearBindings();
 
        // If id is null, parameter 1 stays NULL and SQLite assigns the row id.
        // updateKeyAfterInsert then copies that id back onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String compressedId = entity.getCompressedId();
        if (compressedId != null) {
            stmt.bindString(2, compressedId);
        }
        stmt.bindLong(3, entity.getCompressedDate());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        // Stores true as 1 and false as 0. readEntity maps any nonzero value back to true.
        stmt.bindLong(5, entity.isSelected() ? 1L: 0L);
 
        String spareStr1 = entity.getSpareStr1();
        if (spareStr1 != null) {
            stmt.bindString(6, spareStr1);
        }
 
        String spareStr2 = entity.getSpareStr2();
        if (spareStr2 != null) {
            stmt.bindString(7, spareStr2);
        }
 
        String spareStr3 = entity.getSpareStr3();
        if (spareStr3 != null) {
            stmt.bindString(8, spareStr3);
        }
        stmt.bindLong(9, entity.getSpareInt1());
        stmt.bindLong(10, entity.getSpareInt2());
        stmt.bindLong(11, entity.getSpareInt3());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must keep identical positions and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RecordItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String compressedId = entity.getCompressedId();
        if (compressedId != null) {
            stmt.bindString(2, compressedId);
        }
        stmt.bindLong(3, entity.getCompressedDate());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        stmt.bindLong(5, entity.isSelected() ? 1L: 0L);
 
        String spareStr1 = entity.getSpareStr1();
        if (spareStr1 != null) {
            stmt.bindString(6, spareStr1);
        }
 
        String spareStr2 = entity.getSpareStr2();
        if (spareStr2 != null) {
            stmt.bindString(7, spareStr2);
        }
 
        String spareStr3 = entity.getSpareStr3();
        if (spareStr3 != null) {
            stmt.bindString(8, spareStr3);
        }
        stmt.bindLong(9, entity.getSpareInt1());
        stmt.bindLong(10, entity.getSpareInt2());
        stmt.bindLong(11, entity.getSpareInt3());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is read from
        // column offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties ordinals. Fields held in NOT NULL columns
        // are read without a null check.
        RecordItem entity = new RecordItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // compressedId
            cursor.getLong(offset + 2), // compressedDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.getShort(offset + 4) != 0, // selected
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // spareStr1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // spareStr2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // spareStr3
            cursor.getInt(offset + 8), // spareInt1
            cursor.getInt(offset + 9), // spareInt2
            cursor.getInt(offset + 10) // spareInt3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordItem entity, int offset) {
        // Fills an existing instance instead of creating one, using the same offsets and null
        // rules as the constructor version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompressedId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompressedDate(cursor.getLong(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelected(cursor.getShort(offset + 4) != 0);
        entity.setSpareStr1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpareStr2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpareStr3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSpareInt1(cursor.getInt(offset + 8));
        entity.setSpareInt2(cursor.getInt(offset + 9));
        entity.setSpareInt3(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(RecordItem entity, long rowId) {
        // After an insert, the entity carries its new row id, so hasKey then returns true. For
        // example, rowId 7 becomes getId() == 7.
        entity.setId(rowId);
        return rowId;
    }
    

    /** @inheritdoc */
    @Override
    public Long getKey(RecordItem entity) {
        // Returns null for a null entity. hasKey, by contrast, calls entity.getId() directly and
        // so needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(RecordItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that these entities may be updated in place.
        return true;
    }
    
}

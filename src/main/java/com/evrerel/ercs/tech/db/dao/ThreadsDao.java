/*
 * Maps Threads objects to the THREADS table, which has an autoincrement key and two nullable
 * integer columns, MESSAGE_ID and ROOT. All three fields are Long, so each is bound with bindLong
 * when set and read with getLong after an isNull check. Unlike the other tables here, the key
 * column is named id, not _id.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Threads;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "THREADS", in the form greenDAO generates. */
public class ThreadsDao extends AbstractDao<Threads, Long> {

    public static final String TABLENAME = "THREADS";

    public static class Properties {
        /**
         * The last argument is the column name "id", which must match the column created in
         * createTable because queries built from this Property use it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Message_id = new Property(1, Long.class, "message_id", false, "MESSAGE_ID");
        public final static Property Root = new Property(2, Long.class, "root", false, "ROOT");
    }

    public ThreadsDao(DaoConfig config) {
        super(config);
    }

    public ThreadsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"THREADS\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MESSAGE_ID\" INTEGER ," +
                "\"ROOT\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THREADS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Threads entity) {
        // Clearing first means each null field skipped below binds as SQL NULL, not as a value
        // from an entity bound earlier.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long message_id = entity.getMessage_id();
        if (message_id != null) stmt.bindLong(2, message_id);
        Long root = entity.getRoot();
        // A null root leaves slot 3 unbound, so the row stores NULL rather than 0 and reads back
        // as null.
        if (root != null) stmt.bindLong(3, root);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Threads entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Threads readEntity(Cursor cursor, int offset) {
        // MESSAGE_ID and ROOT use the same null check as the key, so a NULL column gives a null
        // Long.
        Threads entity = new Threads(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Threads entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRoot(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Threads entity, long rowId) {
        // rowId is the generated id value, and setting it lets getKey return it for later updates
        // and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Threads entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Threads entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

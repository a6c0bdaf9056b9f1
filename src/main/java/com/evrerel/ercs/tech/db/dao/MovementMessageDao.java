/*
 * Maps MovementMessage objects, each a key, a text content and a time, to rows of MOVEMENT_MESSAGE
 * for greenDAO's AbstractDao. bindValues writes the fields into a statement, readEntity and
 * readKey rebuild them from a cursor at a given offset, and updateKeyAfterInsert copies the
 * assigned row id back after an insert. The Properties ordinal, the createTable column order, the
 * bind index minus one and the cursor offset agree for each field, and the time travels as a
 * millisecond count.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.MovementMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MOVEMENT_MESSAGE", in the form greenDAO generates. */
public class MovementMessageDao extends AbstractDao<MovementMessage, Long> {

    public static final String TABLENAME = "MOVEMENT_MESSAGE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * The Date is stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property Time = new Property(2, java.util.Date.class, "time", false, "TIME");
    }

    public MovementMessageDao(DaoConfig config) {
        super(config);
    }

    public MovementMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true. AUTOINCREMENT lets SQLite pick the
        // key for rows inserted with a NULL "_id".
        db.execSQL("CREATE TABLE " + constraint + "\"MOVEMENT_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTENT\" TEXT ," +
                "\"TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVEMENT_MESSAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovementMessage entity) {
        // Null fields are skipped below, so clearing first keeps a reused statement from carrying
        // the previous entity's values into those indexes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String content = entity.getContent();
        if (content != null) stmt.bindString(2, content);
        java.util.Date time = entity.getTime();
        // Date.getTime gives the stored number, so a time 60000 ms after the epoch is written as
        // 60000 and read back as the same instant.
        if (time != null) stmt.bindLong(3, time.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MovementMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MovementMessage readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are read from cursor positions 0, 1 and 2. A larger offset
        // shifts all three by the same amount.
        MovementMessage entity = new MovementMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MovementMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NULL stays a null Date, and any stored number becomes a new Date for that many
        // milliseconds after the epoch.
        entity.setTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(MovementMessage entity, long rowId) {
        // Stores the row id SQLite assigned into the entity, so an object inserted without an id
        // holds its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MovementMessage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MovementMessage entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

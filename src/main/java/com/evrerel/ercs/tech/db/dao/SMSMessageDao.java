/*
 * Maps SMSMessage objects to the SMSMESSAGE table, which has an autoincrement key, an address,
 * content and a time stored as INTEGER milliseconds. Fields go out through bindValues into
 * statement slots 1 to 4. They come back through readEntity from cursor columns offset to offset +
 * 3, in the same order as Properties. Any field other than the key may be null and round-trips as
 * SQL NULL.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.SMSMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SMSMESSAGE", in the form greenDAO generates. */
public class SMSMessageDao extends AbstractDao<SMSMessage, Long> {

    public static final String TABLENAME = "SMSMESSAGE";

    /**
     * Ordinals 0 to 3, bind slots 1 to 4 and cursor offsets +0 to +3 must stay in step; adding a
     * column means changing all three places and createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, java.util.Date.class, "time", false, "TIME");
    }

    public SMSMessageDao(DaoConfig config) {
        super(config);
    }

    public SMSMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMSMESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ADDRESS\" TEXT ," +
                "\"CONTENT\" TEXT ," +
                "\"TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMSMESSAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SMSMessage entity) {
        // Clearing first makes every field skipped as null bind as SQL NULL, not as a leftover
        // value from the statement's previous use.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String address = entity.getAddress();
        if (address != null) stmt.bindString(2, address);
        String content = entity.getContent();
        if (content != null) stmt.bindString(3, content);
        java.util.Date time = entity.getTime();
        // getTime() gives milliseconds, so a time 2000 ms after the epoch is stored as 2000 and
        // read back as the same instant.
        if (time != null) stmt.bindLong(4, time.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SMSMessage entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SMSMessage readEntity(Cursor cursor, int offset) {
        // With offset 0, the row (7, "a", "b", 2000) becomes an SMSMessage with id 7, address a,
        // content b and a Date at 2000 ms.
        SMSMessage entity = new SMSMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SMSMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(SMSMessage entity, long rowId) {
        // rowId is the key SQLite generated, and storing it makes hasKey true for this entity from
        // now on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SMSMessage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SMSMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps SMSConversation objects to the SMSCONVERSATION table, which has an autoincrement key, a
 * recipient address and a date. Dates are stored as INTEGER milliseconds since the epoch.
 * bindValues writes Date.getTime(), and both readEntity methods rebuild a Date from the stored
 * long. Every column except the key may be NULL, and a NULL column comes back as a null field.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.SMSConversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SMSCONVERSATION", in the form greenDAO generates. */
public class SMSConversationDao extends AbstractDao<SMSConversation, Long> {

    public static final String TABLENAME = "SMSCONVERSATION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Recipient_address = new Property(1, String.class, "recipient_address", false, "RECIPIENT_ADDRESS");
        /**
         * Declared as java.util.Date while the column is INTEGER; the conversion happens only in
         * bindValues and readEntity.
         */
        public final static Property Date = new Property(2, java.util.Date.class, "date", false, "DATE");
    }

    public SMSConversationDao(DaoConfig config) {
        super(config);
    }

    public SMSConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMSCONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"RECIPIENT_ADDRESS\" TEXT ," +
                "\"DATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMSCONVERSATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SMSConversation entity) {
        // Cleared first so skipped null fields bind as SQL NULL instead of values left on the
        // reused statement by a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String recipient_address = entity.getRecipient_address();
        if (recipient_address != null) stmt.bindString(2, recipient_address);
        java.util.Date date = entity.getDate();
        // Example: a Date 1500 ms after the epoch is stored as 1500, while a null date leaves slot
        // 3 unbound and so stores NULL.
        if (date != null) stmt.bindLong(3, date.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SMSConversation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SMSConversation readEntity(Cursor cursor, int offset) {
        // The isNull check comes before getLong, so a NULL DATE column yields a null date rather
        // than a Date object.
        SMSConversation entity = new SMSConversation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SMSConversation entity, int offset) {
        // Overwrites every field of the given instance, setting nulls too, so nothing from its
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecipient_address(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(SMSConversation entity, long rowId) {
        // Copies the new row id into the entity so a later update or delete through this DAO
        // targets the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SMSConversation entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SMSConversation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

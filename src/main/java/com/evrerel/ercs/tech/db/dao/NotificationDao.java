/*
 * Maps Notification objects to rows of the "Notification" table for greenDAO's AbstractDao. The
 * object holds a key, two int values and a text address. bindValues fills statements, readEntity
 * and readKey rebuild objects or keys from a cursor, and updateKeyAfterInsert stores the assigned
 * row id. The two int fields are primitives, so the table declares them NOT NULL, they are always
 * bound, and they are read without a NULL check. The key and address stay nullable, as in the
 * other tables.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Notification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "Notification", in the form greenDAO generates. */
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "Notification";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * These two fields use the primitive int.class, so they can never be null, unlike the Long
         * key and the String address.
         */
        public final static Property _notify = new Property(1, int.class, "_notify", false, "_NOTIFY");
        public final static Property _notify_detail = new Property(2, int.class, "_notify_detail", false, "_NOTIFY_DETAIL");
        public final static Property _address = new Property(3, String.class, "_address", false, "_ADDRESS");
    }

    public NotificationDao(DaoConfig config) {
        super(config);
    }

    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on _NOTIFY and _NOTIFY_DETAIL matches the primitive int fields, so only "_id"
        // and _ADDRESS can hold NULL. AUTOINCREMENT gives a new key when "_id" is inserted as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Notification\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"_NOTIFY\" INTEGER NOT NULL ," +
                "\"_NOTIFY_DETAIL\" INTEGER NOT NULL ," +
                "\"_ADDRESS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Notification\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // Clearing first matters for the nullable key and address: when either is null and
        // skipped, that index becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        // The int values are bound unconditionally, so indexes 2 and 3 always carry a value and
        // never hit the NOT NULL constraint.
        stmt.bindLong(2, entity.get_notify());
        stmt.bindLong(3, entity.get_notify_detail());
        String _address = entity.get_address();
        if (_address != null) stmt.bindString(4, _address);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // The two int columns use getInt with no isNull check, since the table forbids NULL there.
        // The key and address are still checked.
        Notification entity = new Notification(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getInt(offset + 1),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_notify(cursor.getInt(offset + 1));
        entity.set_notify_detail(cursor.getInt(offset + 2));
        entity.set_address(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // Stores the row id SQLite assigned into the entity, so a Notification inserted with a
        // null id gets its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notification entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Notification entity) {
        // Requires a non-null entity. A result of false means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Stores FrequentContact entities, each a uid with a name and remark, in the FREQUENT_CONTACT
 * table and reads them back for greenDAO. Binding writes uid, name and remark into parameters 1 to
 * 3, and reading takes them from cursor offsets 0 to 2. After an insert, the row id SQLite used is
 * written back into uid.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.FrequentContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FREQUENT_CONTACT", in the form greenDAO generates. */
public class FrequentContactDao extends AbstractDao<FrequentContact, Long> {

    public static final String TABLENAME = "FREQUENT_CONTACT";

    public static class Properties {
        /**
         * Uid is the primary key, so a uid supplied by the caller becomes the row's key. Inserting
         * a second entity with the same uid fails on the key constraint unless insertOrReplace is
         * used.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(2, String.class, "remark", false, "REMARK");
    }

    public FrequentContactDao(DaoConfig config) {
        super(config);
    }

    public FrequentContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is INTEGER PRIMARY KEY without AUTOINCREMENT. It still aliases the row id, so a null
        // uid gets one more than the current largest key, and keys of deleted rows may be handed
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FREQUENT_CONTACT\" (" +
                "\"UID\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT ," +
                "\"REMARK\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREQUENT_CONTACT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FrequentContact entity) {
        // Clearing ensures a null name or remark is stored as NULL instead of keeping the previous
        // entity's binding.
        stmt.clearBindings();
        Long uid = entity.getUid();
        // With uid set, the row is stored under that exact key; with uid null, SQLite picks the
        // key.
        if (uid != null) stmt.bindLong(1, uid);
        String name = entity.getName();
        if (name != null) stmt.bindString(2, name);
        String remark = entity.getRemark();
        if (remark != null) stmt.bindString(3, remark);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FrequentContact entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FrequentContact readEntity(Cursor cursor, int offset) {
        FrequentContact entity = new FrequentContact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FrequentContact entity, int offset) {
        // Refreshes an existing instance in place from the row's columns starting at offset.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(FrequentContact entity, long rowId) {
        // Sets uid to SQLite's row id. When the caller supplied a uid this is the same value; when
        // it was null, this is the key SQLite chose.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FrequentContact entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(FrequentContact entity) {
        // There is no null check here, so a null entity throws NullPointerException.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

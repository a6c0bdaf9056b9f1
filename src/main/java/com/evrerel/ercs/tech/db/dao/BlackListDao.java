/*
 * Maps BlackList objects to rows of the two-column BLACK_LIST table for greenDAO: _id is an
 * autoincrement key and NUMBER is nullable text. bindValues writes slots 1 and 2, readKey and
 * readEntity read offset+0 and offset+1, and updateKeyAfterInsert copies the new row id back.
 * Property ordinals, bind indices and read offsets must therefore stay aligned.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.BlackList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "BLACK_LIST", in the form greenDAO generates. */
public class BlackListDao extends AbstractDao<BlackList, Long> {

    public static final String TABLENAME = "BLACK_LIST";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
    }

    public BlackListDao(DaoConfig config) {
        super(config);
    }

    public BlackListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NUMBER has no NOT NULL or UNIQUE constraint, so null numbers and duplicate numbers can
        // both be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NUMBER\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_LIST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackList entity) {
        // Cleared first so a reused statement does not keep an old number or id when the new
        // entity's value is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, letting SQLite assign the key on insert.
        if (id != null) stmt.bindLong(1, id);
        String number = entity.getNumber();
        if (number != null) stmt.bindString(2, number);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackList entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlackList readEntity(Cursor cursor, int offset) {
        // Each column becomes null when it is NULL in the row; offset is where BlackList's columns
        // begin.
        BlackList entity = new BlackList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlackList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(BlackList entity, long rowId) {
        // Writes the new row id into the entity, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlackList entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BlackList entity) {
        // Needs a non-null entity, unlike getKey above.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

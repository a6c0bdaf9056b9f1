/*
 * Maps PubAccount objects to the PUB_ACCOUNT table, which has an integer key named PUBACCOUNT_ID
 * and a nullable name. Unlike the tables keyed by _id, the key column is a plain INTEGER PRIMARY
 * KEY without AUTOINCREMENT. The base class writes entities through bindValues and reads rows
 * through readEntity. After an insert it stores the row id back through updateKeyAfterInsert.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.PubAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PUB_ACCOUNT", in the form greenDAO generates. */
public class PubAccountDao extends AbstractDao<PubAccount, Long> {

    public static final String TABLENAME = "PUB_ACCOUNT";

    public static class Properties {
        public final static Property Pubaccount_id = new Property(0, Long.class, "pubaccount_id", true, "PUBACCOUNT_ID");
        public final static Property Pubaccount_name = new Property(1, String.class, "pubaccount_name", false, "PUBACCOUNT_NAME");
    }

    public PubAccountDao(DaoConfig config) {
        super(config);
    }

    public PubAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite gives an unbound key the largest existing rowid plus one,
        // so the id of a deleted last row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"PUB_ACCOUNT\" (" +
                "\"PUBACCOUNT_ID\" INTEGER PRIMARY KEY ," +
                "\"PUBACCOUNT_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUB_ACCOUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PubAccount entity) {
        stmt.clearBindings();
        Long pubaccount_id = entity.getPubaccount_id();
        // A caller may set pubaccount_id itself, and binding it inserts the row under that key; a
        // null key lets SQLite pick one as described for createTable.
        if (pubaccount_id != null) stmt.bindLong(1, pubaccount_id);
        String pubaccount_name = entity.getPubaccount_name();
        if (pubaccount_name != null) stmt.bindString(2, pubaccount_name);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PubAccount entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PubAccount readEntity(Cursor cursor, int offset) {
        // Column order must match Properties, with the key at offset and the name at offset + 1;
        // with offset 2 the name is read from column 3.
        PubAccount entity = new PubAccount(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PubAccount entity, int offset) {
        entity.setPubaccount_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPubaccount_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(PubAccount entity, long rowId) {
        // The rowId SQLite returns is the PUBACCOUNT_ID value, because an INTEGER PRIMARY KEY
        // column is an alias for the rowid.
        entity.setPubaccount_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PubAccount entity) {
        return entity != null ? entity.getPubaccount_id() : null;
    }

    @Override
    public boolean hasKey(PubAccount entity) {
        // Requires a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getPubaccount_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

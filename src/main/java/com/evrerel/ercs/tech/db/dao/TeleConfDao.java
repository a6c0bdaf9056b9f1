/*
 * Maps TeleConf objects to the TELE_CONF table, which has an autoincrement key and a nullable
 * title. The greenDAO base class calls bindValues before executing inserts and updates and
 * readEntity when loading rows. It calls updateKeyAfterInsert once an insert returns its row id.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.TeleConf;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "TELE_CONF", in the form greenDAO generates. */
public class TeleConfDao extends AbstractDao<TeleConf, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "TELE_CONF";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    }

    public TeleConfDao(DaoConfig config) {
        super(config);
    }

    public TeleConfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TELE_CONF\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is absent; with it true the drop does
        // nothing in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TELE_CONF\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeleConf entity) {
        // Clearing first makes a skipped null title bind as SQL NULL rather than keep a value from
        // the statement's previous use.
        stmt.clearBindings();
        Long id = entity.getId();
        // An entity that already has an id writes that key; a null id lets AUTOINCREMENT choose
        // one.
        if (id != null) stmt.bindLong(1, id);
        String title = entity.getTitle();
        if (title != null) stmt.bindString(2, title);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeleConf entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TeleConf readEntity(Cursor cursor, int offset) {
        // The title sits at column offset + 1, and offset shifts both reads when this entity's
        // columns start after column 0.
        TeleConf entity = new TeleConf(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeleConf entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(TeleConf entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeleConf entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TeleConf entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true, which reports to the greenDAO base class that this entity type can be
        // updated.
        return true;
    }

}

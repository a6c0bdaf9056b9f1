/*
 * Converts Folders entities, an id plus a name, to and from rows of the FOLDERS table for
 * greenDAO. The schema, binding and reading methods must agree on column order, with id at
 * position 0 and name at 1.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Folders;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FOLDERS", in the form greenDAO generates. */
public class FoldersDao extends AbstractDao<Folders, Long> {

    public static final String TABLENAME = "FOLDERS";

    public static class Properties {
        /**
         * The key column is named id rather than _id, so anything that expects an _id column will
         * not find one in this table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public FoldersDao(DaoConfig config) {
        super(config);
    }

    public FoldersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDERS\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDERS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folders entity) {
        // Clearing first keeps a null name from inheriting the previous entity's bound value, so
        // it is stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound so AUTOINCREMENT picks one at insert time;
        // updateKeyAfterInsert then copies it back.
        if (id != null) stmt.bindLong(1, id);
        String name = entity.getName();
        if (name != null) stmt.bindString(2, name);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folders entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Folders readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset. For example, with offset 3 the id comes from cursor
        // column 3 and the name from column 4.
        Folders entity = new Folders(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folders entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(Folders entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folders entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Folders entity) {
        // Throws NullPointerException for a null entity, while getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps Moment objects, each a key and a text content, to rows of MOMENT for greenDAO's
 * AbstractDao. bindValues writes both fields into a statement, readEntity and readKey read them
 * back from a cursor starting at a given offset, and updateKeyAfterInsert copies the new row id
 * into the object after an insert.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Moment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MOMENT", in the form greenDAO generates. */
public class MomentDao extends AbstractDao<Moment, Long> {

    public static final String TABLENAME = "MOMENT";

    /**
     * Ordinal 0 is the "_id" primary key and ordinal 1 is CONTENT. These positions are the cursor
     * offsets and, plus one, the bind indexes.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    public MomentDao(DaoConfig config) {
        super(config);
    }

    public MomentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when asked for. With AUTOINCREMENT, an insert whose "_id" is
     * NULL gets a new key chosen by SQLite.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOMENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Moment entity) {
        // The clear comes first so that a null id or content becomes NULL on a reused statement,
        // instead of keeping the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String content = entity.getContent();
        if (content != null) stmt.bindString(2, content);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Moment entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Moment readEntity(Cursor cursor, int offset) {
        // The offset shifts every column read: with offset 2, the key comes from cursor column 2
        // and the content from column 3.
        Moment entity = new Moment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Moment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(Moment entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so a Moment inserted with a null id
        // has its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Moment entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Moment entity) {
        // Reads the entity directly, so a null entity must not be passed. A Moment not yet
        // inserted reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

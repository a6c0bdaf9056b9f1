/*
 * Maps MessageParts objects, each an id, a ROOT number and a byte array, to rows of MESSAGE_PARTS
 * for greenDAO's AbstractDao. bindValues fills statements, readEntity and readKey rebuild objects
 * or keys from a cursor, and updateKeyAfterInsert stores the row id SQLite assigns. Property
 * ordinals, the createTable column order, bind indexes minus one and cursor offsets all line up
 * and must change together.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.MessageParts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MESSAGE_PARTS", in the form greenDAO generates. */
public class MessagePartsDao extends AbstractDao<MessageParts, Long> {

    public static final String TABLENAME = "MESSAGE_PARTS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Root = new Property(1, Long.class, "root", false, "ROOT");
        /**
         * The byte array is kept in a BLOB column and is stored and returned as raw bytes.
         */
        public final static Property Data = new Property(2, byte[].class, "data", false, "DATA");
    }

    public MessagePartsDao(DaoConfig config) {
        super(config);
    }

    public MessagePartsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true. The key column is the lower-case
        // "id" with AUTOINCREMENT, so an insert with a NULL id gets a new key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_PARTS\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ROOT\" INTEGER ," +
                "\"DATA\" BLOB);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_PARTS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageParts entity) {
        // Null fields are skipped below, so the clear must come first. Without it, a reused
        // statement would keep the previous entity's value at a skipped index instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long root = entity.getRoot();
        if (root != null) stmt.bindLong(2, root);
        byte[] data = entity.getData();
        // An empty array is not null, so it is bound as an empty BLOB, while a null array leaves
        // DATA as NULL.
        if (data != null) stmt.bindBlob(3, data);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageParts entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageParts readEntity(Cursor cursor, int offset) {
        // Only id and root go through the constructor, and the data is set on the next line. Both
        // read paths therefore end up with all three fields filled.
        MessageParts entity = new MessageParts(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)
        );
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageParts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoot(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(MessageParts entity, long rowId) {
        // Stores the key SQLite gave the inserted row into the entity and returns that same key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageParts entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MessageParts entity) {
        // Requires a non-null entity. A result of false means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

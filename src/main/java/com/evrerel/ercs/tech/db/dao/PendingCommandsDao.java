/*
 * Maps PendingCommands objects to rows of the PENDING_COMMANDS table, which holds an autoincrement
 * key and one nullable command text. createTable and dropTable manage the schema. The greenDAO
 * base class calls bindValues to write an entity into a prepared statement and the readEntity
 * methods to turn cursor rows back into objects. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity, so getKey and hasKey then see it.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.PendingCommands;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PENDING_COMMANDS", in the form greenDAO generates. */
public class PendingCommandsDao extends AbstractDao<PendingCommands, Long> {

    public static final String TABLENAME = "PENDING_COMMANDS";

    /**
     * Each Property's ordinal matches its column's position in createTable, and that position is
     * the offset added in readKey and readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Command = new Property(1, String.class, "command", false, "COMMAND");
    }

    public PendingCommandsDao(DaoConfig config) {
        super(config);
    }

    public PendingCommandsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
     * against an existing schema does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PENDING_COMMANDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"COMMAND\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PENDING_COMMANDS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PendingCommands entity) {
        // Clearing first means a null field, which is skipped below, binds as SQL NULL rather than
        // a value an earlier entity left on the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves the key unbound, so SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (id != null) stmt.bindLong(1, id);
        String command = entity.getCommand();
        if (command != null) stmt.bindString(2, command);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PendingCommands entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 0 the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PendingCommands readEntity(Cursor cursor, int offset) {
        PendingCommands entity = new PendingCommands(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PendingCommands entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommand(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(PendingCommands entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PendingCommands entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PendingCommands entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

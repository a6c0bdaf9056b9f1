/*
 * Maps Dynamic entities to rows of the Dynamic table and back for greenDAO. createTable and
 * dropTable manage the schema, and bindValues turns an entity into statement parameters for insert
 * and update. readEntity and readKey rebuild entities from cursor rows, and updateKeyAfterInsert
 * writes the row id SQLite assigned back into the entity. The column order in Properties, the
 * CREATE TABLE text, the bind indices and the cursor offsets must stay in step, since each uses
 * the same position for a column.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Dynamic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "Dynamic", in the form greenDAO generates. */
public class DynamicDao extends AbstractDao<Dynamic, Long> {

    public static final String TABLENAME = "Dynamic";

    /**
     * Each Property's ordinal is its column's position: the bind index is ordinal + 1 and the
     * cursor index is offset + ordinal. So Time, at ordinal 8, binds to parameter 9 and is read
     * from offset + 8. Query builders use these constants as column names in WHERE and ORDER BY
     * clauses.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Task_id = new Property(1, Long.class, "task_id", false, "TASK_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Category = new Property(3, int.class, "category", false, "CATEGORY");
        public final static Property Action = new Property(4, int.class, "action", false, "ACTION");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Read = new Property(6, int.class, "read", false, "READ");
        public final static Property Voice_read = new Property(7, int.class, "voice_read", false, "VOICE_READ");
        /**
         * Time is held as a Date in the entity but stored as epoch milliseconds in an INTEGER
         * column.
         */
        public final static Property Time = new Property(8, java.util.Date.class, "time", false, "TIME");
    }

    public DynamicDao(DaoConfig config) {
        super(config);
    }

    public DynamicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gets IF NOT EXISTS, so calling it on an existing table
     * does nothing; with false a second call fails. The five int columns are NOT NULL because the
     * entity holds them as primitives, while the Long, String and Date columns accept NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Dynamic\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TASK_ID\" INTEGER ," +
                "\"CONTENT\" TEXT ," +
                "\"CATEGORY\" INTEGER NOT NULL ," +
                "\"ACTION\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"READ\" INTEGER NOT NULL ," +
                "\"VOICE_READ\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Dynamic\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dynamic entity) {
        // Clearing first matters because statements are reused and a null field is simply not
        // bound. Without the clear, that parameter would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the next id on insert.
        if (id != null) stmt.bindLong(1, id);
        Long task_id = entity.getTask_id();
        if (task_id != null) stmt.bindLong(2, task_id);
        String content = entity.getContent();
        if (content != null) stmt.bindString(3, content);
        // Primitive fields are always bound, matching their NOT NULL columns; a field never set is
        // stored as 0.
        stmt.bindLong(4, entity.getCategory());
        stmt.bindLong(5, entity.getAction());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getRead());
        stmt.bindLong(8, entity.getVoice_read());
        java.util.Date time = entity.getTime();
        if (time != null) stmt.bindLong(9, time.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Dynamic entity) {
        // Wraps the raw Android statement so that one binding routine serves both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. It is 0 for a plain query and
        // larger when joined columns come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Dynamic readEntity(Cursor cursor, int offset) {
        // NULL columns become null for the wrapper fields. The int columns use getInt directly,
        // which yields 0 for a NULL.
        Dynamic entity = new Dynamic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5),
            cursor.getInt(offset + 6),
            cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Dynamic entity, int offset) {
        // Overwrites every field of an existing instance, so an entity already in memory can be
        // refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.getInt(offset + 3));
        entity.setAction(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setRead(cursor.getInt(offset + 6));
        entity.setVoice_read(cursor.getInt(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Dynamic entity, long rowId) {
        // rowId is the value SQLite gave _id, which aliases the row id. Copying it into the entity
        // lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Dynamic entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Dynamic entity) {
        // Unlike getKey, this dereferences entity without a null check, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }

}

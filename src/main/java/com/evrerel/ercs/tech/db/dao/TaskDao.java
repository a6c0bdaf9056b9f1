/*
 * Maps Task objects to the Task table, whose name is mixed case, unlike the other tables. It
 * stores an autoincrement key, a nullable title and a category kept as a primitive int in a NOT
 * NULL column. Because category cannot be null, it is always bound and read without the isNull
 * check used for the other fields.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Task;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "Task", in the form greenDAO generates. */
public class TaskDao extends AbstractDao<Task, Long> {

    public static final String TABLENAME = "Task";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * The type int.class rather than a boxed type is what makes the column NOT NULL in
         * createTable and removes null handling below.
         */
        public final static Property Category = new Property(2, int.class, "category", false, "CATEGORY");
    }

    public TaskDao(DaoConfig config) {
        super(config);
    }

    public TaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Task\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT ," +
                "\"CATEGORY\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Task\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Task entity) {
        // Cleared first so a null title, which is skipped, binds as SQL NULL instead of a previous
        // entity's title.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String title = entity.getTitle();
        if (title != null) stmt.bindString(2, title);
        // Bound on every call, so a Task whose category was never set stores Java's default of 0.
        stmt.bindLong(3, entity.getCategory());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Task entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Task readEntity(Cursor cursor, int offset) {
        // Category has no isNull check because the NOT NULL column guarantees a value in every
        // row.
        Task entity = new Task(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Task entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Task entity, long rowId) {
        // Stores the generated key on the entity so later updates and deletes through this DAO
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Task entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Task entity) {
        // Needs a non-null entity; getKey is the null-tolerant counterpart.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

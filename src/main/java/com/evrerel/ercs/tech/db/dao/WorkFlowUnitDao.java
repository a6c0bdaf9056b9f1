/*
 * Maps WorkFlowUnit objects to rows of WORK_FLOW_UNIT for greenDAO. The key here is the primitive
 * workflowId, which the caller supplies and which has no AUTOINCREMENT, so every entity carries a
 * key and there is no null-key case. Text columns may be NULL: bindValues leaves a null string
 * unbound, and readEntity turns NULL back into null. red_point is stored as 0 or 1. Properties
 * ordinals 0–8, bind positions 1–9 and cursor offsets offset+0 to offset+8 all name the same
 * columns in the same order.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.WorkFlowUnit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "WORK_FLOW_UNIT", in the form greenDAO generates. */
public class WorkFlowUnitDao extends AbstractDao<WorkFlowUnit, Long> {

    public static final String TABLENAME = "WORK_FLOW_UNIT";

    public static class Properties {
        /**
         * The primary key is stored in the WORKFLOW_ID column rather than greenDAO's usual _id.
         */
        public final static Property WorkflowId = new Property(0, long.class, "workflowId", true, "WORKFLOW_ID");
        public final static Property SpecId = new Property(1, String.class, "specId", false, "SPEC_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Type_name = new Property(3, String.class, "type_name", false, "TYPE_NAME");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Link = new Property(7, String.class, "link", false, "LINK");
        public final static Property Red_point = new Property(8, boolean.class, "red_point", false, "RED_POINT");
    }

    public WorkFlowUnitDao(DaoConfig config) {
        super(config);
    }

    public WorkFlowUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id alias. A plain insert with a workflowId
        // that already exists therefore fails on the key constraint; insertOrReplace overwrites
        // the old row instead.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_FLOW_UNIT\" (" +
                "\"WORKFLOW_ID\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"SPEC_ID\" TEXT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"TYPE_NAME\" TEXT ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"CONTENT\" TEXT ," +
                "\"LINK\" TEXT ," +
                "\"RED_POINT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_FLOW_UNIT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkFlowUnit entity) {
        stmt.clearBindings();
        // The key is always bound, so a workflowId of 0 is stored as 0 and does not let SQLite
        // choose a row id.
        stmt.bindLong(1, entity.getWorkflowId());
        String specId = entity.getSpecId();
        // A null string is skipped here and, because clearBindings ran first, is stored as NULL in
        // its nullable TEXT column; the same holds for type_name, title, content and link.
        if (specId != null) stmt.bindString(2, specId);
        stmt.bindLong(3, entity.getType());
        String type_name = entity.getType_name();
        if (type_name != null) stmt.bindString(4, type_name);
        stmt.bindLong(5, entity.getTime());
        String title = entity.getTitle();
        if (title != null) stmt.bindString(6, title);
        String content = entity.getContent();
        if (content != null) stmt.bindString(7, content);
        String link = entity.getLink();
        if (link != null) stmt.bindString(8, link);
        // The boolean is written as 1 or 0 into a NOT NULL INTEGER column.
        stmt.bindLong(9, entity.getRed_point() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkFlowUnit entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read without an isNull check because the column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public WorkFlowUnit readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull. red_point is true for any non-zero value,
        // so a stored 2 also reads as true.
        WorkFlowUnit entity = new WorkFlowUnit(
            cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.getShort(offset + 8) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkFlowUnit entity, int offset) {
        entity.setWorkflowId(cursor.getLong(offset + 0));
        entity.setSpecId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setType_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLink(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRed_point(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(WorkFlowUnit entity, long rowId) {
        // Since WORKFLOW_ID is the row id alias, rowId equals the workflowId that was bound, so
        // this leaves the caller's value unchanged.
        entity.setWorkflowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkFlowUnit entity) {
        // The primitive key is boxed; only a null entity gives null.
        return entity != null ? entity.getWorkflowId() : null;
    }

    @Override
    public boolean hasKey(WorkFlowUnit entity) {
        // Any call that relies on hasKey, such as AbstractDao.save, throws for this entity, so it
        // is written with insert, update or insertOrReplace.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps WorkFlowDay objects to rows of the WORK_FLOW_DAY table through the hooks greenDAO's
 * AbstractDao calls on insert, update and load. Each field has one column index, and the same
 * index shows up in four places: the Properties ordinal (0–5), the bind position in bindValues
 * (1–6), the cursor offset in both readEntity methods (offset+0 to offset+5) and the column order
 * in createTable. A new column has to be added at the same place in all four. The key is the
 * nullable _id: an entity saved without one gets a row id from SQLite's AUTOINCREMENT, and
 * updateKeyAfterInsert writes that id back onto the object.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.WorkFlowDay;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "WORK_FLOW_DAY", in the form greenDAO generates. */
public class WorkFlowDayDao extends AbstractDao<WorkFlowDay, Long> {

    public static final String TABLENAME = "WORK_FLOW_DAY";

    /**
     * Column metadata used to build queries; the first argument is the column index the cursor
     * reads use, and only Id is marked as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkflowId = new Property(1, long.class, "workflowId", false, "WORKFLOW_ID");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hide = new Property(5, int.class, "hide", false, "HIDE");
    }

    public WorkFlowDayDao(DaoConfig config) {
        super(config);
    }

    public WorkFlowDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement does nothing when the table already exists; with false a
     * second call fails with an SQLite error. For example, createTable(db, true) runs CREATE TABLE
     * IF NOT EXISTS "WORK_FLOW_DAY" (...).
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_FLOW_DAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"WORKFLOW_ID\" INTEGER NOT NULL ," +
                "\"YEAR\" INTEGER NOT NULL ," +
                "\"MONTH\" INTEGER NOT NULL ," +
                "\"DAY\" INTEGER NOT NULL ," +
                "\"HIDE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_FLOW_DAY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkFlowDay entity) {
        // The statement is reused across rows, so old bindings are cleared first. A null id then
        // leaves position 1 as NULL, and SQLite picks the next row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        // The remaining fields are primitives and are always bound; the NOT NULL columns in
        // createTable depend on this.
        stmt.bindLong(2, entity.getWorkflowId());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHide());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkFlowDay entity) {
        // Wraps the raw Android statement so that both statement kinds go through the one binding
        // routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, so a row read before its key is set gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WorkFlowDay readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order, so reordering fields in WorkFlowDay
        // means changing this call.
        WorkFlowDay entity = new WorkFlowDay(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.getInt(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WorkFlowDay entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkflowId(cursor.getLong(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHide(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WorkFlowDay entity, long rowId) {
        // After an insert, the row id becomes the entity's id, so a later update or delete by key
        // reaches the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkFlowDay entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WorkFlowDay entity) {
        // False for an entity that has never been inserted; AbstractDao.save inserts in that case
        // and updates otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write the new key and reloaded values back into existing objects.
        return true;
    }

}

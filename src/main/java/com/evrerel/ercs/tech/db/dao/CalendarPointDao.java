/*
 * Maps CalendarPoint objects to the CALENDAR_POINT table for greenDAO, with a Long DATE column as
 * the primary key and a text DAYS column. createTable and dropTable build the schema. bindValues
 * turns an entity into statement parameters for inserts and updates. readEntity and readKey turn a
 * cursor row back into an entity or key. The schema column order, the Properties ordinals, the
 * bind indices and the cursor offsets all follow one sequence, so they must change together.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.CalendarPoint;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CALENDAR_POINT", in the form greenDAO generates. */
public class CalendarPointDao extends AbstractDao<CalendarPoint, Long> {

    public static final String TABLENAME = "CALENDAR_POINT";

    public static class Properties {
        /**
         * The date field is the key: it sits at cursor offset 0 and bind index 1, and any shift
         * here must be matched in every method below.
         */
        public final static Property Date = new Property(0, Long.class, "date", true, "DATE");
        public final static Property Days = new Property(1, String.class, "days", false, "DAYS");
    }

    public CalendarPointDao(DaoConfig config) {
        super(config);
    }

    public CalendarPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE is INTEGER PRIMARY KEY, so SQLite treats it as the row id, and a row inserted with
        // a null date gets a row id that SQLite picks.
        db.execSQL("CREATE TABLE " + constraint + "\"CALENDAR_POINT\" (" +
                "\"DATE\" INTEGER PRIMARY KEY ," +
                "\"DAYS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALENDAR_POINT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarPoint entity) {
        // Clearing first means a field that is null in this entity goes in as SQL NULL, instead of
        // keeping the value bound for a previous entity on the same reused statement.
        stmt.clearBindings();
        Long date = entity.getDate();
        if (date != null) stmt.bindLong(1, date);
        String days = entity.getDays();
        if (days != null) stmt.bindString(2, days);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarPoint entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CalendarPoint readEntity(Cursor cursor, int offset) {
        CalendarPoint entity = new CalendarPoint(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CalendarPoint entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDays(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(CalendarPoint entity, long rowId) {
        // Because DATE stands in for the row id, the id SQLite returns after an insert is exactly
        // the DATE value, and it is written back into the entity.
        entity.setDate(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CalendarPoint entity) {
        return entity != null ? entity.getDate() : null;
    }

    @Override
    public boolean hasKey(CalendarPoint entity) {
        // Unlike getKey, this reads from the entity directly, so the caller must pass a non-null
        // entity.
        return entity.getDate() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

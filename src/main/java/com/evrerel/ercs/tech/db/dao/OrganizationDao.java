/*
 * Maps Organization objects to rows of the "Organization" table for greenDAO's AbstractDao. The
 * key, Org_id, is an INTEGER PRIMARY KEY without AUTOINCREMENT, so an inserted row keeps whatever
 * id the object carries. bindValues fills statements, readEntity and readKey rebuild objects or
 * keys from a cursor, and updateKeyAfterInsert writes the row id back into Org_id. Priority and
 * IsEnable are primitives stored as NOT NULL integers, with the boolean kept as 1 or 0.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Organization;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "Organization", in the form greenDAO generates. */
public class OrganizationDao extends AbstractDao<Organization, Long> {

    public static final String TABLENAME = "Organization";

    public static class Properties {
        /**
         * Org_id is the only primary-key property and maps to the column ORG_ID rather than an
         * "_id" column.
         */
        public final static Property Org_id = new Property(0, Long.class, "org_id", true, "ORG_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property Parent_id = new Property(3, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Priority = new Property(4, int.class, "priority", false, "PRIORITY");
        /**
         * IsEnable is a primitive boolean, so it is never null and is stored as an integer.
         */
        public final static Property IsEnable = new Property(5, boolean.class, "isEnable", false, "IS_ENABLE");
    }

    public OrganizationDao(DaoConfig config) {
        super(config);
    }

    public OrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORG_ID has no AUTOINCREMENT. A row inserted with a non-null org id keeps it, while a
        // NULL lets SQLite pick a key, which may repeat the key of a deleted row. PRIORITY and
        // IS_ENABLE are NOT NULL to match their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"Organization\" (" +
                "\"ORG_ID\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT ," +
                "\"PINYIN\" TEXT ," +
                "\"PARENT_ID\" INTEGER ," +
                "\"PRIORITY\" INTEGER NOT NULL ," +
                "\"IS_ENABLE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Organization\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Organization entity) {
        // The nullable fields are skipped when null, so clearing first makes them NULL on a reused
        // statement instead of keeping the previous organization's values.
        stmt.clearBindings();
        Long org_id = entity.getOrg_id();
        if (org_id != null) stmt.bindLong(1, org_id);
        String name = entity.getName();
        if (name != null) stmt.bindString(2, name);
        String pinyin = entity.getPinyin();
        if (pinyin != null) stmt.bindString(3, pinyin);
        Long parent_id = entity.getParent_id();
        if (parent_id != null) stmt.bindLong(4, parent_id);
        // Priority is bound unconditionally because an int cannot be null.
        stmt.bindLong(5, entity.getPriority());
        // The boolean is written as 1L for true and 0L for false.
        stmt.bindLong(6, entity.getIsEnable() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Organization entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Organization readEntity(Cursor cursor, int offset) {
        // Every field goes through the constructor in column order. Priority and isEnable are read
        // without isNull checks because those columns are NOT NULL.
        Organization entity = new Organization(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getShort(offset + 5) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Organization entity, int offset) {
        entity.setOrg_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPriority(cursor.getInt(offset + 4));
        // Any non-zero stored value reads back as enabled, so 1 becomes true and 0 becomes false.
        entity.setIsEnable(cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Organization entity, long rowId) {
        // In a table whose key is INTEGER PRIMARY KEY, the row id is the key. An organization
        // inserted with org id 42 gets 42 written back unchanged, and one inserted with a null id
        // receives the id SQLite chose.
        entity.setOrg_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Organization entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getOrg_id() : null;
    }

    @Override
    public boolean hasKey(Organization entity) {
        // Reads the entity without a null check, so callers must pass a non-null organization.
        return entity.getOrg_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps AdminContact objects to rows of the ADMIN_CONTACT SQLite table through hooks that
 * greenDAO's AbstractDao calls. Properties gives each of the eleven columns an ordinal from 0 to
 * 10. bindValues writes an entity into statement slot ordinal+1, and readKey and readEntity read
 * cursor column offset+ordinal. These lists must keep the same order, or values land in the wrong
 * column. After an insert, updateKeyAfterInsert puts the new row id into the entity.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.AdminContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "ADMIN_CONTACT", in the form greenDAO generates. */
public class AdminContactDao extends AbstractDao<AdminContact, Long> {

    public static final String TABLENAME = "ADMIN_CONTACT";

    /**
     * The ordinal is the column's position in the row: it is the read offset and, plus one, the
     * bind index. Gender, for example, is ordinal 5, read at offset+5 and bound at 6.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property AdminScope = new Property(3, int.class, "adminScope", false, "ADMIN_SCOPE");
        public final static Property AdminType = new Property(4, int.class, "adminType", false, "ADMIN_TYPE");
        public final static Property Gender = new Property(5, Integer.class, "gender", false, "GENDER");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property Pinyin = new Property(8, String.class, "pinyin", false, "PINYIN");
        public final static Property OriginalLink = new Property(9, String.class, "originalLink", false, "ORIGINAL_LINK");
        public final static Property ThunmnailLink = new Property(10, String.class, "thunmnailLink", false, "THUNMNAIL_LINK");
    }

    public AdminContactDao(DaoConfig config) {
        super(config);
    }

    public AdminContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ADMIN_CONTACT",
        // so an existing table is left alone instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields (USER_ID, ADMIN_SCOPE, ADMIN_TYPE) are NOT NULL and all
        // others accept NULL, matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"ADMIN_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"ADDRESS\" TEXT ," +
                "\"ADMIN_SCOPE\" INTEGER NOT NULL ," +
                "\"ADMIN_TYPE\" INTEGER NOT NULL ," +
                "\"GENDER\" INTEGER ," +
                "\"NAME\" TEXT ," +
                "\"PHONE\" TEXT ," +
                "\"PINYIN\" TEXT ," +
                "\"ORIGINAL_LINK\" TEXT ," +
                "\"THUNMNAIL_LINK\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does not fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADMIN_CONTACT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdminContact entity) {
        // The statement may be reused, so it is cleared first: a slot skipped below for a null
        // value must read as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite picks the next AUTOINCREMENT value on insert.
        if (id != null) stmt.bindLong(1, id);
        // Primitive getters cannot return null, so their values are bound unconditionally.
        stmt.bindLong(2, entity.getUserId());
        String address = entity.getAddress();
        if (address != null) stmt.bindString(3, address);
        stmt.bindLong(4, entity.getAdminScope());
        stmt.bindLong(5, entity.getAdminType());
        Integer gender = entity.getGender();
        if (gender != null) stmt.bindLong(6, gender);
        String name = entity.getName();
        if (name != null) stmt.bindString(7, name);
        String phone = entity.getPhone();
        if (phone != null) stmt.bindString(8, phone);
        String pinyin = entity.getPinyin();
        if (pinyin != null) stmt.bindString(9, pinyin);
        String originalLink = entity.getOriginalLink();
        if (originalLink != null) stmt.bindString(10, originalLink);
        String thunmnailLink = entity.getThunmnailLink();
        if (thunmnailLink != null) stmt.bindString(11, thunmnailLink);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdminContact entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; a NULL _id yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdminContact readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's field order. NOT NULL columns are read directly, and
        // nullable ones become null when the column is NULL.
        AdminContact entity = new AdminContact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdminContact entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdminScope(cursor.getInt(offset + 3));
        entity.setAdminType(cursor.getInt(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPinyin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOriginalLink(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setThunmnailLink(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(AdminContact entity, long rowId) {
        // Stores SQLite's row id in the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdminContact entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AdminContact entity) {
        // Needs a non-null entity; returns true once the entity has an id, whether set by the
        // caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps ContactOrg objects to the CONTACT_ORG table for greenDAO. Each row pairs a uid with an
 * org_id and adds a user state text, a nullable position number and an authority text, under its
 * own auto-incremented _id key. bindValues writes the six fields into statement parameters, and
 * readKey and the two readEntity methods read them back from a cursor. All six fields are nullable
 * objects, so each one is null-checked in both directions. Schema, Properties ordinals, bind
 * indices and cursor offsets share one column order.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.ContactOrg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CONTACT_ORG", in the form greenDAO generates. */
public class ContactOrgDao extends AbstractDao<ContactOrg, Long> {

    public static final String TABLENAME = "CONTACT_ORG";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * uid and org_id are plain INTEGER columns in this table, and the schema declares no
         * foreign key or index on them.
         */
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Org_id = new Property(2, Long.class, "org_id", false, "ORG_ID");
        public final static Property User_state = new Property(3, String.class, "user_state", false, "USER_STATE");
        /**
         * Unlike the int position in ContactDao, this is an Integer, so the POSITION_INT column
         * here allows NULL.
         */
        public final static Property Position = new Property(4, Integer.class, "position", false, "POSITION_INT");
        public final static Property Authority = new Property(5, String.class, "authority", false, "Authority");
    }

    public ContactOrgDao(DaoConfig config) {
        super(config);
    }

    public ContactOrgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_ORG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"UID\" INTEGER ," +
                "\"ORG_ID\" INTEGER ," +
                "\"USER_STATE\" TEXT ," +
                "\"POSITION_INT\" INTEGER ," +
                "\"Authority\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_ORG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactOrg entity) {
        // Clearing first matters here because any of the six fields may be null and is then simply
        // not bound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long uid = entity.getUid();
        if (uid != null) stmt.bindLong(2, uid);
        Long org_id = entity.getOrg_id();
        if (org_id != null) stmt.bindLong(3, org_id);
        String user_state = entity.getUser_state();
        if (user_state != null) stmt.bindString(4, user_state);
        Integer position = entity.getPosition();
        // The Integer is unboxed into bindLong only after the null check, so a null position is
        // stored as NULL rather than throwing.
        if (position != null) stmt.bindLong(5, position);
        String authority = entity.getAuthority();
        if (authority != null) stmt.bindString(6, authority);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactOrg entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactOrg readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 1 and 2 become uid and org_id through getLong, and column 4
        // becomes position through getInt; each is null when its column is NULL.
        ContactOrg entity = new ContactOrg(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactOrg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrg_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_state(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAuthority(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(ContactOrg entity, long rowId) {
        // Writes the SQLite-assigned _id back, so the entity's key matches its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactOrg entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ContactOrg entity) {
        // Requires a non-null entity, and returns false until an id has been set or assigned by an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

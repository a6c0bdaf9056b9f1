/*
 * Persists GroupEQ entities in the table named Group and rebuilds them from cursor rows for
 * greenDAO. Each row has an auto-assigned _id key and text group_id, subject, portrait, chairman
 * and members columns. It also has a nullable save value stored as an integer. bindValues, both
 * readEntity methods and createTable address the seven columns by the same positions, 0 to 6, so a
 * column added or moved must be changed in all of them together.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.GroupEQ;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "Group", in the form greenDAO generates. */
public class GroupEQDao extends AbstractDao<GroupEQ, Long> {

    /**
     * GROUP is an SQL keyword, so this name must be double-quoted wherever it enters SQL, as
     * createTable and dropTable do. Used bare in raw SQL it would not parse as a table name.
     */
    public static final String TABLENAME = "Group";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Group_id is a text identifier kept beside the numeric _id key. Looking a group up by it
         * needs a query on this property rather than a load by key.
         */
        public final static Property Group_id = new Property(1, String.class, "group_id", false, "GROUP_ID");
        public final static Property Subject = new Property(2, String.class, "subject", false, "SUBJECT");
        public final static Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
        public final static Property Chairman = new Property(4, String.class, "chairman", false, "CHAIRMAN");
        /**
         * Members is a single TEXT value: the DAO stores whatever string the entity holds and does
         * not split it.
         */
        public final static Property Members = new Property(5, String.class, "members", false, "MEMBERS");
        /**
         * Save is an Integer, not an int, so it can be null and its column has no NOT NULL.
         */
        public final static Property Save = new Property(6, Integer.class, "save", false, "SAVE");
    }

    public GroupEQDao(DaoConfig config) {
        super(config);
    }

    public GroupEQDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL, matching the entity's wrapper and String field
        // types.
        db.execSQL("CREATE TABLE " + constraint + "\"Group\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" TEXT ," +
                "\"SUBJECT\" TEXT ," +
                "\"PORTRAIT\" TEXT ," +
                "\"CHAIRMAN\" TEXT ," +
                "\"MEMBERS\" TEXT ," +
                "\"SAVE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Group\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupEQ entity) {
        // Each field is bound only when non-null, so clearing first makes skipped parameters read
        // as NULL rather than carry the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String group_id = entity.getGroup_id();
        if (group_id != null) stmt.bindString(2, group_id);
        String subject = entity.getSubject();
        if (subject != null) stmt.bindString(3, subject);
        String portrait = entity.getPortrait();
        if (portrait != null) stmt.bindString(4, portrait);
        String chairman = entity.getChairman();
        if (chairman != null) stmt.bindString(5, chairman);
        String members = entity.getMembers();
        if (members != null) stmt.bindString(6, members);
        Integer save = entity.getSave();
        // The Integer is unboxed and widened to a long for bindLong, since SQLite integers are
        // 64-bit.
        if (save != null) stmt.bindLong(7, save);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupEQ entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupEQ readEntity(Cursor cursor, int offset) {
        // All seven columns are null-checked because each maps to a nullable field. For save, a
        // NULL column gives null rather than 0.
        GroupEQ entity = new GroupEQ(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupEQ entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChairman(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMembers(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSave(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupEQ entity, long rowId) {
        // Copies the AUTOINCREMENT _id back into the entity so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupEQ entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupEQ entity) {
        // Dereferences entity directly, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

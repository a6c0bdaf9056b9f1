/*
 * Maps MailMessages objects to rows of the MAIL_MESSAGES table and back for greenDAO's
 * AbstractDao, which calls the methods here. bindValues fills insert and update statements,
 * readEntity and readKey turn cursor rows into objects or keys, and updateKeyAfterInsert copies
 * the new row id into the object. All of these methods share one column order. A field's ordinal
 * in Properties, its column position in createTable, its bind index minus one and its cursor
 * offset are the same number, so adding or moving a column means editing every one of these places
 * together.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.MailMessages;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MAIL_MESSAGES", in the form greenDAO generates. */
public class MailMessagesDao extends AbstractDao<MailMessages, Long> {

    public static final String TABLENAME = "MAIL_MESSAGES";

    /**
     * Column metadata used to build queries. Each ordinal is the column's position, and only Id is
     * marked as the primary key, which is stored in the lower-case column "id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Folder_id = new Property(1, Long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Message_part_id = new Property(2, Long.class, "message_part_id", false, "MESSAGE_PART_ID");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Read = new Property(4, Boolean.class, "read", false, "READ");
    }

    public MailMessagesDao(DaoConfig config) {
        super(config);
    }

    public MailMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * When ifNotExists is true the statement gains IF NOT EXISTS, so calling this on a database
     * that already has the table does nothing instead of failing. The id column uses
     * AUTOINCREMENT, so SQLite picks a new key whenever an insert leaves it NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_MESSAGES\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FOLDER_ID\" INTEGER ," +
                "\"MESSAGE_PART_ID\" INTEGER ," +
                "\"UID\" TEXT ," +
                "\"READ\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_MESSAGES\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MailMessages entity) {
        // A statement can be reused, so the clear must come first. Each null field below is
        // skipped, and without the clear that index would keep the value bound for the previous
        // entity instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Long folder_id = entity.getFolder_id();
        if (folder_id != null) stmt.bindLong(2, folder_id);
        Long message_part_id = entity.getMessage_part_id();
        if (message_part_id != null) stmt.bindLong(3, message_part_id);
        String uid = entity.getUid();
        if (uid != null) stmt.bindString(4, uid);
        Boolean read = entity.getRead();
        // Booleans are stored as integers, with true as 1 and false as 0. A null Boolean leaves
        // the column NULL.
        if (read != null) stmt.bindLong(5, read ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MailMessages entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MailMessages readEntity(Cursor cursor, int offset) {
        // Only the first three columns go through the constructor. The call below then sets all
        // five fields, including these three again.
        MailMessages entity = new MailMessages(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)
        );
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MailMessages entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolder_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessage_part_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero stored value reads back as true, so 1 becomes true and 0 becomes false.
        // NULL stays null rather than turning into false.
        entity.setRead(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(MailMessages entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so an entity inserted with a null id
        // holds its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MailMessages entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MailMessages entity) {
        // Unlike getKey, this reads the entity without a null check, so it must not be passed
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

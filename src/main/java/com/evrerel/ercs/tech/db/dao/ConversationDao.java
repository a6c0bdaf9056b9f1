/*
 * Maps Conversation objects to the Conversation table for greenDAO. A row holds an
 * auto-incremented Long key in _id, two java.util.Date fields stored as INTEGER milliseconds, and
 * a mix of nullable Integer and String fields, along with four int fields whose columns are NOT
 * NULL. bindValues converts each field into a statement parameter, turning a Date into its getTime
 * value. The readEntity methods reverse that, wrapping a stored number in a new Date, and readKey
 * reads just the key column. Schema, Properties ordinals, bind indices and cursor offsets follow
 * one thirteen-column order.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "Conversation", in the form greenDAO generates. */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "Conversation";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Recipient_address = new Property(2, String.class, "recipient_address", false, "RECIPIENT_ADDRESS");
        /**
         * Both Date properties have INTEGER columns holding milliseconds since the epoch, so raw
         * SQL on these columns compares numbers.
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property Edit_date = new Property(4, java.util.Date.class, "edit_date", false, "EDIT_DATE");
        public final static Property Msg_content = new Property(5, String.class, "msg_content", false, "MSG_CONTENT");
        /**
         * These three are Integer rather than int, so their columns accept NULL, while type,
         * unread_count, total_count and top use int and NOT NULL columns.
         */
        public final static Property Msg_content_type = new Property(6, Integer.class, "msg_content_type", false, "MSG_CONTENT_TYPE");
        public final static Property Msg_status = new Property(7, Integer.class, "msg_status", false, "MSG_STATUS");
        public final static Property Msg_send_recv = new Property(8, Integer.class, "msg_send_recv", false, "MSG_SEND_RECV");
        public final static Property Unread_count = new Property(9, int.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Total_count = new Property(10, int.class, "total_count", false, "TOTAL_COUNT");
        public final static Property Top = new Property(11, int.class, "top", false, "TOP");
        public final static Property Last_msg_address = new Property(12, String.class, "last_msg_address", false, "Last_msg_address");
    }

    public ConversationDao(DaoConfig config) {
        super(config);
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"RECIPIENT_ADDRESS\" TEXT ," +
                "\"DATE\" INTEGER ," +
                "\"EDIT_DATE\" INTEGER ," +
                "\"MSG_CONTENT\" TEXT ," +
                "\"MSG_CONTENT_TYPE\" INTEGER ," +
                "\"MSG_STATUS\" INTEGER ," +
                "\"MSG_SEND_RECV\" INTEGER ," +
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," +
                "\"TOTAL_COUNT\" INTEGER NOT NULL ," +
                "\"TOP\" INTEGER NOT NULL ," +
                "\"Last_msg_address\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Conversation\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clearing all thirteen parameters first keeps a null field from carrying over the value
        // bound for the previous conversation.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        // type is a primitive, so it is bound unconditionally, and the same holds for indices 10
        // to 12.
        stmt.bindLong(2, entity.getType());
        String recipient_address = entity.getRecipient_address();
        if (recipient_address != null) stmt.bindString(3, recipient_address);
        java.util.Date date = entity.getDate();
        // A Date is stored as its getTime value: a Date 5000 ms after the epoch is stored as 5000,
        // and a null Date leaves the parameter NULL.
        if (date != null) stmt.bindLong(4, date.getTime());
        java.util.Date edit_date = entity.getEdit_date();
        if (edit_date != null) stmt.bindLong(5, edit_date.getTime());
        String msg_content = entity.getMsg_content();
        if (msg_content != null) stmt.bindString(6, msg_content);
        Integer msg_content_type = entity.getMsg_content_type();
        // Checked before unboxing, since bindLong on a null Integer would throw a
        // NullPointerException.
        if (msg_content_type != null) stmt.bindLong(7, msg_content_type);
        Integer msg_status = entity.getMsg_status();
        if (msg_status != null) stmt.bindLong(8, msg_status);
        Integer msg_send_recv = entity.getMsg_send_recv();
        if (msg_send_recv != null) stmt.bindLong(9, msg_send_recv);
        stmt.bindLong(10, entity.getUnread_count());
        stmt.bindLong(11, entity.getTotal_count());
        stmt.bindLong(12, entity.getTop());
        String last_msg_address = entity.getLast_msg_address();
        if (last_msg_address != null) stmt.bindString(13, last_msg_address);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor position, and offset 1 and offsets 9 to 11 are read with
        // getInt without isNull, matching their NOT NULL columns.
        Conversation entity = new Conversation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)),
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.getInt(offset + 9),
            cursor.getInt(offset + 10),
            cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setRecipient_address(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Rebuilds the Date from the stored milliseconds, so 5000 in the column becomes a Date
        // 5000 ms after the epoch, and a NULL column gives null.
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEdit_date(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setMsg_content(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsg_content_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMsg_status(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMsg_send_recv(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUnread_count(cursor.getInt(offset + 9));
        entity.setTotal_count(cursor.getInt(offset + 10));
        entity.setTop(cursor.getInt(offset + 11));
        // Every setter runs, so refreshing an object overwrites all its fields, including those
        // whose column is NULL.
        entity.setLast_msg_address(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // The new row id becomes the entity's id, so a following update targets the row just
        // inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Conversation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

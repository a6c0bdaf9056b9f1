/*
 * Maps Message objects to the 22-column "Message" table and back for greenDAO's AbstractDao.
 * bindValues turns an object into statement parameters for inserts and updates. The two readEntity
 * methods and readKey turn a cursor row into a whole object or just its key, and
 * updateKeyAfterInsert writes the row id SQLite picked back into the object. All of these rely on
 * one column order: a Properties ordinal, the column's place in createTable, its bind index minus
 * one and its cursor offset are the same number, so a column can only be added or moved by editing
 * all four places at once. Dates are kept as millisecond counts in an INTEGER column.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "Message", in the form greenDAO generates. */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * The table name is mixed case, and every statement below quotes it exactly as written here.
     */
    public static final String TABLENAME = "Message";

    /**
     * Query metadata with one entry per column, whose first argument is the column's position. Id
     * is the primary key and maps to the column "_id", not "id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Packet_id = new Property(1, String.class, "packet_id", false, "PACKET_ID");
        public final static Property AtContacts = new Property(2, String.class, "atContacts", false, "AT_CONTACTS");
        public final static Property Conversation_id = new Property(3, String.class, "conversation_id", false, "CONVERSATION_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property Content_type = new Property(6, Integer.class, "content_type", false, "CONTENT_TYPE");
        public final static Property Read = new Property(7, Integer.class, "read", false, "READ");
        public final static Property Send_recv = new Property(8, Integer.class, "send_recv", false, "SEND_RECV");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        /**
         * Time is the only Date-typed field. It is written and read as the millisecond value from
         * Date.getTime, which is why its column is INTEGER.
         */
        public final static Property Time = new Property(10, java.util.Date.class, "time", false, "TIME");
        public final static Property Scale = new Property(11, String.class, "scale", false, "SCALE");
        public final static Property Thumb_url = new Property(12, String.class, "thumb_url", false, "THUMB_URL");
        public final static Property Middle_url = new Property(13, String.class, "middle_url", false, "MIDDLE_URL");
        public final static Property Origin_url = new Property(14, String.class, "origin_url", false, "ORIGIN_URL");
        public final static Property Duration = new Property(15, String.class, "duration", false, "DURATION");
        public final static Property Title = new Property(16, String.class, "title", false, "TITLE");
        public final static Property Play = new Property(17, Integer.class, "play", false, "PLAY");
        public final static Property Task = new Property(18, Integer.class, "task", false, "TASK");
        public final static Property JimaoId = new Property(19, Long.class, "jimaoId", false, "JIMAO_ID");
        public final static Property Guid = new Property(20, Long.class, "guid", false, "GUID");
        public final static Property Extra = new Property(21, String.class, "extra", false, "EXTRA");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true. A call with true on an existing table
     * leaves it alone, while a call with false fails. Every column except the key accepts NULL,
     * matching the nullable wrapper types in Properties.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PACKET_ID\" TEXT ," +
                "\"AT_CONTACTS\" TEXT ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"CONTENT\" TEXT ," +
                "\"STATUS\" INTEGER ," +
                "\"CONTENT_TYPE\" INTEGER ," +
                "\"READ\" INTEGER ," +
                "\"SEND_RECV\" INTEGER ," +
                "\"ADDRESS\" TEXT ," +
                "\"TIME\" INTEGER ," +
                "\"SCALE\" TEXT ," +
                "\"THUMB_URL\" TEXT ," +
                "\"MIDDLE_URL\" TEXT ," +
                "\"ORIGIN_URL\" TEXT ," +
                "\"DURATION\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"PLAY\" INTEGER ," +
                "\"TASK\" INTEGER ," +
                "\"JIMAO_ID\" INTEGER ," +
                "\"GUID\" INTEGER ," +
                "\"EXTRA\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Message\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Each null field below is skipped rather than bound. On a reused statement, a skipped
        // index would keep the previous entity's value instead of NULL without this clear.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind indexes are 1-based and one more than the Properties ordinal, so id goes to index 1
        // and extra to index 22.
        if (id != null) stmt.bindLong(1, id);
        String packet_id = entity.getPacket_id();
        if (packet_id != null) stmt.bindString(2, packet_id);
        String atContacts = entity.getAtContacts();
        if (atContacts != null) stmt.bindString(3, atContacts);
        String conversation_id = entity.getConversation_id();
        if (conversation_id != null) stmt.bindString(4, conversation_id);
        String content = entity.getContent();
        if (content != null) stmt.bindString(5, content);
        Integer status = entity.getStatus();
        // Integer fields widen to long for binding, so a status of 3 is bound as 3L and read back
        // with getInt.
        if (status != null) stmt.bindLong(6, status);
        Integer content_type = entity.getContent_type();
        if (content_type != null) stmt.bindLong(7, content_type);
        Integer read = entity.getRead();
        if (read != null) stmt.bindLong(8, read);
        Integer send_recv = entity.getSend_recv();
        if (send_recv != null) stmt.bindLong(9, send_recv);
        String address = entity.getAddress();
        if (address != null) stmt.bindString(10, address);
        java.util.Date time = entity.getTime();
        // The date is stored as milliseconds since the epoch. A Date 1500 ms after the epoch is
        // stored as 1500 and read back as the same instant.
        if (time != null) stmt.bindLong(11, time.getTime());
        String scale = entity.getScale();
        if (scale != null) stmt.bindString(12, scale);
        String thumb_url = entity.getThumb_url();
        if (thumb_url != null) stmt.bindString(13, thumb_url);
        String middle_url = entity.getMiddle_url();
        if (middle_url != null) stmt.bindString(14, middle_url);
        String origin_url = entity.getOrigin_url();
        if (origin_url != null) stmt.bindString(15, origin_url);
        String duration = entity.getDuration();
        if (duration != null) stmt.bindString(16, duration);
        String title = entity.getTitle();
        if (title != null) stmt.bindString(17, title);
        Integer play = entity.getPlay();
        if (play != null) stmt.bindLong(18, play);
        Integer task = entity.getTask();
        if (task != null) stmt.bindLong(19, task);
        Long jimaoId = entity.getJimaoId();
        if (jimaoId != null) stmt.bindLong(20, jimaoId);
        Long guid = entity.getGuid();
        if (guid != null) stmt.bindLong(21, guid);
        String extra = entity.getExtra();
        if (extra != null) stmt.bindString(22, extra);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. A NULL key yields null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Every column is passed to the constructor in Properties order, each checked with isNull
        // first so that a NULL column gives a null field. The offset lets the row start past other
        // columns: with offset 3 the id comes from cursor column 3 and extra from column 24.
        Message entity = new Message(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20),
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Overwrites every field of an existing Message from the row, setting a field to null
        // wherever its column is NULL. This in-place form is what isEntityUpdateable permits
        // greenDAO to use when refreshing an entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPacket_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtContacts(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConversation_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setContent_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRead(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSend_recv(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Uses the same millisecond conversion as bindValues and builds a new Date object on each
        // read.
        entity.setTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setScale(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setThumb_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMiddle_url(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrigin_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDuration(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPlay(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTask(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setJimaoId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setGuid(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setExtra(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Stores the row id SQLite assigned into the entity, so after inserting a Message with a
        // null id, getId returns its new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Message entity) {
        // There is no null check here, so the entity must be non-null. An entity not yet inserted,
        // with a null id, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows readEntity(cursor, entity, offset) to overwrite the fields of an
        // entity that already exists.
        return true;
    }

}

/*
 * Maps Contact objects to the Contact table for greenDAO. A row holds a Long key UID, ten nullable
 * text columns, two int columns that may not be NULL, and three more nullable text columns.
 * bindValues writes the fields into statement parameters, and readEntity and readKey turn a cursor
 * row back into an object or key. Nullable fields are skipped when null on write and null-checked
 * on read, while the two int fields are always bound and read directly. Properties ordinals,
 * schema column order, bind indices and cursor offsets follow one sequence of fifteen columns.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.Contact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "Contact", in the form greenDAO generates. */
public class ContactDao extends AbstractDao<Contact, Long> {

    public static final String TABLENAME = "Contact";

    public static class Properties {
        /**
         * The key is UID itself, and this table has no separate _id column.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property HeadAlphabet = new Property(3, String.class, "headAlphabet", false, "HEAD_ALPHABET");
        public final static Property Mail = new Property(4, String.class, "mail", false, "MAIL");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Shortphone = new Property(6, String.class, "shortphone", false, "SHORTPHONE");
        public final static Property Tele = new Property(7, String.class, "tele", false, "TELE");
        public final static Property Thumb = new Property(8, String.class, "thumb", false, "THUMB");
        /**
         * Field names and column names differ here: positionName is stored in column POSITION,
         * while the int field position on the next line is stored in POSITION_INT. Queries should
         * therefore use these Property objects rather than the column names the field names
         * suggest.
         */
        public final static Property PositionName = new Property(9, String.class, "positionName", false, "POSITION");
        public final static Property Position = new Property(10, int.class, "position", false, "POSITION_INT");
        /**
         * int.class rather than Integer.class marks a primitive field: the schema makes its column
         * NOT NULL, and the bind and read code skip the null checks for it.
         */
        public final static Property VPermission = new Property(11, int.class, "vPermission", false, "V_PERMISSION");
        /**
         * The last three columns keep mixed-case names, and these exact spellings are what
         * Property-based queries write into SQL.
         */
        public final static Property RawVcodes = new Property(12, String.class, "rawVcodes", false, "Raw_Vcodes");
        public final static Property ShortNums = new Property(13, String.class, "shortNums", false, "ShortNums");
        public final static Property Authority = new Property(14, String.class, "authority", false, "Authority");
    }

    public ContactDao(DaoConfig config) {
        super(config);
    }

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Contact\" (" +
                "\"UID\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT ," +
                "\"PINYIN\" TEXT ," +
                "\"HEAD_ALPHABET\" TEXT ," +
                "\"MAIL\" TEXT ," +
                "\"PHONE\" TEXT ," +
                "\"SHORTPHONE\" TEXT ," +
                "\"TELE\" TEXT ," +
                "\"THUMB\" TEXT ," +
                "\"POSITION\" TEXT ," +
                "\"POSITION_INT\" INTEGER NOT NULL ," +
                "\"V_PERMISSION\" INTEGER NOT NULL ," +
                "\"Raw_Vcodes\" TEXT ," +
                "\"ShortNums\" TEXT ," +
                "\"Authority\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Contact\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Clearing every parameter first keeps a null field from inheriting the value bound for
        // the previous contact on the same statement.
        stmt.clearBindings();
        Long uid = entity.getUid();
        if (uid != null) stmt.bindLong(1, uid);
        String name = entity.getName();
        if (name != null) stmt.bindString(2, name);
        String pinyin = entity.getPinyin();
        if (pinyin != null) stmt.bindString(3, pinyin);
        String headAlphabet = entity.getHeadAlphabet();
        if (headAlphabet != null) stmt.bindString(4, headAlphabet);
        String mail = entity.getMail();
        if (mail != null) stmt.bindString(5, mail);
        String phone = entity.getPhone();
        if (phone != null) stmt.bindString(6, phone);
        String shortphone = entity.getShortphone();
        if (shortphone != null) stmt.bindString(7, shortphone);
        String tele = entity.getTele();
        if (tele != null) stmt.bindString(8, tele);
        String thumb = entity.getThumb();
        if (thumb != null) stmt.bindString(9, thumb);
        String positionName = entity.getPositionName();
        if (positionName != null) stmt.bindString(10, positionName);
        // No null check is needed because the getters return primitives, so ordinals 10 and 11
        // always bind at indices 11 and 12, as the NOT NULL schema requires.
        stmt.bindLong(11, entity.getPosition());
        stmt.bindLong(12, entity.getVPermission());
        String rawVcodes = entity.getRawVcodes();
        if (rawVcodes != null) stmt.bindString(13, rawVcodes);
        String shortNums = entity.getShortNums();
        if (shortNums != null) stmt.bindString(14, shortNums);
        String authority = entity.getAuthority();
        if (authority != null) stmt.bindString(15, authority);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor by position in ordinal order, and offsets 10 and 11
        // call getInt without isNull because their columns are NOT NULL.
        Contact entity = new Contact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.getInt(offset + 10),
            cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Overwrites every field of the given object, setting nullable ones to null when their
        // column is NULL.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadAlphabet(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShortphone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTele(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumb(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPositionName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPosition(cursor.getInt(offset + 10));
        entity.setVPermission(cursor.getInt(offset + 11));
        entity.setRawVcodes(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShortNums(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAuthority(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // The row id returned after an insert is the UID, since UID is the table's row id.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Contact entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(Contact entity) {
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps CardContact objects to the CARD_CONTACT table for greenDAO, with a Long key in the _id
 * column and seven optional text columns for name, company, position, phone, email, address and
 * image. bindValues writes an entity's fields into statement parameters in column order. The two
 * readEntity methods read a cursor row back, one building a new object and one filling an existing
 * one. Every field is nullable on both paths: a null field is left unbound, and a NULL column
 * comes back as null. Schema, Properties ordinals, bind indices and cursor offsets share one
 * column order.
 */
package com.evrerel.ercs.tech.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrerel.ercs.tech.db.bean.CardContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CARD_CONTACT", in the form greenDAO generates. */
public class CardContactDao extends AbstractDao<CardContact, Long> {

    public static final String TABLENAME = "CARD_CONTACT";

    public static class Properties {
        /**
         * The key maps to the column _id, not ID, and queries built from Properties.Id use that
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Company = new Property(2, String.class, "company", false, "COMPANY");
        public final static Property Position = new Property(3, String.class, "position", false, "POSITION");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
    }

    public CardContactDao(DaoConfig config) {
        super(config);
    }

    public CardContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite fills it with a row id when
        // it is inserted as NULL, and may reuse the id of a deleted highest row.
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT ," +
                "\"COMPANY\" TEXT ," +
                "\"POSITION\" TEXT ," +
                "\"PHONE\" TEXT ," +
                "\"EMAIL\" TEXT ," +
                "\"ADDRESS\" TEXT ," +
                "\"IMAGE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_CONTACT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardContact entity) {
        // Resets all eight parameters, so a null field further down stays SQL NULL rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind indices are 1-based, one above the Properties ordinal: id has ordinal 0 and binds
        // at 1, and image has ordinal 7 and binds at 8.
        if (id != null) stmt.bindLong(1, id);
        String name = entity.getName();
        if (name != null) stmt.bindString(2, name);
        String company = entity.getCompany();
        if (company != null) stmt.bindString(3, company);
        String position = entity.getPosition();
        if (position != null) stmt.bindString(4, position);
        String phone = entity.getPhone();
        if (phone != null) stmt.bindString(5, phone);
        String email = entity.getEmail();
        if (email != null) stmt.bindString(6, email);
        String address = entity.getAddress();
        if (address != null) stmt.bindString(7, address);
        String image = entity.getImage();
        if (image != null) stmt.bindString(8, image);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardContact entity) {
        // Wraps the platform statement so that both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CardContact readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor by position, so their order must match its parameter
        // list; with offset 0, column 0 gives the id and column 7 gives the image.
        CardContact entity = new CardContact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CardContact entity, int offset) {
        // Refills an existing object in place, and every setter runs, so a field whose column is
        // NULL is overwritten with null rather than left unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(CardContact entity, long rowId) {
        // Stores the row id SQLite assigned as the entity's id, so later updates and deletes find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CardContact entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CardContact entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Ties a greenDAO schema at version 13 to a database: the constructor registers the same thirty
 * DAO classes that createAllTables and dropAllTables walk, and newSession hands their shared
 * config map to each DaoSession. The usual order is to open a helper, get its writable Database,
 * build a DaoMaster on it, and then create sessions. OpenHelper builds every table when a database
 * file is first created, and DevOpenHelper answers a version rise by dropping all tables and
 * recreating them empty. Adding an entity means adding its DAO to all three lists.
 */
package com.evrerel.ercs.tech.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 13): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and, through OpenHelper, to Android; raising it makes
     * Android call onUpgrade on an existing file at its next open, e.g. a file stored at 12 gets
     * onUpgrade(db, 12, 13).
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag goes unchanged to each DAO; onCreate passes false because Android calls it for
        // a new, empty database file, and DevOpenHelper calls it only after dropping every table.
        NotificationDao.createTable(db, ifNotExists);
        FoldersDao.createTable(db, ifNotExists);
        ThreadsDao.createTable(db, ifNotExists);
        OrganizationDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        ServiceNtfDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        DynamicDao.createTable(db, ifNotExists);
        TaskDao.createTable(db, ifNotExists);
        PendingCommandsDao.createTable(db, ifNotExists);
        MomentDao.createTable(db, ifNotExists);
        SMSMessageDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        AdminContactDao.createTable(db, ifNotExists);
        FrequentContactDao.createTable(db, ifNotExists);
        MovementMessageDao.createTable(db, ifNotExists);
        WorkFlowDayDao.createTable(db, ifNotExists);
        CardContactDao.createTable(db, ifNotExists);
        BlackListDao.createTable(db, ifNotExists);
        MessagePartsDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        WorkFlowUnitDao.createTable(db, ifNotExists);
        TeleConfDao.createTable(db, ifNotExists);
        SMSConversationDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        GroupEQDao.createTable(db, ifNotExists);
        CalendarPointDao.createTable(db, ifNotExists);
        ContactOrgDao.createTable(db, ifNotExists);
        MailMessagesDao.createTable(db, ifNotExists);
        PubAccountDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Walks the same DAOs in the same order as createAllTables; DevOpenHelper passes true
        // here.
        NotificationDao.dropTable(db, ifExists);
        FoldersDao.dropTable(db, ifExists);
        ThreadsDao.dropTable(db, ifExists);
        OrganizationDao.dropTable(db, ifExists);
        CommentDao.dropTable(db, ifExists);
        ServiceNtfDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        DynamicDao.dropTable(db, ifExists);
        TaskDao.dropTable(db, ifExists);
        PendingCommandsDao.dropTable(db, ifExists);
        MomentDao.dropTable(db, ifExists);
        SMSMessageDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        AdminContactDao.dropTable(db, ifExists);
        FrequentContactDao.dropTable(db, ifExists);
        MovementMessageDao.dropTable(db, ifExists);
        WorkFlowDayDao.dropTable(db, ifExists);
        CardContactDao.dropTable(db, ifExists);
        BlackListDao.dropTable(db, ifExists);
        MessagePartsDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        WorkFlowUnitDao.dropTable(db, ifExists);
        TeleConfDao.dropTable(db, ifExists);
        SMSConversationDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        GroupEQDao.dropTable(db, ifExists);
        CalendarPointDao.dropTable(db, ifExists);
        ContactOrgDao.dropTable(db, ifExists);
        MailMessagesDao.dropTable(db, ifExists);
        PubAccountDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or the dropping onUpgrade
        // before returning, so a file at a lower version loses all its rows here.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase and delegates to the Database
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO in daoConfigMap; a DAO missing here
        // has no config, so sessions cannot provide it even if its table exists.
        registerDaoClass(NotificationDao.class);
        registerDaoClass(FoldersDao.class);
        registerDaoClass(ThreadsDao.class);
        registerDaoClass(OrganizationDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(ServiceNtfDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(DynamicDao.class);
        registerDaoClass(TaskDao.class);
        registerDaoClass(PendingCommandsDao.class);
        registerDaoClass(MomentDao.class);
        registerDaoClass(SMSMessageDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(AdminContactDao.class);
        registerDaoClass(FrequentContactDao.class);
        registerDaoClass(MovementMessageDao.class);
        registerDaoClass(WorkFlowDayDao.class);
        registerDaoClass(CardContactDao.class);
        registerDaoClass(BlackListDao.class);
        registerDaoClass(MessagePartsDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(WorkFlowUnitDao.class);
        registerDaoClass(TeleConfDao.class);
        registerDaoClass(SMSConversationDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(GroupEQDao.class);
        registerDaoClass(CalendarPointDao.class);
        registerDaoClass(ContactOrgDao.class);
        registerDaoClass(MailMessagesDao.class);
        registerDaoClass(PubAccountDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object; the other overload lets a caller choose, e.g.
        // IdentityScopeType.None to skip caching.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Covers only first creation; a subclass supplies the upgrade behaviour, as DevOpenHelper
     * does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Hands SCHEMA_VERSION to Android, which compares it with the version stored in the
            // file to choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table, then onCreate rebuilds them empty at the new version; onCreate
            // passes false for ifNotExists, so the old tables must be gone first, and every stored
            // row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

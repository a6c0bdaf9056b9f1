/*
 * Opens the app's greenDAO database. onCreate builds the schema through DaoMaster and then
 * installs SQL triggers, and onUpgrade brings an older schema forward step by step. The Message
 * and Conversation triggers keep each conversation's summary columns in step with its messages.
 * The mail triggers cascade deletes from folders to mail messages to message parts.
 */
package com.evrerel.ercs.tech.db;

import android.content.Context;

import com.evrerel.ercs.tech.db.dao.AdminContactDao;
import com.evrerel.ercs.tech.db.dao.CalendarPointDao;
import com.evrerel.ercs.tech.db.dao.CardContactDao;
import com.evrerel.ercs.tech.db.dao.DaoMaster;
import com.evrerel.ercs.tech.db.dao.MovementMessageDao;
import com.evrerel.ercs.tech.db.dao.PendingCommandsDao;
import com.evrerel.ercs.tech.db.dao.WorkFlowDayDao;
import com.evrerel.ercs.tech.db.dao.WorkFlowUnitDao;
import com.evrerel.ercs.tech.log.MyLogger;

import org.greenrobot.greendao.database.Database;

public class RcsOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "RcsOpenHelper";
    public RcsOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MyLogger.getLogger(TAG).d("RcsOpenHelper on Upgrade from oldVersion " + oldVersion + " to new Version " + newVersion);
        // Each block runs when oldVersion is below its threshold, and the blocks are separate ifs,
        // not else-ifs. A database at version 1 therefore applies every block in order, and one at
        // version 10 applies only the blocks for 11, 12 and 13. No block exists for 6, 7 or 8, so
        // an upgrade from 5 goes straight to the block for 9.
        if (oldVersion < 2) {
            // 新增_应用中心_主列表的字段_每一个应用的警告信息
            db.execSQL("ALTER TABLE 'CONTACT_ORG' ADD 'USER_STATE' TEXT;");
            // 新增_消息列表搜索_最后一条信息的发送者地址
            db.execSQL("ALTER TABLE 'CONVERSATION' ADD 'Last_msg_address' TEXT;");
        }
        // The true passed to createTable makes greenDAO issue CREATE TABLE IF NOT EXISTS. The
        // ALTER TABLE statements have no such guard, so each must run at most once per column,
        // which the version thresholds ensure.
        if (oldVersion < 3) {
            // 新增通讯录职务字段
            db.execSQL("ALTER TABLE 'CONTACT' ADD 'POSITION' TEXT;");
            db.execSQL("ALTER TABLE 'CONTACT' ADD 'POSITION_INT' INTEGER;");
            db.execSQL("ALTER TABLE 'CONTACT_ORG' ADD 'POSITION_INT' INTEGER;");
            // 新增名片表
            CardContactDao.createTable(db, true);
            // 新增待提交任务指令表
            PendingCommandsDao.createTable(db, true);
        }
        if (oldVersion < 4) {
            // 新增邀请码字段
            db.execSQL("ALTER TABLE 'CONTACT' ADD 'Raw_Vcodes' TEXT;");
            db.execSQL("ALTER TABLE 'CONTACT' ADD 'ShortNums' TEXT;");
        }
        if (oldVersion < 5) {
            // 新增Authority
            db.execSQL("ALTER TABLE 'CONTACT' ADD 'Authority' TEXT;");
            db.execSQL("ALTER TABLE 'CONTACT_ORG' ADD 'Authority' TEXT;");
        }
        if (oldVersion < 9) {
            //移动异常渠道消息
            MovementMessageDao.createTable(db, true);
        }
        if (oldVersion < 10) {
            //工作流、工作流日期、相对应的数据点
            WorkFlowUnitDao.createTable(db, true);
            WorkFlowDayDao.createTable(db, true);
            CalendarPointDao.createTable(db, true);
        }
        if (oldVersion < 11) {
            // 新增通讯录头字母
            db.execSQL("ALTER TABLE 'CONTACT' ADD 'HEAD_ALPHABET' TEXT;");
        }
        if (oldVersion < 12) {
            // 分管管理员表
            AdminContactDao.createTable(db, true);
        }
        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE 'WORK_FLOW_UNIT' ADD 'RED_POINT' INTEGER;");
        }
    }

    /**
     * Triggers are created only here; none of the upgrade steps add or change them.
     */
    @Override
    public void onCreate(Database db) {
        // Order matters: SQLite rejects a trigger whose ON table does not exist yet, so the tables
        // from super.onCreate must come first.
        super.onCreate(db);
        setMessageTrigger(db);
    }

    private void setMessageTrigger(Database db) {
        // After each inserted message, this trigger copies the message's time, content, type,
        // status and direction into its conversation, then recounts total and unread (read = 1)
        // messages. For example, a conversation with 4 messages, 1 of them unread, that gains an
        // unread message ends with total_count 5 and unread_count 2.
        final String sql_update_conversation_after_insert_message = "CREATE TRIGGER IF NOT EXISTS update_conversation_after_insert_message AFTER INSERT ON Message " +
                "BEGIN " +
                "   UPDATE Conversation SET date = new.time, edit_date = new.time, msg_content = new.content, msg_content_type = new.content_type, msg_status = new.status, msg_send_recv = new.send_recv" +
                "   WHERE _id = new.conversation_id ; " +
                "   UPDATE Conversation SET total_count = (SELECT COUNT(Message._id) FROM Message WHERE Message.conversation_id = new.conversation_id), unread_count = (SELECT COUNT(Message._id) FROM Message WHERE Message.conversation_id = new.conversation_id AND Message.read = 1)" +
                "   WHERE _id = new.conversation_id ; " +
                " END;";
        db.execSQL(sql_update_conversation_after_insert_message);

        // The conversation takes the status of its newest message by time, which may not be the
        // message whose status just changed.
        final String sql_update_conversation_after_update_message_status = "CREATE TRIGGER IF NOT EXISTS update_conversation_after_update_message_status AFTER UPDATE OF status ON Message " +
                "BEGIN " +
                "   UPDATE Conversation SET msg_status = (SELECT status FROM Message WHERE conversation_id = new.conversation_id ORDER BY time DESC LIMIT 1 )" +
                "   WHERE Conversation._id = new.conversation_id;" +
                "  END;";
        db.execSQL(sql_update_conversation_after_update_message_status);

        // Deleting a conversation also deletes all of its messages.
        final String sql_delete_messages_after_delete_conversation = "CREATE TRIGGER IF NOT EXISTS delete_messages_after_delete_conversation AFTER DELETE ON Conversation " +
                "BEGIN " +
                "   DELETE FROM Message WHERE Message.conversation_id = old._id;" +
                "  END;";
        db.execSQL(sql_delete_messages_after_delete_conversation);

        // The unread_count = 0 test sits inside the UPDATE, so other changes to unread_count leave
        // messages untouched. The insert trigger's recount also fires this trigger; when its count
        // is 0, no message has read = 1, so nothing changes.
        final String sql_update_message_after_update_conversation_unread_zero = "CREATE TRIGGER IF NOT EXISTS update_message_after_update_conversation_unread_zero AFTER UPDATE OF unread_count ON Conversation " +
                "BEGIN " +
                "   UPDATE Message SET read = 0 WHERE new.unread_count = 0 AND Message.conversation_id = new._id;" +
                "  END;";
        db.execSQL(sql_update_message_after_update_conversation_unread_zero);

        // A new message part with no root becomes its own root, so a top-level part's root equals
        // its id.
        db.execSQL("CREATE TRIGGER set_message_part_root AFTER INSERT ON message_parts " +
                "BEGIN UPDATE message_parts SET root=id WHERE root IS NULL AND ROWID = NEW.ROWID; END");
        // Both mail triggers are dropped and then recreated. Deleting a folder first deletes its
        // mail messages, and each deleted mail message first deletes the parts whose root is its
        // message_part_id, so one folder delete cascades through both tables.
        db.execSQL("DROP TRIGGER IF EXISTS delete_folder");
        db.execSQL("CREATE TRIGGER delete_folder BEFORE DELETE ON folders " +
                "BEGIN DELETE FROM mail_messages WHERE old.id = folder_id; END;");
        db.execSQL("DROP TRIGGER IF EXISTS delete_message");
        db.execSQL("CREATE TRIGGER delete_message BEFORE DELETE ON mail_messages " +
                "BEGIN DELETE FROM message_parts WHERE root = OLD.message_part_id;" +
                "END");
    }
}

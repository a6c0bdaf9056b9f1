/*
 * Runs the chat message queries against the DAO of the database that is open at the time of each
 * call. Most reads start from ofConversation, which keeps one conversation's messages and leaves
 * out its draft. The paging reads take the newest matches in descending time order and then
 * reverse them into the oldest-first order callers expect. The draft is read and deleted by
 * separate queries, and release drops the single instance.
 */
package com.evrerel.ercs.biz.chat.daohelper;

import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.db.dao.MessageDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the chat messages (table Message). Lists hold the messages of one conversation
 * oldest first, without its draft (status -1); "time" bounds are milliseconds, -1 for none.
 */
public class MessageDaoHelper extends IDaoHelper {

    private static MessageDaoHelper instance;

    /**
     * The instance is created lazily under the class lock. After release, the next call builds a
     * new one.
     */
    public static synchronized MessageDaoHelper getInstance() {
        if (instance == null) {
            instance = new MessageDaoHelper();
        }
        return instance;
    }

    private MessageDao dao() {
        // The session is looked up on every call, so the helper keeps working after the open
        // database changes.
        return DbManager.getInstance().getDaoSession().getMessageDao();
    }

    private QueryBuilder<Message> ofConversation(long convId) {
        // Conversation ids are stored as text, so the number is turned into a string for the
        // match.
        return dao().queryBuilder().where(MessageDao.Properties.Conversation_id.eq(String.valueOf(convId)),
                MessageDao.Properties.Status.notEq(DbConstants.MessageDbContants.STATUS_DRAFT));
    }

    /** The newest size messages after time (all the newest when time is -1), oldest first. */
    public List<Message> getMessageNewSize(long convId, long time, int size) {
        QueryBuilder<Message> qb = ofConversation(convId);
        if (time != -1) {
            qb.where(MessageDao.Properties.Time.gt(new Date(time)));
        }
        // Sorting newest first and then applying the limit picks the newest rows; Id breaks ties
        // between equal times. For example, with times 1 to 10, size 3 and time -1, the query
        // gives 10, 9, 8, which becomes 8, 9, 10.
        List<Message> list = new ArrayList<>(qb.orderDesc(MessageDao.Properties.Time, MessageDao.Properties.Id).limit(size).list());
        Collections.reverse(list);
        return list;
    }

    /** The size messages just before time (the newest when time is -1), oldest first. */
    public List<Message> getMessageHistorySize(long convId, long time, int size) {
        QueryBuilder<Message> qb = ofConversation(convId);
        if (time != -1) {
            qb.where(MessageDao.Properties.Time.lt(new Date(time)));
        }
        // Only rows before time are kept, newest first, so with times 1 to 10, time 5 and size 3
        // the query gives 4, 3, 2, which becomes 2, 3, 4.
        List<Message> list = new ArrayList<>(qb.orderDesc(MessageDao.Properties.Time, MessageDao.Properties.Id).limit(size).list());
        Collections.reverse(list);
        return list;
    }

    /** The message with this id and every later one of the conversation, oldest first. */
    public List<Message> getMessageWithID(long convId, long msgId) {
        // The message is loaded by key alone, and only its time is used afterwards.
        Message message = dao().load(msgId);
        if (message == null || message.getTime() == null) {
            // When the message is missing or has no time, the newest 20 messages are returned
            // instead.
            return getMessageNewSize(convId, -1, 20);
        }
        // The comparison includes equal times, so other messages with the same time as this one
        // are also returned.
        return ofConversation(convId).where(MessageDao.Properties.Time.ge(message.getTime()))
                .orderAsc(MessageDao.Properties.Time, MessageDao.Properties.Id).list();
    }

    public List<Message> getAllMessageByConversation(long convId) {
        return ofConversation(convId).orderAsc(MessageDao.Properties.Time, MessageDao.Properties.Id).list();
    }

    /** The unread voice jimao (urgent letters) received in the conversation. */
    public List<Message> getAudioJMMessage(long convId) {
        // Only messages with a jimao id above 0, of voice type and still unread are matched, and
        // drafts are excluded.
        return ofConversation(convId).where(MessageDao.Properties.JimaoId.gt(0L),
                MessageDao.Properties.Content_type.eq(DbConstants.MessageDbContants.TYPE_VOICE),
                MessageDao.Properties.Read.eq(DbConstants.MessageDbContants.UNREAD)).list();
    }

    public Message getMessageByPacketId(String packetId) {
        List<Message> list = dao().queryBuilder().where(MessageDao.Properties.Packet_id.eq(packetId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public Message getDraftMessageByConversation(long convId) {
        // This bypasses ofConversation because that filter leaves the draft out. Only the first
        // draft is returned.
        List<Message> list = dao().queryBuilder().where(MessageDao.Properties.Conversation_id.eq(String.valueOf(convId)),
                MessageDao.Properties.Status.eq(DbConstants.MessageDbContants.STATUS_DRAFT)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteDraftMessageByConversation(long convId) {
        // The bulk delete runs straight on the table and leaves the deleted rows' objects in the
        // DAO's cache.
        dao().queryBuilder().where(MessageDao.Properties.Conversation_id.eq(String.valueOf(convId)),
                MessageDao.Properties.Status.eq(DbConstants.MessageDbContants.STATUS_DRAFT)).buildDelete().executeDeleteWithoutDetachingEntities();
        // Clearing the cache keeps the deleted draft objects from being returned by later loads.
        dao().detachAll();
    }

    public long insertData(Message message) {
        return dao().insert(message);
    }

    public void updateData(Message message) {
        dao().update(message);
    }

    /** Marks the public-account messages with these guids played (read on the server). */
    public void updatePubaccountPlay(ArrayList<Long> guids) {
        // All matching messages are set to 0 and written back in one transaction.
        List<Message> list = dao().queryBuilder().where(MessageDao.Properties.Guid.in(guids)).list();
        for (Message message : list) {
            message.setPlay(0);
        }
        dao().updateInTx(list);
    }

    @Override
    public void release() {
        // Dropping the instance makes the next getInstance build a fresh helper.
        instance = null;
    }
}

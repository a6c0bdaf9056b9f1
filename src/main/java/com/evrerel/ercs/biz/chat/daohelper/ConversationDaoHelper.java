package com.evrerel.ercs.biz.chat.daohelper;

import com.evrerel.ercs.biz.chat.event.MessageDbOperateEvent;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.dao.ConversationDao;
import com.evrerel.ercs.tech.db.daohelper.IDaoHelper;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.List;

/** Reads and writes the conversations (table Conversation; id as text, recipient address). */
public class ConversationDaoHelper extends IDaoHelper {
    private static final String TAG = "ConversationDaoHelper";

    private static ConversationDaoHelper instance;

    public static synchronized ConversationDaoHelper getInstance() {
        if (instance == null) {
            instance = new ConversationDaoHelper();
        }
        return instance;
    }

    /** The DAO of the database open now (the account may change while this helper lives). */
    private ConversationDao dao() {
        return DbManager.getInstance().getDaoSession().getConversationDao();
    }

    /** The stored row as it is now (the message triggers change counts and the last message behind the DAO's cache). */
    private Conversation fresh(Conversation conversation) {
        if (conversation != null) {
            dao().refresh(conversation);
        }
        return conversation;
    }

    public Conversation getDataById(String id) {
        try {
            return fresh(dao().load(Long.parseLong(id)));
        } catch (NumberFormatException e) {
            MyLogger.getLogger(TAG).e("getDataById not an id:" + id);
            return null;
        }
    }

    public Conversation getConversationByAddress(String address) {
        List<Conversation> list = dao().queryBuilder().where(ConversationDao.Properties.Recipient_address.eq(address)).limit(1).list();
        return list.isEmpty() ? null : fresh(list.get(0));
    }

    /** All conversations, pinned first, then the latest first. */
    public List<Conversation> getAllData() {
        dao().detachAll();
        return dao().queryBuilder().orderDesc(ConversationDao.Properties.Top, ConversationDao.Properties.Date).list();
    }

    /** The unread messages of all conversations but the mail one (type 3). */
    public int getSumConversationUnreadNumWithoutMail() {
        int sum = 0;
        for (Conversation conversation : dao().queryBuilder().where(ConversationDao.Properties.Type.notEq(3)).list()) {
            sum += fresh(conversation).getUnread_count();
        }
        return sum;
    }

    public long insertData(Conversation conversation) {
        return dao().insert(conversation);
    }

    public void updateData(Conversation conversation) {
        dao().update(conversation);
    }

    /** Deletes the conversation (its messages go with it, by the database trigger). */
    public void deleteData(String id) {
        try {
            dao().deleteByKey(Long.parseLong(id));
        } catch (NumberFormatException e) {
            MyLogger.getLogger(TAG).e("deleteData not an id:" + id);
        }
    }

    /** Sets the unread count to 0 (readed) and, when asked, tells the open screens. */
    public void markConversationReaded(String id, boolean notify) {
        Conversation conversation = getDataById(id);
        if (conversation == null) {
            return;
        }
        conversation.setUnread_count(0);
        updateData(conversation);
        if (notify) {
            de.greenrobot.event.EventBus.getDefault().post(new MessageDbOperateEvent(3, id));
        }
    }

    @Override
    public void release() {
        instance = null;
    }
}

/*
 * Builds one DAO per entity type on a single Database and hands them out through getters. The
 * constructor takes a map of template DaoConfig objects keyed by DAO class. For each DAO it clones
 * that class's config through config, initialises an identity scope on the copy, constructs the
 * DAO with this session as owner and registers it under its entity class in AbstractDaoSession.
 * Every field is final and set once there, so the getters return the same instances for the
 * session's whole life.
 */
package com.evrerel.ercs.tech.db.dao;

import com.evrerel.ercs.tech.db.bean.AdminContact;
import com.evrerel.ercs.tech.db.bean.CalendarPoint;
import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.ContactOrg;
import com.evrerel.ercs.tech.db.bean.FrequentContact;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.db.bean.Notification;
import com.evrerel.ercs.tech.db.bean.Organization;
import com.evrerel.ercs.tech.db.bean.PubAccount;
import com.evrerel.ercs.tech.db.bean.Task;
import com.evrerel.ercs.tech.db.bean.WorkFlowDay;
import com.evrerel.ercs.tech.db.bean.WorkFlowUnit;

import com.evrerel.ercs.tech.db.bean.Folders;
import com.evrerel.ercs.tech.db.bean.MailMessages;
import com.evrerel.ercs.tech.db.bean.MessageParts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Holds the DAOs the app uses on one open database (see DaoMaster.newSession). */
public class DaoSession extends AbstractDaoSession {

    /**
     * The eighteen DAO fields are assigned once in the constructor, each bound to the database
     * passed there, and are never replaced afterwards.
     */
    private final OrganizationDao organizationDao;
    private final MessageDao messageDao;
    private final AdminContactDao adminContactDao;
    private final FrequentContactDao frequentContactDao;
    private final WorkFlowDayDao workFlowDayDao;
    private final CardContactDao cardContactDao;
    private final WorkFlowUnitDao workFlowUnitDao;
    private final ContactDao contactDao;
    private final GroupEQDao groupEQDao;
    private final CalendarPointDao calendarPointDao;
    private final ContactOrgDao contactOrgDao;
    private final PubAccountDao pubAccountDao;
    private final ConversationDao conversationDao;
    private final NotificationDao notificationDao;
    private final TaskDao taskDao;
    private final FoldersDao foldersDao;
    private final MailMessagesDao mailMessagesDao;
    private final MessagePartsDao messagePartsDao;

    /**
     * daoConfigMap must hold an entry for every DAO class built below, or config throws a
     * NullPointerException on the failed get. type decides which identity scope each DAO gets:
     * with greenDAO's Session scope, loading the same key twice through one DAO returns the same
     * object, while None turns that cache off.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super(db) keeps the database that every DAO registered below runs its statements
        // against.
        super(db);
        organizationDao = new OrganizationDao(config(daoConfigMap, OrganizationDao.class, type), this);
        // registerDao maps the entity class to its DAO, which is how the session's generic insert,
        // update, delete and load calls find the right DAO for a given entity.
        registerDao(Organization.class, organizationDao);
        messageDao = new MessageDao(config(daoConfigMap, MessageDao.class, type), this);
        registerDao(Message.class, messageDao);
        adminContactDao = new AdminContactDao(config(daoConfigMap, AdminContactDao.class, type), this);
        registerDao(AdminContact.class, adminContactDao);
        frequentContactDao = new FrequentContactDao(config(daoConfigMap, FrequentContactDao.class, type), this);
        registerDao(FrequentContact.class, frequentContactDao);
        workFlowDayDao = new WorkFlowDayDao(config(daoConfigMap, WorkFlowDayDao.class, type), this);
        registerDao(WorkFlowDay.class, workFlowDayDao);
        cardContactDao = new CardContactDao(config(daoConfigMap, CardContactDao.class, type), this);
        registerDao(CardContact.class, cardContactDao);
        workFlowUnitDao = new WorkFlowUnitDao(config(daoConfigMap, WorkFlowUnitDao.class, type), this);
        registerDao(WorkFlowUnit.class, workFlowUnitDao);
        contactDao = new ContactDao(config(daoConfigMap, ContactDao.class, type), this);
        registerDao(Contact.class, contactDao);
        groupEQDao = new GroupEQDao(config(daoConfigMap, GroupEQDao.class, type), this);
        registerDao(GroupEQ.class, groupEQDao);
        calendarPointDao = new CalendarPointDao(config(daoConfigMap, CalendarPointDao.class, type), this);
        registerDao(CalendarPoint.class, calendarPointDao);
        contactOrgDao = new ContactOrgDao(config(daoConfigMap, ContactOrgDao.class, type), this);
        registerDao(ContactOrg.class, contactOrgDao);
        pubAccountDao = new PubAccountDao(config(daoConfigMap, PubAccountDao.class, type), this);
        registerDao(PubAccount.class, pubAccountDao);
        conversationDao = new ConversationDao(config(daoConfigMap, ConversationDao.class, type), this);
        registerDao(Conversation.class, conversationDao);
        notificationDao = new NotificationDao(config(daoConfigMap, NotificationDao.class, type), this);
        registerDao(Notification.class, notificationDao);
        taskDao = new TaskDao(config(daoConfigMap, TaskDao.class, type), this);
        registerDao(Task.class, taskDao);
        foldersDao = new FoldersDao(config(daoConfigMap, FoldersDao.class, type), this);
        registerDao(Folders.class, foldersDao);
        mailMessagesDao = new MailMessagesDao(config(daoConfigMap, MailMessagesDao.class, type), this);
        registerDao(MailMessages.class, mailMessagesDao);
        messagePartsDao = new MessagePartsDao(config(daoConfigMap, MessagePartsDao.class, type), this);
        registerDao(MessageParts.class, messagePartsDao);
    }

    /**
     * The configs in the map act as templates. Cloning before initIdentityScope gives this session
     * its own config object to initialise and leaves the map's entry as it was.
     */
    private DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Each getter returns the instance built in the constructor, so every caller of this session
     * shares that DAO and its identity scope.
     */
    public FoldersDao getFoldersDao() {
        return foldersDao;
    }

    public MailMessagesDao getMailMessagesDao() {
        return mailMessagesDao;
    }

    public MessagePartsDao getMessagePartsDao() {
        return messagePartsDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public AdminContactDao getAdminContactDao() {
        return adminContactDao;
    }

    public FrequentContactDao getFrequentContactDao() {
        return frequentContactDao;
    }

    public WorkFlowDayDao getWorkFlowDayDao() {
        return workFlowDayDao;
    }

    public CardContactDao getCardContactDao() {
        return cardContactDao;
    }

    public WorkFlowUnitDao getWorkFlowUnitDao() {
        return workFlowUnitDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public GroupEQDao getGroupEQDao() {
        return groupEQDao;
    }

    public CalendarPointDao getCalendarPointDao() {
        return calendarPointDao;
    }

    public ContactOrgDao getContactOrgDao() {
        return contactOrgDao;
    }

    public PubAccountDao getPubAccountDao() {
        return pubAccountDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }
}

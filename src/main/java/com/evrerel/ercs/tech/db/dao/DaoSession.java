package com.evrerel.ercs.tech.db.dao;

import com.evrerel.ercs.tech.db.bean.AdminContact;
import com.evrerel.ercs.tech.db.bean.BlackList;
import com.evrerel.ercs.tech.db.bean.CalendarPoint;
import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.db.bean.Comment;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.ContactOrg;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.Dynamic;
import com.evrerel.ercs.tech.db.bean.Folders;
import com.evrerel.ercs.tech.db.bean.FrequentContact;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.GroupMember;
import com.evrerel.ercs.tech.db.bean.MailMessages;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.db.bean.MessageParts;
import com.evrerel.ercs.tech.db.bean.Moment;
import com.evrerel.ercs.tech.db.bean.MovementMessage;
import com.evrerel.ercs.tech.db.bean.Notification;
import com.evrerel.ercs.tech.db.bean.Organization;
import com.evrerel.ercs.tech.db.bean.PendingCommands;
import com.evrerel.ercs.tech.db.bean.PubAccount;
import com.evrerel.ercs.tech.db.bean.SMSConversation;
import com.evrerel.ercs.tech.db.bean.SMSMessage;
import com.evrerel.ercs.tech.db.bean.ServiceNtf;
import com.evrerel.ercs.tech.db.bean.Task;
import com.evrerel.ercs.tech.db.bean.TeleConf;
import com.evrerel.ercs.tech.db.bean.Threads;
import com.evrerel.ercs.tech.db.bean.WorkFlowDay;
import com.evrerel.ercs.tech.db.bean.WorkFlowUnit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Holds one DAO per table of one open database (see DaoMaster.newSession). */
public class DaoSession extends AbstractDaoSession {

    private final List<DaoConfig> daoConfigs = new ArrayList<>();
    private final NotificationDao notificationDao;
    private final FoldersDao foldersDao;
    private final ThreadsDao threadsDao;
    private final OrganizationDao organizationDao;
    private final CommentDao commentDao;
    private final ServiceNtfDao serviceNtfDao;
    private final GroupMemberDao groupMemberDao;
    private final DynamicDao dynamicDao;
    private final TaskDao taskDao;
    private final PendingCommandsDao pendingCommandsDao;
    private final MomentDao momentDao;
    private final SMSMessageDao sMSMessageDao;
    private final MessageDao messageDao;
    private final AdminContactDao adminContactDao;
    private final FrequentContactDao frequentContactDao;
    private final MovementMessageDao movementMessageDao;
    private final WorkFlowDayDao workFlowDayDao;
    private final CardContactDao cardContactDao;
    private final BlackListDao blackListDao;
    private final MessagePartsDao messagePartsDao;
    private final ConversationDao conversationDao;
    private final WorkFlowUnitDao workFlowUnitDao;
    private final TeleConfDao teleConfDao;
    private final SMSConversationDao sMSConversationDao;
    private final ContactDao contactDao;
    private final GroupEQDao groupEQDao;
    private final CalendarPointDao calendarPointDao;
    private final ContactOrgDao contactOrgDao;
    private final MailMessagesDao mailMessagesDao;
    private final PubAccountDao pubAccountDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        notificationDao = new NotificationDao(config(daoConfigMap, NotificationDao.class, type), this);
        registerDao(Notification.class, notificationDao);
        foldersDao = new FoldersDao(config(daoConfigMap, FoldersDao.class, type), this);
        registerDao(Folders.class, foldersDao);
        threadsDao = new ThreadsDao(config(daoConfigMap, ThreadsDao.class, type), this);
        registerDao(Threads.class, threadsDao);
        organizationDao = new OrganizationDao(config(daoConfigMap, OrganizationDao.class, type), this);
        registerDao(Organization.class, organizationDao);
        commentDao = new CommentDao(config(daoConfigMap, CommentDao.class, type), this);
        registerDao(Comment.class, commentDao);
        serviceNtfDao = new ServiceNtfDao(config(daoConfigMap, ServiceNtfDao.class, type), this);
        registerDao(ServiceNtf.class, serviceNtfDao);
        groupMemberDao = new GroupMemberDao(config(daoConfigMap, GroupMemberDao.class, type), this);
        registerDao(GroupMember.class, groupMemberDao);
        dynamicDao = new DynamicDao(config(daoConfigMap, DynamicDao.class, type), this);
        registerDao(Dynamic.class, dynamicDao);
        taskDao = new TaskDao(config(daoConfigMap, TaskDao.class, type), this);
        registerDao(Task.class, taskDao);
        pendingCommandsDao = new PendingCommandsDao(config(daoConfigMap, PendingCommandsDao.class, type), this);
        registerDao(PendingCommands.class, pendingCommandsDao);
        momentDao = new MomentDao(config(daoConfigMap, MomentDao.class, type), this);
        registerDao(Moment.class, momentDao);
        sMSMessageDao = new SMSMessageDao(config(daoConfigMap, SMSMessageDao.class, type), this);
        registerDao(SMSMessage.class, sMSMessageDao);
        messageDao = new MessageDao(config(daoConfigMap, MessageDao.class, type), this);
        registerDao(Message.class, messageDao);
        adminContactDao = new AdminContactDao(config(daoConfigMap, AdminContactDao.class, type), this);
        registerDao(AdminContact.class, adminContactDao);
        frequentContactDao = new FrequentContactDao(config(daoConfigMap, FrequentContactDao.class, type), this);
        registerDao(FrequentContact.class, frequentContactDao);
        movementMessageDao = new MovementMessageDao(config(daoConfigMap, MovementMessageDao.class, type), this);
        registerDao(MovementMessage.class, movementMessageDao);
        workFlowDayDao = new WorkFlowDayDao(config(daoConfigMap, WorkFlowDayDao.class, type), this);
        registerDao(WorkFlowDay.class, workFlowDayDao);
        cardContactDao = new CardContactDao(config(daoConfigMap, CardContactDao.class, type), this);
        registerDao(CardContact.class, cardContactDao);
        blackListDao = new BlackListDao(config(daoConfigMap, BlackListDao.class, type), this);
        registerDao(BlackList.class, blackListDao);
        messagePartsDao = new MessagePartsDao(config(daoConfigMap, MessagePartsDao.class, type), this);
        registerDao(MessageParts.class, messagePartsDao);
        conversationDao = new ConversationDao(config(daoConfigMap, ConversationDao.class, type), this);
        registerDao(Conversation.class, conversationDao);
        workFlowUnitDao = new WorkFlowUnitDao(config(daoConfigMap, WorkFlowUnitDao.class, type), this);
        registerDao(WorkFlowUnit.class, workFlowUnitDao);
        teleConfDao = new TeleConfDao(config(daoConfigMap, TeleConfDao.class, type), this);
        registerDao(TeleConf.class, teleConfDao);
        sMSConversationDao = new SMSConversationDao(config(daoConfigMap, SMSConversationDao.class, type), this);
        registerDao(SMSConversation.class, sMSConversationDao);
        contactDao = new ContactDao(config(daoConfigMap, ContactDao.class, type), this);
        registerDao(Contact.class, contactDao);
        groupEQDao = new GroupEQDao(config(daoConfigMap, GroupEQDao.class, type), this);
        registerDao(GroupEQ.class, groupEQDao);
        calendarPointDao = new CalendarPointDao(config(daoConfigMap, CalendarPointDao.class, type), this);
        registerDao(CalendarPoint.class, calendarPointDao);
        contactOrgDao = new ContactOrgDao(config(daoConfigMap, ContactOrgDao.class, type), this);
        registerDao(ContactOrg.class, contactOrgDao);
        mailMessagesDao = new MailMessagesDao(config(daoConfigMap, MailMessagesDao.class, type), this);
        registerDao(MailMessages.class, mailMessagesDao);
        pubAccountDao = new PubAccountDao(config(daoConfigMap, PubAccountDao.class, type), this);
        registerDao(PubAccount.class, pubAccountDao);
    }

    private DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        daoConfigs.add(config);
        return config;
    }

    public void clear() {
        for (DaoConfig config : daoConfigs) {
            config.clearIdentityScope();
        }
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public FoldersDao getFoldersDao() {
        return foldersDao;
    }

    public ThreadsDao getThreadsDao() {
        return threadsDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public ServiceNtfDao getServiceNtfDao() {
        return serviceNtfDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public DynamicDao getDynamicDao() {
        return dynamicDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public PendingCommandsDao getPendingCommandsDao() {
        return pendingCommandsDao;
    }

    public MomentDao getMomentDao() {
        return momentDao;
    }

    public SMSMessageDao getSMSMessageDao() {
        return sMSMessageDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public AdminContactDao getAdminContactDao() {
        return adminContactDao;
    }

    public FrequentContactDao getFrequentContactDao() {
        return frequentContactDao;
    }

    public MovementMessageDao getMovementMessageDao() {
        return movementMessageDao;
    }

    public WorkFlowDayDao getWorkFlowDayDao() {
        return workFlowDayDao;
    }

    public CardContactDao getCardContactDao() {
        return cardContactDao;
    }

    public BlackListDao getBlackListDao() {
        return blackListDao;
    }

    public MessagePartsDao getMessagePartsDao() {
        return messagePartsDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public WorkFlowUnitDao getWorkFlowUnitDao() {
        return workFlowUnitDao;
    }

    public TeleConfDao getTeleConfDao() {
        return teleConfDao;
    }

    public SMSConversationDao getSMSConversationDao() {
        return sMSConversationDao;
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

    public MailMessagesDao getMailMessagesDao() {
        return mailMessagesDao;
    }

    public PubAccountDao getPubAccountDao() {
        return pubAccountDao;
    }
}

package com.evrerel.ercs.biz.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.evrerel.ercs.biz.chat.daohelper.ConversationDaoHelper;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.GroupMember;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.db.bean.Notification;
import com.evrerel.ercs.tech.db.dao.NotificationDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Helpers of the chat screens: conversations, drafts, notification settings, group members. */
public class MsgUtils {

    /** The stored conversation with this address, made and stored first when there is none (type 0 single, 1 group, 2 team/service). */
    public static Conversation createConvertionIfNoExits(String address, int type) {
        Conversation conversation = ConversationDaoHelper.getInstance().getConversationByAddress(address);
        if (conversation == null) {
            conversation = returnTempleConvertion(address, type);
            ConversationDaoHelper.getInstance().insertData(conversation);
        }
        return conversation;
    }

    /** A new conversation with this address, not stored. */
    public static Conversation returnTempleConvertion(String address, int type) {
        Conversation conversation = new Conversation();
        conversation.setType(type);
        conversation.setRecipient_address(address);
        Date now = new Date();
        conversation.setDate(now);
        conversation.setEdit_date(now);
        return conversation;
    }

    /** Keeps draft as the conversation's only draft message. */
    public static void saveDraftMessage(String draft, Long convId) {
        MessageDaoHelper.getInstance().deleteDraftMessageByConversation(convId);
        Message message = new Message();
        message.setConversation_id(String.valueOf(convId));
        message.setContent(draft);
        message.setContent_type(DbConstants.MessageDbContants.TYPE_TEXT);
        message.setStatus(DbConstants.MessageDbContants.STATUS_DRAFT);
        message.setRead(DbConstants.MessageDbContants.READED);
        message.setSend_recv(0);
        message.setTime(new Date());
        MessageDaoHelper.getInstance().insertData(message);
    }

    /** The notification setting of the address (_notify 0: notify), stored with the default first when there is none. */
    public static Notification createNotificationIfNotExits(String address) {
        NotificationDao dao = DbManager.getInstance().getDaoSession().getNotificationDao();
        List<Notification> list = dao.queryBuilder().where(NotificationDao.Properties._address.eq(address)).limit(1).list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        Notification notification = new Notification(null, 0, 0, address);
        dao.insert(notification);
        return notification;
    }

    /** The stored contacts of the group's members, without the one whose uid is except (null: all). */
    public static List<Contact> getContacListFromGroup(GroupEQ group, String except) {
        List<Contact> list = new ArrayList<>();
        if (group == null || TextUtils.isEmpty(group.getMembers())) {
            return list;
        }
        for (String uid : group.getMembers().split(";")) {
            if (TextUtils.isEmpty(uid) || uid.equals(except)) {
                continue;
            }
            Contact contact = ContactDaoHelper.getInstance().getContactByUid(uid);
            if (contact != null) {
                list.add(contact);
            }
        }
        return list;
    }

    /** The members' uids joined by ";", without the one whose uid is except (null: all). */
    public static String getGroupMembersUidFromGroupMember(List<GroupMember> members, String except) {
        StringBuilder sb = new StringBuilder();
        if (members != null) {
            for (GroupMember member : members) {
                String uid = String.valueOf(member.getUid());
                if (member.getUid() == null || uid.equals(except)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(uid);
            }
        }
        return sb.toString();
    }

    /**
     * The conversation's last message as a list shows it: the text, or a tag for a picture, voice,
     * location or file. textSize is the size the list draws it in (kept for smiley images).
     */
    public static CharSequence getConversationContentWithType(Context context, Conversation conversation, float textSize) {
        Integer type = conversation.getMsg_content_type();
        String content = conversation.getMsg_content() == null ? "" : conversation.getMsg_content();
        if (type == null) {
            return content;
        }
        switch (type) {
            case DbConstants.MessageDbContants.TYPE_PIC:
                return "[图片]";
            case DbConstants.MessageDbContants.TYPE_VOICE:
            case DbConstants.MessageDbContants.TYPE_AUDIO:
                return "[语音]";
            case DbConstants.MessageDbContants.TYPE_LOCATION:
                return "[位置]";
            case DbConstants.MessageDbContants.TYPE_FILE:
                return "[文件]";
            default:
                return content;
        }
    }

    /** The ";"-separated member uids as a JSON array of numbers, e.g. "[1001,1002]". */
    public static String getGroupMembersUid(String members) {
        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(members)) {
            for (String uid : members.split(";")) {
                if (!TextUtils.isEmpty(uid)) {
                    array.add(Long.parseLong(uid.trim()));
                }
            }
        }
        return array.toJSONString();
    }

    /** The clock time of a work item on the timeline, e.g. "09:30". */
    public static CharSequence getWorkFlowFormattedTime(long time) {
        return android.text.format.DateFormat.format("HH:mm", time);
    }
}

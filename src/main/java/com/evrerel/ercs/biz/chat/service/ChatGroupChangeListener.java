/*
 * Writes the group events of the message stream into the local Group table through GroupDaoHelper,
 * and posts GroupEditEvent after each write. MessageReceiver calls onGroupCreated and then
 * onMembersJoinGroup for a "created" event, on the UI thread. A join is applied only to a stored
 * group, so that order matters. The stored row is the only state the two methods share.
 */
package com.evrerel.ercs.biz.chat.service;

import android.text.TextUtils;

import com.evrerel.ercs.biz.chat.event.GroupEditEvent;
import com.evrerel.ercs.biz.contact.daohelper.GroupDaoHelper;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.log.MyLogger;
import com.selrilin.sdk.LCGroupChangeListener;
import com.selrilin.sdk.chat.bean.LCMessage;
import com.selrilin.sdk.common.LCGroup;
import com.selrilin.sdk.common.LCMember;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Keeps the chat groups of the logged-in account (table Group) as the group events of the message
 * stream tell them: a created group is stored (or its subject updated), joining members are added
 * to its ";"-separated member uids; the open screens hear GroupEditEvent. The other events only log.
 */
public class ChatGroupChangeListener implements LCGroupChangeListener {
    private static final String TAG = "ChatGroupChangeListener";

    @Override
    public void onGroupCreated(LCMessage message, LCGroup group, String reason) {
        MyLogger.getLogger(TAG).d("onGroupCreated " + group.getGroupId());
        // A stored row is reused, so a repeated create changes only the subject and keeps the
        // members and chairman already stored.
        GroupEQ stored = GroupDaoHelper.getInstance().getGroupByGroupId(group.getGroupId());
        if (stored == null) {
            stored = new GroupEQ();
            // A new row gets only its id and subject here; its members stay null until
            // onMembersJoinGroup adds them.
            stored.setGroup_id(group.getGroupId());
        }
        stored.setSubject(group.getName());
        GroupDaoHelper.getInstance().saveData(stored);
        // The event is posted after saveData, so a screen that reloads on it reads the new
        // subject.
        EventBus.getDefault().post(new GroupEditEvent(group.getGroupId()));
    }

    @Override
    public void onMembersJoinGroup(LCMessage message, String groupid, LCMember operator, List<LCMember> members, String reason) {
        GroupEQ group = GroupDaoHelper.getInstance().getGroupByGroupId(groupid);
        // A join for a group with no stored row is logged and dropped. This is why onGroupCreated
        // must run first.
        if (group == null) {
            MyLogger.getLogger(TAG).e("onMembersJoinGroup: no group " + groupid);
            return;
        }
        // Null members count as an empty list, so the first uid is written without a separator.
        StringBuilder uids = new StringBuilder(group.getMembers() == null ? "" : group.getMembers());
        for (LCMember member : members) {
            // Wrapping both sides in ";" matches only whole uids. With "12;345", uid 34 looks for
            // ";34;" in ";12;345;", finds nothing and is appended, giving "12;345;34"; uid 345 is
            // found and skipped. Because uids grows inside the loop, a uid repeated in members is
            // added once.
            if (!(";" + uids + ";").contains(";" + member.getUid() + ";")) {
                // The separator goes only between entries, so the list never starts with ";".
                if (uids.length() > 0) {
                    uids.append(';');
                }
                uids.append(member.getUid());
            }
        }
        // An operator with a uid becomes chairman. For a "created" event that is the event's
        // chairman, and a null or empty uid keeps the stored chairman.
        if (operator != null && !TextUtils.isEmpty(operator.getUid())) {
            group.setChairman(operator.getUid());
        }
        group.setMembers(uids.toString());
        GroupDaoHelper.getInstance().saveData(group);
        MyLogger.getLogger(TAG).d("onMembersJoinGroup " + groupid + ": " + uids);
        EventBus.getDefault().post(new GroupEditEvent(groupid));
    }

    /**
     * This and each callback below only log. They change no row and post no event.
     */
    @Override
    public void onOwnerChanged(LCMessage message, String groupid, LCMember operator, String reason) {
        MyLogger.getLogger(TAG).d("onOwnerChanged " + groupid);
    }

    @Override
    public void onAdminChanged(LCMessage message, String groupid, LCMember operator, LCMember admin, String error) {
        MyLogger.getLogger(TAG).d("onAdminChanged " + groupid);
    }

    @Override
    public void onMemberRemoved(LCMessage message, String groupid, LCMember operator, List<LCMember> members, String reason) {
        MyLogger.getLogger(TAG).d("onMemberRemoved " + groupid);
    }

    @Override
    public void onInvitationReceived(LCMessage message, String groupid, LCMember inviter, String reason) {
        MyLogger.getLogger(TAG).d("onInvitationReceived " + groupid);
    }

    @Override
    public void onInvitationAccepted(LCMessage message, String groupid, LCMember inviter) {
        MyLogger.getLogger(TAG).d("onInvitationAccepted " + groupid);
    }

    @Override
    public void onInvitationDeclined(LCMessage message, String groupid, LCMember inviter, String reason) {
        MyLogger.getLogger(TAG).d("onInvitationDeclined " + groupid);
    }

    @Override
    public void onExitGroup(LCMessage message, String groupid, LCMember exitMember, String groupName) {
        MyLogger.getLogger(TAG).d("onExitGroup " + groupid);
    }

    @Override
    public void onJoinToGroupRequestReceived(LCMessage message, String groupid, LCMember applicant, String reason) {
        MyLogger.getLogger(TAG).d("onJoinToGroupRequestReceived " + groupid);
    }

    @Override
    public void onJoinToGroupRequestAccepted(LCMessage message, String groupid, LCMember remarker, LCMember applicant, String reason) {
        MyLogger.getLogger(TAG).d("onJoinToGroupRequestAccepted " + groupid);
    }

    @Override
    public void onJoinToGroupRequestDeclined(LCMessage message, String groupid, LCMember remarker, String reason) {
        MyLogger.getLogger(TAG).d("onJoinToGroupRequestDeclined " + groupid);
    }

    @Override
    public void onInviteesJoinGroup(LCMessage message, String groupid, LCMember inviter, LCMember inivitees, String reason) {
        MyLogger.getLogger(TAG).d("onInviteesJoinGroup " + groupid);
    }

    @Override
    public void onDirectlyJoinToGroup(LCMessage message, String groupid, LCMember inviter, String reason) {
        MyLogger.getLogger(TAG).d("onDirectlyJoinToGroup " + groupid);
    }

    @Override
    public void onGroupNameChanged(LCMessage message, String groupid, LCMember operator, String oldName, String error) {
        MyLogger.getLogger(TAG).d("onGroupNameChanged " + groupid);
    }

    @Override
    public void onDescChangeReceived(LCMessage message, String groupid, LCMember operator, String desc) {
        MyLogger.getLogger(TAG).d("onDescChangeReceived " + groupid);
    }

    @Override
    public void onMemberNickChanged(LCMessage message, String groupid, LCMember operator) {
        MyLogger.getLogger(TAG).d("onMemberNickChanged " + groupid);
    }

    @Override
    public void onDestroyGroup(LCMessage message, String groupid, LCMember operator) {
        MyLogger.getLogger(TAG).d("onDestroyGroup " + groupid);
    }
}

package com.selrilin.sdk;

import com.selrilin.sdk.chat.bean.LCMessage;
import com.selrilin.sdk.common.LCGroup;
import com.selrilin.sdk.common.LCMember;

import java.util.List;

/**
 * <p/>
 * 群变化回调接口
 */
public interface LCGroupChangeListener {

    /**
     * 群创建成功
     */
    void onGroupCreated(LCMessage message,LCGroup group, String reason);

    /**
     * 群主变更回调
     */
    void onOwnerChanged(LCMessage message, String groupid ,LCMember operator,
                         String reason);

    /**
     * 群管理员变更回调
     */
    void onAdminChanged(LCMessage message, String groupid,LCMember operator,
                        LCMember admin,String error);

    /**
     * 群成员被删除回调
     */
    void onMemberRemoved(LCMessage message, String groupid,LCMember operator,
                          List<LCMember> members,String reason);

    /**
     * 收到群邀请回调
     */
    void onInvitationReceived(LCMessage message, String groupid,LCMember inviter,
                               String reason);

    /**
     * 群邀请被对方接受回调
     */
    void onInvitationAccepted(LCMessage message, String groupid, LCMember inviter);

    /**
     * 群邀请被对方拒绝回调
     */
    void onInvitationDeclined(LCMessage message, String groupid,LCMember inviter,
                              String reason);

    /***
     * 主动退群回调
     */
    void onExitGroup(LCMessage message, String groupid, LCMember exitMember,
                     String groupName);

    /**
     * 群成员加入回调
     */
    void onMembersJoinGroup(LCMessage message, String groupid,LCMember operator,
                            List<LCMember> members,String reason);

    /**
     * 待审批后加入群回调
     */
    void onJoinToGroupRequestReceived(LCMessage message, String groupid,LCMember applicant,
                                      String reason);

    /**
     * 待审批后加入群被允许加入回调
     */

    void onJoinToGroupRequestAccepted(LCMessage message, String groupid,LCMember remarker,
                                      LCMember applicant,String reason);

    /**
     * 待审批后加入群被拒绝加入回调
     */

    void onJoinToGroupRequestDeclined(LCMessage message, String groupid,LCMember remarker,
                                      String reason);


    /**
     * 邀请好友直接加入回调
     */
    void onInviteesJoinGroup(LCMessage message, String groupid, LCMember inviter,
                             LCMember inivitees, String reason);

    /**
     * 被邀请后的直接加入回调
     */

    void onDirectlyJoinToGroup(LCMessage message, String groupid,LCMember inviter,
                               String reason);

    /**
     * 群名称被修改
     */
    void onGroupNameChanged(LCMessage message,String groupid,LCMember operator,
                            String oldName,String error);

    /**
     * 描述被修改
     */

    void onDescChangeReceived(LCMessage message, String groupid, LCMember operator,
                              String desc);

    /**
     * 昵称修改
     */
    void onMemberNickChanged(LCMessage message, String groupid, LCMember operator);

    /**
     * 群被解散推送
     */
    void onDestroyGroup(LCMessage message,String groupid,LCMember operator);
}

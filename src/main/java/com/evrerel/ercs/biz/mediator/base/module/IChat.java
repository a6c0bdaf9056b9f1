package com.evrerel.ercs.biz.mediator.base.module;

import android.content.Context;
import android.widget.ImageView;

import com.evrerel.ercs.biz.mediator.base.BaseModuleApi;

import java.util.List;

/**
 * 功  能：聊天模块业务接口
 */
public interface IChat extends BaseModuleApi{
    /**
     * 显示群组图标
     * @param cxt
     * @param imageView 显示图像的视图
     * @param obj
     */
    void showGroupIcon(Context cxt, ImageView imageView, Object obj);

    /**
     * 显示会议群组图标
     * @param context
     * @param imageView
     * @param username
     * @param confName
     */
    void showConfMutiIcon(Context context, ImageView imageView, String username, String confName);

    /**
     * 取消通知
     * @param appCtx Application上下文
     * @param conversationId 会话id
     */
    void cancelNotificationByTitle(Context appCtx, String conversationId);

    /**
     * 显示通知
     * @param appCxt
     */
    void showNotification(Context appCxt, String dispictureUrl, String abstract_, int notifyId);

    /**
     * post 会话添加事件 供调用对象所在模块使用
     */
    void postConversationEvent();

    /**
     * 根据uid查看联系人详情
     * @param context 上下文
     * @param uid 联系人的uid
     */
    void showContactDetailByUid(Context context, long uid);

    /**
     * 根据类型取出默认会话
     * @param type
     * @return 逻辑根据不同的接入模块自定义，若具体提供实体类，则采用泛型进行处理
     */
    <T> T getConversationByType(int type);

    /**
     * 更新会话信息
     * @param conversation 会话信息
     * @return true:更新成功
     */
    <T> boolean updateConversation(T conversation);

    /**
     * 删除会话信息
     * @param conv_id 会话ID
     */
    void deleteConversation(String conv_id);

    /**
     * 添加会话信息
     * @param conversation 会话信息
     */
    <T> void addConversation(T conversation);

    /**
     * 刷新对应类型的会话界面
     * @param type
     */
    void notifyConvDataChanged(int type);

    /**
     * 更新消息
     * @param message 消息对象
     */
    <T> void updateMessage(T message);

    /**
     * 通过uid或者姓名，查询出用户
     * @param idsString   id列表
     * @param keyword   关键字，可以查询uid，也可以是姓名
     * @return 用户列表
     */
    <T> List<T> getContactListByUids(List<String> idsString, String keyword);

    /**
     * 根据groupId获取群组列表
     * @param groupId
     * @return
     */
    <T> List<T> getGroupList(long groupId);
}

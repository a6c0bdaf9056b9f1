package com.evrerel.ercs.biz.chat.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.selrilin.proto.outer.Chat;
import com.evrerel.ercs.biz.chat.daohelper.MessageDaoHelper;
import com.evrerel.ercs.biz.chat.event.MessageDbOperateEvent;
import com.evrerel.ercs.biz.chat.net.ChatNetService;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.tech.db.bean.Conversation;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.net.temphttp.UploadFileAsync;
import com.selrilin.sdk.chat.utils.ConvertMessageBody;
import com.selrilin.sdk.database.entity.MessageEntity;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Sends chat messages. save*AndReadyToSend stores the outgoing message in the conversation (status
 * ready) and tells the open chat; send* hands it to the chat service on a pool thread and stores
 * the outcome: status sent with the server's guid, or send failed (MessageDbOperateEvent type 2).
 * A picture, a voice clip or a place's snapshot is first uploaded to the file server (UploadFileAsync,
 * type 34 picture, 35 audio); the link it gives becomes the content sent and is kept where
 * ConvertMessageBody reads it (picture: origin/middle/thumb url, voice: origin url, place: thumb url).
 * Chat types: 0 single, 1 group, 2 team / public account.
 */
public class MessageSender {
    private static final String TAG = "MessageSender";
    private static final MessageSender INSTANCE = new MessageSender();

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    private Message newOutgoing(Conversation conversation, int contentType, String content) {
        Message message = new Message();
        message.setPacket_id(UUID.randomUUID().toString());
        message.setConversation_id(String.valueOf(conversation.getId()));
        message.setContent(content);
        message.setContent_type(contentType);
        message.setStatus(DbConstants.MessageDbContants.STATUS_READY);
        message.setRead(DbConstants.MessageDbContants.READED);
        message.setSend_recv(0);
        message.setAddress(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId() + "_" + UserInfoSP.getLong("corpId"));
        message.setTime(new Date());
        message.setTask(0);
        return message;
    }

    private Message save(Message message) {
        MessageDaoHelper.getInstance().insertData(message);
        EventBus.getDefault().post(new MessageDbOperateEvent(MessageDbOperateEvent.TYPE_NEW, message.getConversation_id()));
        return message;
    }

    public Message saveTextMessageAndReadyToSend(Conversation conversation, String text, long jimaoId, String atJson) {
        Message message = newOutgoing(conversation, DbConstants.MessageDbContants.TYPE_TEXT, text);
        message.setJimaoId(jimaoId);
        message.setAtContacts(atJson);
        return save(message);
    }

    /** A voice jimao: the clip path and its length. */
    public Message saveTextMessageAndReadyToSend(Conversation conversation, String voice, long jimaoId, String atJson, int duration) {
        Message message = newOutgoing(conversation, DbConstants.MessageDbContants.TYPE_VOICE, voice);
        message.setJimaoId(jimaoId);
        message.setAtContacts(atJson);
        message.setDuration(String.valueOf(duration));
        return save(message);
    }

    /** A message of another type (e.g. 12 rich text) with its extra tag and the parts of a link preview. */
    public Message saveTextMessageAndReadyToSend(Conversation conversation, String content, long jimaoId, String atJson,
                                                 int type, String extra, String preview, String subject, String picture, String contentUrl) {
        Message message = newOutgoing(conversation, type, content);
        message.setJimaoId(jimaoId);
        message.setAtContacts(atJson);
        message.setExtra(extra);
        message.setTitle(subject);
        message.setThumb_url(picture);
        message.setOrigin_url(contentUrl);
        return save(message);
    }

    public Message saveImageMessageAndReadyToSend(Conversation conversation, String path) {
        return save(newOutgoing(conversation, DbConstants.MessageDbContants.TYPE_PIC, path));
    }

    public Message saveLocationMessageAndReadyToSend(Conversation conversation, String content, String imagePath, long jimaoId,
                                                     String atJson, int type, String address, String latLon, String title) {
        Message message = newOutgoing(conversation, type, content);
        message.setJimaoId(jimaoId);
        message.setAtContacts(atJson);
        message.setOrigin_url(imagePath);
        message.setDuration(latLon);
        message.setTitle(address);
        message.setExtra(title);
        return save(message);
    }

    public Message saveVoiceMessageAndReadyToSend(Conversation conversation, String path, int duration, long jimaoId) {
        Message message = newOutgoing(conversation, DbConstants.MessageDbContants.TYPE_VOICE, path);
        message.setDuration(String.valueOf(duration));
        message.setJimaoId(jimaoId);
        return save(message);
    }

    /** The wire form of a stored message to recipient (its envelope through ConvertMessageBody). */
    private Chat.ChatMsg toChatMsg(Message message, int chatType, String recipient, String content, String extra, String atJson) {
        IMain main = MediatorHelper.getModuleApi(IMain.class);
        String nick = main == null ? "" : main.getUName();
        MessageEntity entity = ConvertMessageBody.messageToMessageEntity(message, recipient, nick, chatType);
        return Chat.ChatMsg.newBuilder()
                .setMsgId(entity.getMsgId())
                .setFrom(entity.getFrom())
                .setFromNick(nick == null ? "" : nick)
                .setTo(recipient)
                .setCorpId(entity.getCorpId())
                .setChatType(chatType)
                .setContentType(entity.getContentType())
                .setContent(content == null ? "" : content)
                .setExtra(extra == null ? "" : extra)
                .setAtContacts(atJson == null ? "" : atJson)
                .build();
    }

    /** Sends on a pool thread, then stores sent (with the guid) or send failed and tells the open chat. */
    private void send(final Message message, final Chat.ChatMsg msg) {
        send(message, msg, null, 0);
    }

    /** As send, with the file at path uploaded first (fileType 34 / 35); its link is the content sent. */
    private void send(final Message message, final Chat.ChatMsg msg, final String path, final int fileType) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                long guid = 0;
                boolean sent;
                String link = null;
                try {
                    Chat.ChatMsg toSend = msg;
                    if (path != null) {
                        link = upload(path, fileType);
                        if (link == null) {
                            throw new LCException(-1, "upload failed: " + path);
                        }
                        toSend = msg.toBuilder().setContent(link).build();
                    }
                    guid = ChatNetService.sendMsg(toSend).getGuid();
                    sent = true;
                } catch (LCException e) {
                    MyLogger.getLogger(TAG).e("send message failed " + message.getPacket_id(), e);
                    sent = false;
                }
                final long finalGuid = guid;
                final boolean finalSent = sent;
                final String finalLink = link;
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalLink != null) {
                            keepLink(message, finalLink);
                        }
                        if (finalSent) {
                            message.setGuid(finalGuid);
                            message.setStatus(DbConstants.MessageDbContants.STATUS_SENT);
                        } else {
                            message.setStatus(DbConstants.MessageDbContants.STATUS_SEND_FAIL);
                        }
                        MessageDaoHelper.getInstance().updateData(message);
                        EventBus.getDefault().post(new MessageDbOperateEvent(MessageDbOperateEvent.TYPE_UPDATE, message.getConversation_id()));
                    }
                });
            }
        });
    }

    /** Uploads the file; the link the file server gave (real_link, else original_link), null when it failed. */
    private static String upload(String path, int fileType) {
        File file = new File(path);
        if (!file.exists()) {
            MyLogger.getLogger(TAG).e("upload: no file " + path);
            return null;
        }
        UploadFileAsync.ResponseHandler response = UploadFileAsync.post(UploadFileAsync.IMAGE_UPLOAD, file, fileType, null);
        if (response.statusCode / 100 != 2) {
            MyLogger.getLogger(TAG).e("upload failed, code " + response.statusCode);
            return null;
        }
        try {
            JSONObject fileObj = JSON.parseObject(response.responseString);
            return fileObj.containsKey("real_link") ? fileObj.getString("real_link") : fileObj.getString("original_link");
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e("upload: not JSON " + response.responseString);
            return null;
        }
    }

    /** Keeps the uploaded link where ConvertMessageBody reads it for this content type. */
    private static void keepLink(Message message, String link) {
        if (message.getContent_type() == DbConstants.MessageDbContants.TYPE_PIC) {
            message.setOrigin_url(link);
            message.setMiddle_url(link);
            message.setThumb_url(link);
        } else if (message.getContent_type() == DbConstants.MessageDbContants.TYPE_LOCATION) {
            message.setThumb_url(link);
        } else {
            message.setOrigin_url(link);
        }
    }

    public void sendTextMessage(int chatType, String recipient, String content, String extra, String atJson, Message message) {
        send(message, toChatMsg(message, chatType, recipient, content, extra, atJson));
    }

    public void sendLocationMessage(int chatType, String recipient, Message message, double latitude, double longitude,
                                    String address, String imagePath, String content) {
        // the snapshot's link is the content; the extra holds "latitude_longitude_address"
        Chat.ChatMsg msg = toChatMsg(message, chatType, recipient, "", latitude + "_" + longitude + "_" + (address == null ? "" : address), null);
        send(message, msg, TextUtils.isEmpty(imagePath) ? null : imagePath, UploadFileAsync.IMAGE_TYPE);
    }

    /** Sends a stored picture message again (its links are already on the file server). */
    public void forwardMessage(Message message, int chatType, String recipient) {
        send(message, toChatMsg(message, chatType, recipient, message.getOrigin_url(), null, null));
    }

    public void sendImageMessage(int chatType, String recipient, String path, Message message) {
        send(message, toChatMsg(message, chatType, recipient, path, null, null), path, UploadFileAsync.IMAGE_TYPE);
    }

    public void sendAudioMessage(int chatType, String recipient, String path, int duration, Message message) {
        send(message, toChatMsg(message, chatType, recipient, path, String.valueOf(duration), null), path, UploadFileAsync.AUDIO_TYPE);
    }

    /** A text to the team chat, sent by the logged-in user (uid, phone). */
    public void sendGroupTeamMessage(int contentType, String content, String uid, String phone, String recipient) {
        Message message = new Message();
        message.setPacket_id(UUID.randomUUID().toString());
        message.setContent_type(contentType);
        message.setAddress(uid + "_" + UserInfoSP.getLong("corpId"));
        message.setSend_recv(0);
        message.setStatus(DbConstants.MessageDbContants.STATUS_READY);
        final Chat.ChatMsg msg = toChatMsg(message, 2, recipient, content, phone, null);
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    ChatNetService.sendMsg(msg);
                } catch (LCException e) {
                    MyLogger.getLogger(TAG).e("sendGroupTeamMessage failed", e);
                }
            }
        });
    }

    /** Sends a text to the public account at once (the caller waits); returns the message's guid. */
    public long sendPubAccountMessage(long pubId, long corpId, String content) throws LCException {
        Message message = new Message();
        message.setPacket_id(UUID.randomUUID().toString());
        message.setContent_type(DbConstants.MessageDbContants.TYPE_TEXT);
        message.setAddress(LCChatConfig.LCChatGlobalStorage.getInstance().getLoginUserId() + "_" + corpId);
        message.setSend_recv(0);
        message.setStatus(DbConstants.MessageDbContants.STATUS_READY);
        return ChatNetService.sendMsg(toChatMsg(message, 2, pubId + "_PUB", content, null, null)).getGuid();
    }
}

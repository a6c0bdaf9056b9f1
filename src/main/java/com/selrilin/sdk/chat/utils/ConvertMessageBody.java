/*
 * Converts chat messages in both directions between the local database Message row and the SDK's
 * LCMessage, which pairs a MessageEntity with a typed body. Inbound, LCMessageToMessage finds the
 * stored row by packet id and overwrites its fields according to the content kind. Outbound,
 * MessageToLCMessage maps the local numeric content type to an SDK code, then builds the body from
 * that code and the entity from the row's address. Both directions share the same encodings: the
 * address packs sender and corp id as "from_corpId", local types are 0 text, 1 image, 2 audio and
 * 10 location, and location coordinates ride in the duration field.
 */
package com.selrilin.sdk.chat.utils;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Message;
import com.evrerel.ercs.tech.db.dao.MessageDao;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.selrilin.sdk.chat.bean.LCAudioMessageBody;
import com.selrilin.sdk.chat.bean.LCImageMessageBody;
import com.selrilin.sdk.chat.bean.LCLocationMessageBody;
import com.selrilin.sdk.chat.bean.LCMessage;
import com.selrilin.sdk.chat.bean.LCMessageBody;
import com.selrilin.sdk.chat.bean.LCTextMessageBody;
import com.selrilin.sdk.database.entity.MessageEntity;

import java.util.Date;

public class ConvertMessageBody {

    private static final String TAG = "ConvertMessageBody";

    /**
     * Queries the row whose Packet_id equals the SDK message id (unique() expects at most one
     * match) and updates that row in place rather than creating a new one. A content kind with no
     * case here returns the row unchanged. Each handled kind sets status 5, task 0, and an address
     * of sender id, "_", then the corpId from user prefs, e.g. "u42_1001".
     */
    public static Message LCMessageToMessage(LCMessage lcMessage) {
        Message message = DbManager.getInstance().getDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Packet_id.eq(lcMessage.getMsgId())).unique();
        switch (lcMessage.contentType()) {
            case AT:
            // AT falls through into TXT, so mentions are stored exactly like plain text as local
            // type 0.
            case TXT:
                message.setTime(new Date(lcMessage.getCreateTime()));
                message.setSend_recv(lcMessage.LCMessageEntity().getSendOrRecv());
                message.setStatus(5);
                message.setContent_type(0);
                message.setAddress(lcMessage.getFrom() + "_" + UserInfoSP.getLong("corpId"));
                message.setContent(((LCTextMessageBody) lcMessage.LCMessageBody()).getMessageContent());
                message.setPacket_id(lcMessage.getMsgId());
                message.setTask(0);
                message.setGuid(lcMessage.getGuid());
                break;
            case AUDIO:
                MyLogger.getLogger(TAG).d("MessageReceiver:onReceived voice Message");
                LCAudioMessageBody audioMessageBody = (LCAudioMessageBody) lcMessage.LCMessageBody();
                message.setTime(new Date(lcMessage.getCreateTime()));
                message.setSend_recv(lcMessage.LCMessageEntity().getSendOrRecv());
                message.setStatus(5);
                // Audio is local type 2 with empty content. The duration int is stored as a
                // decimal string, which the outbound audio branch later parses back with parseInt.
                message.setContent_type(2);
                message.setAddress(lcMessage.getFrom() + "_" + UserInfoSP.getLong("corpId"));
                message.setContent("");
                message.setDuration(audioMessageBody.getDuration() + "");
                message.setOrigin_url(audioMessageBody.getOriginalUri());
                message.setPlay(1);
                message.setPacket_id(lcMessage.getMsgId());
                message.setTask(0);
                message.setGuid(lcMessage.getGuid());
                break;
            case IMAGE:
                MyLogger.getLogger(TAG).d("MessageReceiver:onReceived pic Message");
                LCImageMessageBody imageMessageBody = (LCImageMessageBody) lcMessage.LCMessageBody();
                message.setTime(new Date(lcMessage.getCreateTime()));
                message.setSend_recv(lcMessage.LCMessageEntity().getSendOrRecv());
                message.setStatus(5);
                message.setContent_type(1);
                message.setAddress(lcMessage.getFrom() + "_" + UserInfoSP.getLong("corpId"));
                message.setContent("");
                message.setOrigin_url(imageMessageBody.getOriginalUri());
                message.setThumb_url(imageMessageBody.getSmallUri());
                message.setMiddle_url(imageMessageBody.getMiddleUri());
                // Scale is the small height divided by the small width, each reinterpreted from
                // its int bits as a float, and the quotient is stored as a string.
                message.setScale(Float.intBitsToFloat(imageMessageBody.getSmall_height()) / Float.intBitsToFloat(imageMessageBody.getSmall_width()) + "");
                message.setPacket_id(lcMessage.getMsgId());
                message.setTask(0);
                message.setGuid(lcMessage.getGuid());
                break;
            case LOCATION:
                MyLogger.getLogger(TAG).d("MessageReceiver:onReceived location Message");
                LCLocationMessageBody lcLocationMessageBody = (LCLocationMessageBody) lcMessage.LCMessageBody();
                message.setTime(new Date(lcMessage.getCreateTime()));
                message.setSend_recv(lcMessage.LCMessageEntity().getSendOrRecv());
                // Location reuses general fields: duration holds "latitude_longitude", title holds
                // the address text, thumb_url holds the original uri, and scale is fixed at "0.62"
                // under local type 10.
                message.setDuration(lcLocationMessageBody.getLatitude() + "_" + lcLocationMessageBody.getLongitude());
                message.setTitle(lcLocationMessageBody.getAddress());
                message.setThumb_url(lcLocationMessageBody.getOriginalUri());
                message.setScale("0.62");
                message.setStatus(5);
                message.setContent_type(10);
                message.setAddress(lcMessage.getFrom() + "_" + UserInfoSP.getLong("corpId"));
                message.setContent("");
                message.setPacket_id(lcMessage.getMsgId());
                message.setTask(0);
                message.setGuid(lcMessage.getGuid());
                break;
        }
        return message;
    }

    public static LCMessage MessageToLCMessage(Message msg, String to, String fromnick,int chattype) {
        // The SDK code is computed here for the body and again inside messageToMessageEntity; both
        // calls use the same mapping, so body and entity agree on the type.
        LCMessageBody body = messageToMessageBody(MessageContentTypeToLCMessage(msg), msg);
        MessageEntity messageEntity = messageToMessageEntity(msg, to, fromnick,chattype);
        return new LCMessage(messageEntity, body);
    }

    // Maps the local content type to the SDK content type code; -1 if unsupported.
    private static int MessageContentTypeToLCMessage(Message msg) {
        int result = -1;
        // The mapping is not the identity. Local 2 (audio) becomes 3 and local 3 becomes 2, local
        // 10 (location) becomes 4, and local 5 becomes 7. Local 4 and unknown values both give -1,
        // but only unknown values log an error.
        switch (msg.getContent_type()) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 3;
                break;
            case 3:
                result = 2;
                break;
            case 4:
                result = -1;
                break;
            case 5:
                result = 7;
                break;
            case 10:
                result = 4;
                break;
            default:
                result = -1;
                MyLogger.getLogger(TAG).e("ConvertMessageBody type error");
        }
        return result;
    }

    public static MessageEntity messageToMessageEntity(Message msg, String to, String fromnick,int chattype) {
        MessageEntity messageEntity = new MessageEntity();
        // The address must contain "_". Index 0 becomes the sender and index 1 is parsed as a long
        // corp id, so "u42_1001" yields from "u42" and corpId 1001.
        String[] address = msg.getAddress().split("_");
        messageEntity.setTo(to);
        messageEntity.setCorpId(Long.parseLong(address[1]));
        messageEntity.setMsgId(msg.getPacket_id());
        messageEntity.setStatus(msg.getStatus());
        messageEntity.setContentType(MessageContentTypeToLCMessage(msg));
        messageEntity.setSendOrRecv(msg.getSend_recv());
        messageEntity.setFrom(address[0]);
        messageEntity.setFromNick(fromnick);
        messageEntity.setChatType(chattype);
        return messageEntity;
    }

    /**
     * The type argument is the SDK code produced by the mapping, not the local type. Bodies are
     * built only for codes 0, 1, 3 and 4. Any other code, including -1, 2 and 7, returns null, and
     * so does a null msg.
     */
    public static LCMessageBody messageToMessageBody(int type, Message msg) {
        LCMessageBody messageBody = null;
        if (msg != null) {
            switch (type) {
                case 0:
                    LCTextMessageBody lcMessageBody = new LCTextMessageBody(msg.getContent());
                    lcMessageBody.setContentType(LCMessage.ContentType.TXT);
                    messageBody = lcMessageBody;
                    break;
                case 1:
                    LCImageMessageBody lcImageMessageBody = new LCImageMessageBody();
                    // For media, the row's content serves as the local file path. For images,
                    // thumb_url fills both the small uri and the thumb path.
                    lcImageMessageBody.setLocalPath(msg.getContent());
                    lcImageMessageBody.setOriginalUri(msg.getOrigin_url());
                    lcImageMessageBody.setSmallUri(msg.getThumb_url());
                    lcImageMessageBody.setMiddleUri(msg.getMiddle_url());
                    lcImageMessageBody.setThumbPath(msg.getThumb_url());
                    lcImageMessageBody.setContentType(LCMessage.ContentType.IMAGE);
                    messageBody = lcImageMessageBody;
                    break;
                case 3:
                    LCAudioMessageBody lcAudioMessageBody = new LCAudioMessageBody();
                    lcAudioMessageBody.setLocalPath(msg.getContent());
                    lcAudioMessageBody.setOriginalUri(msg.getOrigin_url());
                    // Duration must be an integer string, such as the one the inbound audio branch
                    // writes; any other text makes parseInt throw NumberFormatException.
                    lcAudioMessageBody.setDuration(Integer.parseInt(msg.getDuration()));
                    lcAudioMessageBody.setContentType(LCMessage.ContentType.AUDIO);
                    messageBody = lcAudioMessageBody;
                    break;
                case 4:
                    LCLocationMessageBody lcLocationMessageBody = new LCLocationMessageBody();
                    // The local path prefers origin_url and falls back to content only when
                    // origin_url is null.
                    if (msg.getOrigin_url() == null) {
                        lcLocationMessageBody.setLocalPath(msg.getContent());
                    }else {
                        lcLocationMessageBody.setLocalPath(msg.getOrigin_url());
                    }

                    // This undoes the inbound location mapping: thumb_url goes back to the
                    // original uri, and title goes back to the address.
                    lcLocationMessageBody.setOriginalUri(msg.getThumb_url());
                    lcLocationMessageBody.setAddress(msg.getTitle());
                    // duration holds "latitude_longitude" for location messages
                    String[] locationParam = msg.getDuration().split("_");
                    // Both parts are parsed as doubles, so a stored duration of "31.2_121.5" gives
                    // latitude 31.2 and longitude 121.5.
                    lcLocationMessageBody.setLatitude(Double.parseDouble(locationParam[0]));
                    lcLocationMessageBody.setLongitude(Double.parseDouble(locationParam[1]));
                    lcLocationMessageBody.setContentType(LCMessage.ContentType.LOCATION);
                    // The location description is set to an empty string because the row has no
                    // field that carries one.
                    lcLocationMessageBody.setLocation_desc("");
                    messageBody = lcLocationMessageBody;
                    break;
            }
        }
        return messageBody;
    }
}

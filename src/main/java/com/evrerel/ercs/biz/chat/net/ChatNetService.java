package com.evrerel.ercs.biz.chat.net;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Chat;
import com.cmcc.selrilin.proto.outer.Connector;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * Client of the chat transport: sends one message, pulls the messages addressed to the logged-in
 * user. A server code other than OK becomes an LCException with that code's number and name.
 */
public class ChatNetService extends BaseClient {
    private static final String TAG = "ChatNetService";

    /** Sends the message; the reply carries the guid and the time the server gave it. */
    public static Chat.SendMsgResponse sendMsg(Chat.ChatMsg msg) throws LCException {
        ChatBuilderImpl requestBuilder = new ChatBuilderImpl(ChatBuilderImpl.CHAT_SEND_MSG);
        ((Chat.SendMsgRequest.Builder) requestBuilder.getLiteBuilder()).setMsg(msg);
        Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
        try {
            Chat.SendMsgResponse resp = Chat.SendMsgResponse.parseFrom(unaryResp.getData());
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("sendMsg error, code:" + resp.getRet());
                throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
            }
            return resp;
        } catch (InvalidProtocolBufferException e) {
            throw new LCException(-1, "sendMsg bad reply");
        }
    }

    /** The messages addressed to the logged-in user whose guid is greater than guid, oldest first. */
    public static List<Chat.ChatMsg> pullMsg(long guid) throws LCException {
        ChatBuilderImpl requestBuilder = new ChatBuilderImpl(ChatBuilderImpl.CHAT_PULL_MSG);
        ((Chat.PullMsgRequest.Builder) requestBuilder.getLiteBuilder()).setGuid(guid);
        Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
        try {
            Chat.PullMsgResponse resp = Chat.PullMsgResponse.parseFrom(unaryResp.getData());
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("pullMsg error, code:" + resp.getRet());
                throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
            }
            return resp.getMsgList();
        } catch (InvalidProtocolBufferException e) {
            throw new LCException(-1, "pullMsg bad reply");
        }
    }

    /** The messages of the conversation with peer the server holds, oldest first. */
    public static List<Chat.ChatMsg> getHistoryMsg(String peer, int chatType) throws LCException {
        ChatBuilderImpl requestBuilder = new ChatBuilderImpl(ChatBuilderImpl.CHAT_GET_HISTORY_MSG);
        ((Chat.GetHistoryMsgRequest.Builder) requestBuilder.getLiteBuilder()).setPeer(peer).setChatType(chatType);
        Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
        try {
            Chat.GetHistoryMsgResponse resp = Chat.GetHistoryMsgResponse.parseFrom(unaryResp.getData());
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getHistoryMsg error, code:" + resp.getRet());
                throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
            }
            return resp.getMsgList();
        } catch (InvalidProtocolBufferException e) {
            throw new LCException(-1, "getHistoryMsg bad reply");
        }
    }
}

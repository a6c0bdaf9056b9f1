/*
 * Chooses the protobuf request builder for one chat method name and presets the fields that
 * request always carries. Callers such as ChatNetService fetch it with getLiteBuilder, cast it to
 * the matching request builder and add the fields that change per call.
 */
package com.evrerel.ercs.biz.chat.net;

import com.cmcc.selrilin.proto.outer.Chat;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;

/**
 * Builds requests for the "selrilin-chat" service.
 */
public class ChatBuilderImpl extends BaseBuilder {

    public static final String CHAT_SEND_MSG = "sendMsg";
    public static final String CHAT_PULL_MSG = "pullMsg";
    public static final String CHAT_GET_HISTORY_MSG = "getHistoryMsg";

    @Override
    protected String getServiceName() {
        return "selrilin-chat";
    }

    public ChatBuilderImpl(String methodname) {
        super(methodname);
        // A name outside the three constants reaches the default branch, and this constructor then
        // sets no builder.
        switch (methodname) {
            case CHAT_SEND_MSG:
                // The send request names only the app here; the sender and corp travel inside the
                // ChatMsg that sendMsg adds.
                liteBuilder = Chat.SendMsgRequest.newBuilder()
                        .setApp("hewaiqin");
                break;
            case CHAT_PULL_MSG:
                // Pull and history requests carry the corp and user from BaseBuilder's getters, so
                // both ask for the logged-in account's data.
                liteBuilder = Chat.PullMsgRequest.newBuilder()
                        .setCorpId(getCorpId())
                        .setUserId(getUserId())
                        .setApp("hewaiqin");
                break;
            case CHAT_GET_HISTORY_MSG:
                liteBuilder = Chat.GetHistoryMsgRequest.newBuilder()
                        .setCorpId(getCorpId())
                        .setUserId(getUserId())
                        .setApp("hewaiqin");
                break;
            default:
                break;
        }
    }
}

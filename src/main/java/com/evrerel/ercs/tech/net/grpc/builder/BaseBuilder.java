/*
 * A subclass passes the gateway method name to the constructor, returns its service name from
 * getServiceName and puts that method's request builder into liteBuilder. buildUnaryRequest then
 * serializes the builder into the request data. getUserId and getCorpId read the same user id and
 * corpId that MobStatAgent uses.
 */
package com.evrerel.ercs.tech.net.grpc.builder;

import com.cmcc.selrilin.proto.outer.Connector;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.google.protobuf.MessageLite;

/**
 * Base of the per-service request builders: a subclass puts the request builder of the chosen
 * method into liteBuilder; buildUnaryRequest wraps it for the gateway.
 */
public abstract class BaseBuilder implements ILCBuilder {
    protected MessageLite.Builder liteBuilder;
    private final String methodName;

    public BaseBuilder(String methodName) {
        this.methodName = methodName;
    }

    protected abstract String getServiceName();

    /**
     * Callers set the request's fields through this builder before buildUnaryRequest, casting it
     * to the concrete builder type.
     */
    public MessageLite.Builder getLiteBuilder() {
        return liteBuilder;
    }

    public static long getUserId() {
        return LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
    }

    public static long getCorpId() {
        return UserInfoSP.getLong("corpId");
    }

    @Override
    public Connector.UnaryRequest buildUnaryRequest() {
        Connector.UnaryRequest.Builder builder = Connector.UnaryRequest.newBuilder()
                .setServiceName(getServiceName()).setMethodName(methodName);
        // liteBuilder is serialized only when the request is built, so fields set after
        // construction are included. A null builder gives a request with empty data.
        if (liteBuilder != null) {
            builder.setData(liteBuilder.build().toByteString());
        }
        return builder.build();
    }
}

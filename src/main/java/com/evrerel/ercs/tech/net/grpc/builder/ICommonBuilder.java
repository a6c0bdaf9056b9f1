/*
 * Builds the session messages. Each method returns a finished message, and
 * LCGrpcClient.getAdapterConfig gets its ping through LCDirector using CommonBuilderImpl.
 */
package com.evrerel.ercs.tech.net.grpc.builder;

import com.cmcc.littlec.proto.common.Base;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;

/** Builds the messages of the session calls: login, logout, ping and token refresh. */
public interface ICommonBuilder {
    Base.MobileBase buildEntity();

    User.RefreshTokenRequest buildRefreshTokenRequest();

    Connector.LoginByPasswdRequest buildLoginByPasswdRequest();

    Connector.LoginBySmsRequest buildLoginBySmsRequest();

    Connector.LoginByTokenRequest buildLoginByTokenRequest();

    Connector.LoginByUnifiedRequest buildLoginByUnifiedRequest();

    Connector.LogoutRequest buildLogoutRequest();

    /**
     * The caller chooses msgId; getAdapterConfig passes the current time in milliseconds as text.
     */
    Connector.PingRequest buildPingRequest(String msgId);
}
